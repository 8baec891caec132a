// Stand-in for the AMap SDK (a map renderer, not rebuilt): a line kept by an AMap until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final PolylineOptions options;

    /** Made by AMap.addPolyline; owner is the map's list of polylines. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
