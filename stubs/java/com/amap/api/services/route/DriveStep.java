// Stand-in for the AMap search SDK (the vendor's route server, not rebuilt): one step of a driving path, its points and length.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final float distance;

    DriveStep(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }
}
