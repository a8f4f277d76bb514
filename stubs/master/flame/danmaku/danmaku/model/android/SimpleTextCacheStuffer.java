// Stand-in for DanmakuFlameMaster: plain one-line text danmaku: measures the text with its padding and draws it.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        danmaku.paintWidth = paint.measureText(text) + danmaku.padding * 2;
        android.graphics.Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintHeight = (fm.descent - fm.ascent) + danmaku.padding * 2;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        TextPaint paint = displayerConfig.getPaint(danmaku, fromWorkerThread);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        drawText(danmaku, text, canvas, left + danmaku.padding, top + danmaku.padding, paint, fromWorkerThread);
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    @Override
    public void clearCaches() {
    }
}
