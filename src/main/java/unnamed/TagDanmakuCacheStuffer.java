/*
 * Draws danmaku items for DanmakuFlameMaster. Items whose tag is null fall through to the plain
 * text stuffer, while tagged items are measured and drawn as a background drawable with white text
 * on it. measure sets the size from the tag's text and padding, and drawDanmaku paints at the
 * given position with the same text size and padding, so the two must stay in step. Sizes are
 * converted from dp and sp once, in the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class TagDanmakuCacheStuffer extends SimpleTextCacheStuffer {
    private int avatarSize;
    /**
     * Spacing values in pixels of 8, 5 and 4 dp, set in the constructor.
     */
    private float gapLarge;
    private float gapMedium;
    private float gapSmall;
    /**
     * Height of a tagged item's background, 30 dp; measure reserves 1.2 times this.
     */
    private float itemHeight;
    /**
     * Padding on each side of the text, 10 dp; the drawn width is the text width plus twice this.
     */
    private float paddingHorizontal;
    /**
     * Text size in pixels, converted from 13 sp.
     */
    private float textSizeSp;

    public TagDanmakuCacheStuffer(Activity activity) {
        this.gapLarge = dpToPx(activity, 8.0F);
        this.gapSmall = dpToPx(activity, 4.0F);
        this.gapMedium = dpToPx(activity, 5.0F);
        this.paddingHorizontal = dpToPx(activity, 10.0F);
        this.itemHeight = dpToPx(activity, 30.0F);
        this.textSizeSp = spToPx(activity, 13.0F);
    }

    /**
     * Crops a bitmap to a circle by drawing an opaque circle whose diameter is the smaller side,
     * then using SRC_IN to keep only the source pixels inside it. The source is drawn from the
     * top-left, so a non-square bitmap keeps its top or left part.
     */
    private Bitmap toCircleBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        return result;
    }

    @Override
    public void clearCaches() {
        super.clearCaches();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        if (danmaku.tag != null) {
            // The tag must be a Map holding a String under "content" and a Drawable under
            // "danmabg".
            Map tag = (Map) danmaku.tag;
            String content = (String) tag.get("content");
            Drawable background = (Drawable) tag.get("danmabg");
            Paint paint = new Paint();
            paint.setTextSize(this.textSizeSp);
            int textWidth = (int) paint.measureText(content);
            // The background spans the text width plus padding on both sides; with 120 px of text
            // and 30 px of padding starting at left 0, it ends at 180, the same width measure
            // stores in paintWidth.
            float right = textWidth + left + this.paddingHorizontal * 2.0F;
            float bottom = this.itemHeight + top;
            background.setBounds(new Rect((int) left, (int) top, (int) right, (int) bottom));
            background.draw(canvas);
            paint.setColor(-1);
            float textX = left + this.paddingHorizontal;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontTop = fontMetrics.top;
            float fontBottom = fontMetrics.bottom;
            // The baseline centers the text vertically: itemHeight/2 + top minus the midpoint of
            // the font's top and bottom. With itemHeight 90, top 0, font top -40 and bottom 10,
            // the baseline is 45 + 20 - 5 = 60, which puts the glyphs from 20 to 70 around the
            // center at 45.
            canvas.drawText(content, textX, (int) (this.itemHeight / 2.0F + top - fontTop / 2.0F - fontBottom / 2.0F), paint);
        } else {
            super.drawDanmaku(danmaku, canvas, left, top, fromWorkerThread, displayerConfig);
        }
    }

    @Override
    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // Tagged items skip the base class's text drawing, because drawDanmaku draws their text.
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.tag != null) {
            Map tag = (Map) danmaku.tag;
            String content = (String) tag.get("content");
            Bitmap bitmap = (Bitmap) tag.get("bitmap");
            paint.setTextSize(this.textSizeSp);
            danmaku.paintWidth = (paint.measureText(content) + this.paddingHorizontal * 2.0F);
            // The height is 1.2 times itemHeight, which leaves extra room below the 30 dp
            // background.
            danmaku.paintHeight = (this.itemHeight * 1.2F);
        } else {
            super.measure(danmaku, paint, fromWorkerThread);
        }
    }

    /**
     * Uses scaledDensity, which includes the user's font scale. Adding 0.5 before truncating
     * rounds to the nearest pixel: 13 sp at 2.75 is 35.75, plus 0.5 gives 36.
     */
    public static int spToPx(Context context, float value) {
        return (int) (0.5F + value * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 is 82.5,
     * plus 0.5 gives 83.
     */
    public static int dpToPx(Context context, float value) {
        return (int) (0.5D + value * context.getResources().getDisplayMetrics().density);
    }
}
