// Stand-in for Tencent LiteAV beauty manager: keeps the chosen style and levels (nothing is drawn).
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public static final int TXBeautyStyleSmooth = 0;
    public static final int TXBeautyStyleNature = 1;

    private int beautyStyle = TXBeautyStyleSmooth;
    private float beautyLevel;
    private float whitenessLevel;
    private float ruddyLevel;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public int getBeautyStyle() {
        return beautyStyle;
    }

    /** Level 0-9. */
    public void setBeautyLevel(float level) {
        beautyLevel = Math.max(0, Math.min(9, level));
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = Math.max(0, Math.min(9, level));
    }

    public float getWhitenessLevel() {
        return whitenessLevel;
    }

    public void setRuddyLevel(float level) {
        ruddyLevel = Math.max(0, Math.min(9, level));
    }

    public float getRuddyLevel() {
        return ruddyLevel;
    }
}
