/*
 * A Drawable that draws a background drawable into a fixed box and centres a text label on it. The
 * box is 54 or 36 dp wide, depending on wideMode, and 14 dp high, and it is converted to pixels on
 * each draw. The constructor sets the drawable's own bounds to the measured text size, but drawing
 * ignores those bounds and always uses the box.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;

public class TextIconDrawable extends Drawable {
    private TextPaint textPaint;
    private Drawable left;
    private String text;

    private int width;
    /**
     * Box widths in dp, chosen by wideMode.
     */
    private int wideWidth = 54;
    private int narrowWidth = 36;

    private Context mContext;

    public TextIconDrawable(Context mContext,String text, @ColorInt int textColor, float size, boolean wideMode, Drawable left) {
        this.left = left;
        this.text = text;
        this.mContext = mContext;
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(size);
        textPaint.setStyle(Paint.Style.FILL);
        // Width is the text's measured width and height is the font's bottom metric, so these
        // bounds describe the text alone.
        getBounds().set(0,
                0,
                (int) textPaint.measureText(text),// text width
                textPaint.getFontMetricsInt().bottom);// text height
        if(wideMode)
            width = wideWidth;
        else
            width = narrowWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawIcon(canvas);
    }

    private void drawIcon(Canvas canvas) {
        Rect rect = new Rect();
        // The background drawable is resized to the box on every draw, replacing any bounds it
        // had.
        rect.set(0, 0, DensityUtil.dpToPx(mContext, width), DensityUtil.dpToPx(mContext, 14));
        left.setBounds(rect);
        left.draw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Horizontal centring: a box 108 px wide with text 40 px wide starts the text at x = 34.
        float x = rect.exactCenterX() - textPaint.measureText(text) / 2;
        // ascent is negative, so subtracting half of ascent + descent puts the glyphs' middle on
        // the box centre. A 28 px box with ascent -20 and descent 5 gives a baseline of 21.5.
        float y = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so the drawable is never treated as fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
