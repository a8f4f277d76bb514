// Stand-in for Tencent raster map SDK: settings of a circle to add.
package com.tencent.mapsdk.raster.model;

public class CircleOptions {

    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;
    float strokeWidth = 1f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Radius in metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
