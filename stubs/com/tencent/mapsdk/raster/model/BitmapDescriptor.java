// Stand-in for Tencent raster map SDK: a marker image (a drawable resource id).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
