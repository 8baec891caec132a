package com.lorvovo.driver.ui.activity.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.lorvovo.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on an AMap: a start and an end marker, a marker at each through point, a
 * marker at the start of each step when node icons are on, and one line through all the points
 * of the path's steps.
 */
public class DrivingRouteOverLay {

    /** Padding in pixels around the route when the camera is fitted to it. */
    private static final int SPAN_PADDING = 100;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<LatLng> linePoints = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /** Whether a marker is put at the start of each step of the path. */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * Whether the line is coloured by traffic. The search stand-in's steps carry no traffic
     * status, so the line is drawn in one colour either way.
     */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.send_back))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.get_back))));
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
        linePoints.clear();
        linePoints.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(stepPoints.get(0)))));
            }
            for (LatLonPoint point : stepPoints) {
                linePoints.add(toLatLng(point));
            }
        }
        linePoints.add(endPoint);
        polylines.add(aMap.addPolyline(new PolylineOptions()
                .addAll(linePoints)
                .width(18)
                .color(Color.parseColor("#00ADFE"))));
    }

    /** Removes the markers and lines this overlay added. */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /** Moves the camera so that the start, the end and every point of the line are in view. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (LatLng point : linePoints) {
            builder.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
