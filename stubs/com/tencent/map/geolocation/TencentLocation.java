// Stand-in for Tencent Location SDK: one location fix (coordinates, accuracy in metres, time).
package com.tencent.map.geolocation;

public class TencentLocation {

    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long time;

    public TencentLocation(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return "network";
    }
}
