// Stand-in for the AMap SDK (a map renderer, not rebuilt): an icon, kept as the drawable resource it came from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
