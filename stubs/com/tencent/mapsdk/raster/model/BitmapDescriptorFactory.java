// Stand-in for Tencent raster map SDK: makes marker images.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
