// Stand-in for the AMap SDK (a map renderer, not rebuilt): makes the icons that markers keep.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
