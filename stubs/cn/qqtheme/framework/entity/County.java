// Stand-in for AndroidPicker (qqtheme): a county (district) of a city.
package cn.qqtheme.framework.entity;

public class County extends Area {

    private String cityId = "";

    public County() {
    }

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId == null ? "" : cityId;
    }
}
