// Stand-in for AndroidPicker (qqtheme): a named area with an id (base of province, city and county).
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public abstract class Area implements Serializable {

    private String areaId = "";
    private String areaName = "";

    public Area() {
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId == null ? "" : areaId;
        this.areaName = areaName == null ? "" : areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId == null ? "" : areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName == null ? "" : areaName;
    }

    /** The name shown in a picker. */
    public String getName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
