// Stand-in for Tencent LiteAV frame preprocessor (beauty on raw frames): keeps the levels and counts the frames it is given.
package com.tencent.liteav.beauty;

import android.content.Context;

public class TXCVideoPreprocessor {

    private final Context context;
    private final boolean useTexture;
    private int beautyStyle;
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddyLevel;
    private long frames;
    private boolean released;

    public TXCVideoPreprocessor(Context context, boolean useTexture) {
        this.context = context;
        this.useTexture = useTexture;
    }

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = Math.max(0, Math.min(9, level));
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = Math.max(0, Math.min(9, level));
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = Math.max(0, Math.min(9, level));
    }

    /** Takes a frame in place; returns 0, or -1 once released or for an empty frame. The bytes are left as they are. */
    public int processFrame(byte[] data, int width, int height, int rotation, int inFormat, int outFormat) {
        if (released || data == null || width <= 0 || height <= 0) {
            return -1;
        }
        frames++;
        return 0;
    }

    public long getProcessedFrameCount() {
        return frames;
    }

    public void release() {
        released = true;
    }
}
