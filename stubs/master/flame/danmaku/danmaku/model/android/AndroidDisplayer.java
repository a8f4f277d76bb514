// Stand-in for DanmakuFlameMaster: the display settings handed to cache stuffers when drawing.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer {

    /** Paint and outline settings. */
    public static class DisplayerConfig {
        public int style = IDisplayer.DANMAKU_STYLE_DEFAULT;
        public float styleValue;
        public float scaleTextSize = 1f;
        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        /** The paint for a danmaku's text: its colour and scaled size. */
        public TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            paint.setColor(danmaku.textColor == 0 ? Color.WHITE : danmaku.textColor);
            paint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : 36f) * scaleTextSize);
            if (style == IDisplayer.DANMAKU_STYLE_STROKEN || style == IDisplayer.DANMAKU_STYLE_SHADOW) {
                paint.setShadowLayer(Math.max(1f, styleValue), 0, 0, danmaku.textShadowColor);
            } else {
                paint.clearShadowLayer();
            }
            return paint;
        }
    }
}
