// Stand-in for DanmakuFlameMaster: makes danmakus of a type with the context's duration.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** A new danmaku, or null for an unknown type. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_SCROLL_LR
                && type != BaseDanmaku.TYPE_FIX_TOP && type != BaseDanmaku.TYPE_FIX_BOTTOM) {
            return null;
        }
        BaseDanmaku d = new BaseDanmaku(type);
        d.duration = (long) (4000 / Math.max(0.1f, context.scrollSpeedFactor));
        return d;
    }
}
