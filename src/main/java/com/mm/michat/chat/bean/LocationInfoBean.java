package com.mm.michat.chat.bean;

/**
 * A place picked in MyLocationActivity and sent as a chat location message.
 */
public class LocationInfoBean implements java.io.Serializable {

    public double lat;
    public double lng;
    public String poi;
    public String imgUrl;

    public LocationInfoBean() {
    }

    public LocationInfoBean(double lat, double lng, String poi, String imgUrl) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUrl = imgUrl;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
