// Stand-in for Tencent raster map SDK: a marker on the map.
package com.tencent.mapsdk.raster.model;

public class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
