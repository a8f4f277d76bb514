// Stand-in for Zego AVKit camera control: keeps the focus point and mode asked for per channel (no camera on the host).
package com.zego.zegoavkit2.camera;

import java.util.HashMap;
import java.util.Map;

public class ZegoCamera {

    private static final Map<Integer, float[]> FOCUS_POINTS = new HashMap<Integer, float[]>();
    private static final Map<Integer, Integer> FOCUS_MODES = new HashMap<Integer, Integer>();

    /** x and y are 0..1 of the preview; returns false outside that range. */
    public static synchronized boolean setCamFocusPoint(float x, float y, int channel) {
        if (x < 0 || x > 1 || y < 0 || y > 1) {
            return false;
        }
        FOCUS_POINTS.put(channel, new float[]{x, y});
        return true;
    }

    public static synchronized boolean setCamFocusMode(int mode, int channel) {
        FOCUS_MODES.put(channel, mode);
        return true;
    }

    public static synchronized float[] getCamFocusPoint(int channel) {
        return FOCUS_POINTS.get(channel);
    }

    public static synchronized int getCamFocusMode(int channel) {
        Integer m = FOCUS_MODES.get(channel);
        return m == null ? ZegoCameraFocusMode.AUTO : m;
    }
}
