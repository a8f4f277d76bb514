// Stand-in for Zego AVKit camera focus modes.
package com.zego.zegoavkit2.camera;

public final class ZegoCameraFocusMode {

    public static final int AUTO = 0;
    public static final int CONTINUOUS_VIDEO = 1;
    public static final int MACRO = 2;

    private ZegoCameraFocusMode() {
    }
}
