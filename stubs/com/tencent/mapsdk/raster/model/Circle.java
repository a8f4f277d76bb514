// Stand-in for Tencent raster map SDK: a circle on the map.
package com.tencent.mapsdk.raster.model;

public class Circle {

    private LatLng center;
    private double radius;
    private final int fillColor;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }
}
