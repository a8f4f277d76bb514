// Stand-in for DanmakuFlameMaster: one comment on the danmaku layer (text or tag, style, time, measured size).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public CharSequence text;
    public Object tag;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int textColor;
    public int textShadowColor;
    public float paintWidth;
    public float paintHeight;
    /** Milliseconds it stays on screen. */
    public long duration = 4000;
    /** Line it runs on, set when shown. */
    public int line = -1;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isTimeOut(long now) {
        return now - time > duration;
    }
}
