// Stand-in for DanmakuFlameMaster: the danmaku layer's settings (style, speed, text scale, lines, overlap, stuffer).
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    public final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();

    float scrollSpeedFactor = 1f;
    private boolean duplicateMerging;
    private int margin;
    private BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    private final Map<Integer, Integer> maxLines = new HashMap<Integer, Integer>();
    private final Map<Integer, Boolean> overlapping = new HashMap<Integer, Boolean>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        displayerConfig.style = style;
        displayerConfig.styleValue = values != null && values.length > 0 ? values[0] : 0;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMerging = enable;
        return this;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMerging;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        displayerConfig.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer == null ? new SimpleTextCacheStuffer() : stuffer;
        cacheStuffer.setProxy(proxy);
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    /** Most lines for a type; 0 means no limit. */
    public int getMaximumLines(int type) {
        Integer n = maxLines.get(type);
        return n == null ? 0 : n;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlappingEnabled) {
        overlapping.clear();
        if (overlappingEnabled != null) {
            overlapping.putAll(overlappingEnabled);
        }
        return this;
    }

    public boolean isOverlappingAllowed(int type) {
        Boolean b = overlapping.get(type);
        return b == null || b;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public int getDanmakuMargin() {
        return margin;
    }

    public boolean isScroll(BaseDanmaku d) {
        return d.getType() == BaseDanmaku.TYPE_SCROLL_RL || d.getType() == BaseDanmaku.TYPE_SCROLL_LR;
    }
}
