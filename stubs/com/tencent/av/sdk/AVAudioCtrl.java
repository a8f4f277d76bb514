// Stand-in for Tencent AVSDK audio control: mic switch and output route (0 earpiece, 1 speaker), kept as state.
package com.tencent.av.sdk;

public class AVAudioCtrl {

    public static final int OUTPUT_MODE_HEADSET = 0;
    public static final int OUTPUT_MODE_SPEAKER = 1;

    private boolean micEnabled = true;
    private int outputMode = OUTPUT_MODE_SPEAKER;

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean setAudioOutputMode(int mode) {
        if (mode != OUTPUT_MODE_HEADSET && mode != OUTPUT_MODE_SPEAKER) {
            return false;
        }
        outputMode = mode;
        return true;
    }

    public int getAudioOutputMode() {
        return outputMode;
    }
}
