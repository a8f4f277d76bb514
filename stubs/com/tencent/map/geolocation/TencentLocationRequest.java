// Stand-in for Tencent Location SDK: how often fixes are wanted and how detailed.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static final int REQUEST_LEVEL_GEO = 0;
    public static final int REQUEST_LEVEL_NAME = 1;
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;
    public static final int REQUEST_LEVEL_POI = 4;

    private long interval = 10000;
    private int requestLevel = REQUEST_LEVEL_GEO;
    private boolean allowGPS = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long millis) {
        interval = Math.max(1000, millis);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public TencentLocationRequest setAllowGPS(boolean allow) {
        allowGPS = allow;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }
}
