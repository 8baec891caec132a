// Stand-in for the AMap SDK (a map renderer, not rebuilt): draws nothing, keeps the markers, polylines and camera it is given.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraUpdate camera;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
