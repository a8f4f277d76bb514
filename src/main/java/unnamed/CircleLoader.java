/*
 * Draws an animated circular indicator at a fixed 25 dp size, centred on the bounds, following a
 * progress value passed in by the RippleFeedback base. It starts as a ring in the pressed colour.
 * During the first half the ring's hole closes into a solid disc while everything shrinks. During
 * the second half the hole reopens with an inner dot that shrinks to its final size while
 * everything grows back. It ends as a ring in the normal colour around a dot. Holes are erased
 * with DST_OUT inside an offscreen layer, and the base class's shared paint has its transfer mode
 * reset after each cut.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

public class CircleLoader extends RippleFeedback {
    private PorterDuffXfermode xfermode;
    private final float dotStartRatio;
    private final float dotEndRatio;
    private final float ringRatio;
    private final float shrinkMinRatio;
    private Interpolator interpolator;
    private final int sizePx;

    public CircleLoader(Context context, int normalColor, int pressedColor) {
        super(context, normalColor, pressedColor);
        // DST_OUT erases wherever the later draw is opaque, which is how the ring's hole is made.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.dotStartRatio = 0.188f;
        this.dotEndRatio = 0.156f;
        // Radius of the hole as a fraction of the size; the outer disc has radius 0.312 × size, so
        // the ring is 0.038 × size thick.
        this.ringRatio = 0.274f;
        this.shrinkMinRatio = 0.84f;
        this.interpolator = new EaseInterpolator();
        // The circle's size comes from this fixed 25 dp, not from contentSize, so it stays the
        // same size whatever the content box.
        this.sizePx = DensityUtil.dpToPx(context, 25.0f);
        this.mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void setBounds(final RectF bounds) {
        super.setBounds(bounds);
    }

    @Override
    protected void drawRipple(final Canvas canvas, float progress, final float x, final float y, final float contentSize, final View view) {
        final float size = this.sizePx;
        // The outer disc's diameter; with size 100 px the disc has radius 31.2 and the hole has
        // radius 27.4.
        final float dotSize = 0.624f * size;
        final float cx = this.bounds.centerX();
        final float cy = this.bounds.centerY();
        this.applyDisabledState(view);
        // Drawing into a layer over the bounds keeps the DST_OUT erase from cutting into content
        // already on the canvas.
        int sc = canvas.saveLayer(this.bounds, null, 31);
        // Tests for exactly 0 and 1 apply to the eased value.
        progress = this.interpolator.getInterpolation(progress);
        if (progress == 0.0f) {
            // Start state: a pressed-colour disc with a centred hole, leaving a thin ring.
            this.mPaint.setColor(this.pressedColor);
            this.mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, dotSize / 2.0f, this.mPaint);
            this.mPaint.setXfermode(this.xfermode);
            // The colour filter is cleared so the erasing white keeps full alpha and removes the
            // whole fill.
            this.mPaint.setColorFilter(null);
            this.mPaint.setColor(-1);
            canvas.drawCircle(cx, cy, size * this.ringRatio, this.mPaint);
            this.mPaint.setXfermode(null);
        }
        else if (progress == 1.0f) {
            // End state: the same ring in the normal colour, then a dot of radius 0.156 × size
            // drawn in the hole after the transfer mode is reset.
            this.mPaint.setStyle(Paint.Style.FILL);
            this.mPaint.setColor(this.normalColor);
            canvas.drawCircle(cx, cy, dotSize / 2.0f, this.mPaint);
            this.mPaint.setXfermode(this.xfermode);
            this.mPaint.setColorFilter(null);
            this.mPaint.setColor(-1);
            canvas.drawCircle(cx, cy, size * this.ringRatio, this.mPaint);
            this.mPaint.setXfermode(null);
            this.mPaint.setColor(this.normalColor);
            this.applyDisabledState(view);
            canvas.drawCircle(cx, cy, size * this.dotEndRatio, this.mPaint);
        }
        else {
            this.mPaint.setColor(blendColors(progress, this.pressedColor, this.normalColor));
            if (progress <= 0.5f) {
                // The first half is stretched to 0..1; the hole radius shrinks to zero and the
                // scale drops from 1.0 to 0.84. Eased 0.25 gives a hole of 0.137 × size at scale
                // 0.92.
                progress /= 0.5f;
                final float s = 1.0f - 0.16000003f * progress;
                canvas.scale(s, s, cx, cy);
                this.mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, dotSize / 2.0f, this.mPaint);
                this.mPaint.setXfermode(this.xfermode);
                this.mPaint.setColorFilter(null);
                this.mPaint.setColor(-1);
                canvas.drawCircle(cx, cy, size * this.ringRatio * (1.0f - progress), this.mPaint);
                this.mPaint.setXfermode(null);
            }
            else {
                // Phase runs 0..1 over the second half, and the scale grows back from 0.84 to 1.0.
                final float phase = (progress - 0.5f) / 0.5f;
                final float s = 0.84f + 0.16000003f * phase;
                canvas.scale(s, s, cx, cy);
                this.mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, dotSize / 2.0f, this.mPaint);
                this.mPaint.setXfermode(this.xfermode);
                this.mPaint.setColorFilter(null);
                this.mPaint.setColor(-1);
                canvas.drawCircle(cx, cy, size * this.ringRatio, this.mPaint);
                this.mPaint.setXfermode(null);
                // The dot's colour blends on the full eased progress, not on the phase.
                this.mPaint.setColor(blendColors(progress, this.pressedColor, this.normalColor));
                this.applyDisabledState(view);
                // The dot's radius goes from 0.274 × size, which fills the hole exactly, down to
                // 0.156 × size. The change follows the first-half end with no jump; at phase 0.5
                // the radius is 0.215 × size.
                canvas.drawCircle(cx, cy, size * (this.ringRatio - 0.117999986f * phase), this.mPaint);
            }
        }
        if (!view.isInEditMode()) {
            canvas.restoreToCount(sc);
        }
    }
}
