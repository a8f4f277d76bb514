/*
 * Draws an animated square that turns from a hollow outline into a filled square with a check mark
 * cut out of it, following a progress value passed in by the RippleFeedback base. Each frame
 * places a square at 56% of the content size in the middle of the content box, opens an offscreen
 * layer and eases the progress. It then draws one of four states: start, end, first half or second
 * half. Cut-outs are white strokes or fills drawn with DST_OUT, which erase pixels already in the
 * layer, so the fill must come before the cut and the layer must be restored last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

public class CheckSquareLoader extends RippleFeedback {
    /**
     * DST_OUT keeps the destination only where the source is transparent, so anything drawn with
     * it punches a hole in the layer.
     */
    private PorterDuffXfermode xfermode;
    /**
     * Thickness of the square's outline, as a fraction of the content size.
     */
    private final float insetRatio;
    /**
     * Width of the check stroke, as a fraction of the bounds width.
     */
    private final float strokeRatio;
    private final float cornerRatio;
    private final float checkStartRatio;
    private final float shrinkMinRatio;
    private Interpolator interpolator;
    /**
     * The three check-mark vertices, as fractions of the content size: the left tip, the bottom
     * corner, then the right tip. With content size 100 the left tip sits at (31.481, 47.5) before
     * the offset by x and y.
     */
    private float[] pointsX;
    private float[] pointsY;
    private Path path;
    private RectF rect;
    private RectF innerRect;

    public CheckSquareLoader(Context context, int normalColor, int pressedColor) {
        super(context, normalColor, pressedColor);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.insetRatio = 0.034f;
        this.strokeRatio = 0.068f;
        this.cornerRatio = 0.05f;
        this.checkStartRatio = 0.22f;
        this.shrinkMinRatio = 0.84f;
        this.interpolator = new EaseInterpolator();
        this.pointsX = new float[] { 0.31481f, 0.43915f, 0.68783f };
        this.pointsY = new float[] { 0.475f, 0.61111f, 0.3545f };
        // A miter join keeps the bottom corner of the stroked check sharp.
        this.mPaint.setStrokeJoin(Paint.Join.MITER);
        this.path = new Path();
        this.rect = new RectF();
        this.innerRect = new RectF();
    }

    @Override
    public void setBounds(final RectF bounds) {
        super.setBounds(bounds);
        // The stroke width follows the bounds, so a bounds 100 px wide gives a 6.8 px check
        // stroke.
        this.mPaint.setStrokeWidth(bounds.width() * this.strokeRatio);
    }

    @Override
    protected void drawRipple(final Canvas canvas, float progress, final float x, final float y, final float contentSize, final View view) {
        // With contentSize 100 and x = 0, the square is 56 wide and runs from 22 to 78.
        final float size = 0.56f * contentSize;
        this.rect.left = x + (contentSize - size) / 2.0f;
        this.rect.right = this.rect.left + size;
        this.rect.top = y + (contentSize - size) / 2.0f;
        this.rect.bottom = this.rect.top + size;
        this.applyDisabledState(view);
        // The layer is limited to the square, so the DST_OUT draws below erase only this drawing
        // and never the view content underneath.
        int sc = canvas.saveLayer(this.rect, null, 31);
        // The eased value is the one tested against exactly 0 and 1, so only the interpolator's
        // end values reach the two static states.
        progress = this.interpolator.getInterpolation(progress);
        if (progress == 0.0f) {
            // Start state: a square in the pressed colour with its inside erased, leaving only an
            // outline insetRatio thick.
            this.mPaint.setColor(this.pressedColor);
            this.mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(this.rect, this.cornerRatio * contentSize, this.cornerRatio * contentSize, this.mPaint);
            this.mPaint.setXfermode(this.xfermode);
            this.innerRect.set(this.rect);
            this.innerRect.inset(this.insetRatio * contentSize, this.insetRatio * contentSize);
            // The colour filter is cleared so the erasing paint stays fully opaque white, and
            // DST_OUT removes the full depth of the fill.
            this.mPaint.setColorFilter(null);
            this.mPaint.setColor(-1);
            canvas.drawRect(this.innerRect, this.mPaint);
            this.mPaint.setXfermode(null);
        }
        else if (progress == 1.0f) {
            // End state: a full square in the normal colour with the complete check erased out of
            // it as a stroke.
            this.mPaint.setColor(this.normalColor);
            this.mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(this.rect, this.cornerRatio * contentSize, this.cornerRatio * contentSize, this.mPaint);
            this.path.reset();
            this.path.moveTo(this.pointsX[0] * contentSize, this.pointsY[0] * contentSize);
            this.path.lineTo(this.pointsX[1] * contentSize, this.pointsY[1] * contentSize);
            this.path.lineTo(this.pointsX[2] * contentSize, this.pointsY[2] * contentSize);
            // The path is built relative to the content box and then moved to its position on the
            // canvas.
            this.path.offset(x, y);
            this.mPaint.setXfermode(this.xfermode);
            this.mPaint.setStyle(Paint.Style.STROKE);
            this.mPaint.setColorFilter(null);
            this.mPaint.setColor(-1);
            canvas.drawPath(this.path, this.mPaint);
            this.mPaint.setXfermode(null);
        }
        else {
            // Scaling pivots on the bounds centre, not the square's centre.
            final float centerX = this.bounds.centerX();
            final float centerY = this.bounds.centerY();
            this.mPaint.setColor(blendColors(progress, this.pressedColor, this.normalColor));
            if (progress <= 0.5f) {
                // The first half of the eased range is stretched to 0..1; an eased 0.25 becomes
                // 0.5.
                progress /= 0.5f;
                // 0.16000003 is 1 - 0.84 in float, so the square shrinks from 1.0 to 0.84 over
                // this half; at 0.5 the scale is 0.92.
                final float s = 1.0f - 0.16000003f * progress;
                canvas.scale(s, s, centerX, centerY);
                this.mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(this.rect, this.cornerRatio * contentSize, this.cornerRatio * contentSize, this.mPaint);
                this.innerRect.set(this.rect);
                this.innerRect.inset(this.insetRatio * contentSize, this.insetRatio * contentSize);
                // With content size 100 the square is 56, the hole starts 49.2 wide, and insetSize
                // is 28 - 3.4 = 24.6. This is exactly half the hole's width, so at progress 1 the
                // hole closes to nothing.
                final float insetSize = this.rect.width() / 2.0f - this.insetRatio * contentSize;
                this.innerRect.inset(insetSize * progress, insetSize * progress);
                this.mPaint.setXfermode(this.xfermode);
                this.mPaint.setColorFilter(null);
                this.mPaint.setColor(-1);
                // The corner radius grows with progress toward half the hole's width, so the hole
                // rounds into a circle as it closes. At 0.5 the hole is 24.6 wide with a radius of
                // 6.15.
                canvas.drawRoundRect(this.innerRect, progress * (this.innerRect.width() / 2.0f), progress * (this.innerRect.width() / 2.0f), this.mPaint);
                this.mPaint.setXfermode(null);
            }
            else {
                // The second half is stretched to 0..1, and the scale grows back from 0.84 to 1.0;
                // an eased 0.75 gives phase 0.5 and scale 0.92.
                progress = (progress - 0.5f) / 0.5f;
                final float s = 0.84f + 0.16000003f * progress;
                canvas.scale(s, s, centerX, centerY);
                this.mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(this.rect, this.cornerRatio * contentSize, this.cornerRatio * contentSize, this.mPaint);
                this.path.reset();
                // Both check ends start at the bottom corner and move out to their tips, so the
                // check grows from its corner. At phase 0.5 the left end's x is 0.43915 - 0.06217
                // = 0.37698.
                final float x2 = this.pointsX[1] + progress * (this.pointsX[0] - this.pointsX[1]);
                final float y2 = this.pointsY[1] + progress * (this.pointsY[0] - this.pointsY[1]);
                final float x3 = this.pointsX[1] + progress * (this.pointsX[2] - this.pointsX[1]);
                final float y3 = this.pointsY[1] + progress * (this.pointsY[2] - this.pointsY[1]);
                this.path.moveTo(x2 * contentSize, y2 * contentSize);
                this.path.lineTo(this.pointsX[1] * contentSize, this.pointsY[1] * contentSize);
                this.path.lineTo(x3 * contentSize, y3 * contentSize);
                this.path.offset(x, y);
                this.mPaint.setXfermode(this.xfermode);
                this.mPaint.setStyle(Paint.Style.STROKE);
                this.mPaint.setColorFilter(null);
                this.mPaint.setColor(-1);
                canvas.drawPath(this.path, this.mPaint);
                this.mPaint.setXfermode(null);
            }
        }
        // Restoring to the saved count composites the layer and also undoes the canvas scale
        // applied in the middle states.
        canvas.restoreToCount(sc);
    }
}
