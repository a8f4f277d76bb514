// Stand-in for Tencent Location SDK: the host has no GPS, cell or wifi positioning, so a listener gets the last location set with setLastLocation (error 0), or "no location" (error 404) when none was set, once per request interval until removeUpdates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;
    private static TencentLocation lastLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /** Sets where the device is (null forgets it). */
    public static synchronized void setLastLocation(double latitude, double longitude, float accuracy) {
        lastLocation = new TencentLocation(latitude, longitude, accuracy, System.currentTimeMillis());
    }

    public static synchronized void clearLastLocation() {
        lastLocation = null;
    }

    public static synchronized TencentLocation getLastKnownLocation() {
        return lastLocation;
    }

    /** Registers the listener; returns 0 (registered). */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (listener == null) {
            return 1;
        }
        removeUpdates(listener);
        final long interval = request == null ? 10000 : request.getInterval();
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!updates.containsKey(listener)) {
                    return;
                }
                TencentLocation fix = getLastKnownLocation();
                if (fix != null) {
                    listener.onLocationChanged(fix, ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(new TencentLocation(0, 0, 0, System.currentTimeMillis()), ERROR_UNKNOWN, "no location");
                }
                if (updates.get(listener) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        updates.put(listener, tick);
        handler.post(tick);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable tick = updates.remove(listener);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }
}
