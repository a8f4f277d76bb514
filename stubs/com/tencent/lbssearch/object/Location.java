// Stand-in for Tencent LBS search: a point given to or returned by a search.
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;

    public Location() {
    }

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }

    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
