// Stand-in for the AMap SDK (a map renderer, not rebuilt): a marker kept by an AMap until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private final MarkerOptions options;

    /** Made by AMap.addMarker; owner is the map's list of markers. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
