/*
 * Draws an animated circular progress indicator: an arc whose two ends chase each other around a
 * ring, with an optional arrowhead and a background circle. The outer drawable owns sizing, the
 * canvas rotation and one repeating Animation, while the nested RingDrawer holds trims, ring
 * rotation, colors and paints and draws each frame. start() runs the animation on the supplied
 * View, and each frame writes new trims and rotations into the ring, whose setters invalidate this
 * drawable through a shared callback. On every repeat the ring snapshots its values with
 * storeTrims and moves to the next color, so the next cycle continues from where the last one
 * ended.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Fancy progress indicator for Material theme.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    /**
     * Marker for setSize's parameter: it declares no members and no value limits, and with CLASS
     * retention it is not visible at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Size {
    }

    static final int SIZE_LARGE = 0;

    static final int DEFAULT = 1;

    /**
     * Fraction of a full turn that each end of the arc travels per cycle; trims and ring rotation
     * are measured in turns, so 0.8 is 288 degrees.
     */
    private static final float MAX_ARC = 0.8f;
    private static final float STROKE_WIDTH = 2.5f;
    private static final int LARGE_SIZE_DP = 56;
    private static final int SMALL_SIZE_DP = 40;
    private static final float LARGE_RADIUS = 12.5f;
    private static final float SMALL_RADIUS = 8.75f;
    private static final float LARGE_STROKE_WIDTH = 3.0f;
    private static final int LARGE_ARROW_WIDTH = 12;
    private static final int SMALL_ARROW_WIDTH = 10;
    private static final int SMALL_ARROW_HEIGHT = 5;
    private static final int LARGE_ARROW_HEIGHT = 6;
    private static final float ARROW_OFFSET = 5;
    private static final float ARROW_RADIUS = 5;

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator START_INTERPOLATOR = new StartInterpolator();
    private static final Interpolator END_INTERPOLATOR = new EndInterpolator();
    private static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * One progress cycle in milliseconds; start() uses 1333 / 2 for the closing pass, which
     * integer division makes 666.
     */
    private static final int ANIMATION_DURATION = 1333;

    /**
     * Single fallback color installed by the constructor until setColorSchemeColors replaces it.
     */
    private final int[] defaultColors = new int[]{-256,};
    /**
     * isRunning scans this list; setupAnimations adds the one Animation it builds.
     */
    private final ArrayList<Animation> mAnimators = new ArrayList<Animation>();
    /**
     * The indicator ring, used to manage animation state.
     */
    private final RingDrawer ring;

    /**
     * Canvas rotation in degrees.
     */
    private float rotation;

    /**
     * The size of the progress indicator in pixels.
     */
    private double widthPx;
    private double heightPx;

    /**
     * Index of the current rotation group, cycling from 0 to 4.
     */
    private float cycleCount;

    /**
     * Set while the ring is closing from its current trims before the progress animation starts.
     */
    boolean finishing;
    /**
     * Built once by setupAnimations; start() resets it and sets its duration before each run.
     */
    private Animation mAnimation;
    private Resources mResources;
    /**
     * A reference to the View for which the indicator is being drawn, used for triggering
     * invalidates in the animation callbacks.
     */
    private View animatedView;
    /**
     * Handed to the ring so that its invalidations redraw this drawable; the Drawable argument is
     * ignored, which lets the ring pass null.
     */
    private final Drawable.Callback mCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable d) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };

    /**
     * Instantiate a progress animation for the specified view.
     *
     * @param v The view to animate on.
     */
    public MaterialProgressDrawable(Context context, View v) {
        animatedView = v;
        mResources = context.getResources();
        ring = new RingDrawer(mCallback);

        ring.setColors(defaultColors);
        setSize(DEFAULT);
        // Must run before start() or stop(), because start() dereferences mAnimation.
        setupAnimations();
    }

    private void applySize(double widthDp, double heightDp, double ringRadiusDp, double ringStrokeWidthDp,
                           float arrowWidthDp, float arrowHeightDp) {
        final RingDrawer ring = this.ring;
        // Converts every dp argument to pixels using the display density; at density 2 the small
        // size gives 80 px bounds, a 5 px stroke, a 17.5 px radius and a 20 by 10 px arrow.
        final float dp = mResources.getDisplayMetrics().density;
        widthPx = widthDp * dp;
        heightPx = heightDp * dp;
        ring.setStrokeWidth((float) ringStrokeWidthDp * dp);
        ring.setRadius(ringRadiusDp * dp);
        ring.setColorIndex(0);
        ring.setArrowDimensions(arrowWidthDp * dp, arrowHeightDp * dp);
        // Runs after setRadius and setStrokeWidth because setInsets reads both; with the 80 px and
        // 17.5 px example, the arc inset becomes 80 / 2 - 17.5 = 22.5 px.
        ring.setInsets((int) widthPx, (int) heightPx);
    }

    /**
     * Set the overall size for the progress spinner. This updates the radius
     * and stroke width of the ring.
     *
     * @param size One of {@link #DEFAULT} or {@link #SIZE_LARGE}.
     */
    public void setSize(@Size int size) {
        // Only SIZE_LARGE is tested, so DEFAULT and any other value select the small dimensions.
        if (size == SIZE_LARGE) {
            applySize(LARGE_SIZE_DP, LARGE_SIZE_DP, LARGE_RADIUS, LARGE_STROKE_WIDTH, LARGE_ARROW_WIDTH, LARGE_ARROW_HEIGHT);
        } else {
            applySize(SMALL_SIZE_DP, SMALL_SIZE_DP, SMALL_RADIUS, STROKE_WIDTH, SMALL_ARROW_WIDTH, SMALL_ARROW_HEIGHT);
        }
    }

    /**
     * @param show Set to true to show the arrow head on the progress ring.
     */
    public void setShowArrow(boolean show) {
        ring.setShowArrow(show);
    }

    /**
     * @param scale Set the scale of the arrowhead for the spinner.
     */
    public void setArrowScale(float scale) {
        ring.setArrowScale(scale);
    }

    /**
     * Set the start and end trim for the progress ring.
     *
     * @param startAngle Starting angle.
     * @param endAngle   Ending angle.
     */
    public void setStartEndTrim(float startAngle, float endAngle) {
        // Trims are fractions of a full turn; RingDrawer.draw multiplies them by 360 to get
        // degrees.
        ring.setStartTrim(startAngle);
        ring.setEndTrim(endAngle);
    }


    public void setRingRotation(float rotation) {
        ring.setRotation(rotation);
    }

    public void setBackgroundColor(int color) {
        ring.setBackgroundColor(color);
    }

    /**
     * The array must be non-empty, because draw indexes it and nextColor takes the index modulo
     * its length.
     */
    public void setColorSchemeColors(int... colors) {
        ring.setColors(colors);
        ring.setColorIndex(0);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) heightPx;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) widthPx;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The save count lets restoreToCount undo both this rotation and the extra rotation that
        // drawArrow applies to the same canvas.
        int saveCount = canvas.save();
        // Spins the whole ring about the bounds centre by degrees set through setRotation; this is
        // separate from the ring's own rotation, which is kept in turns.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored on the ring only; RingDrawer uses it solely for the background circle's alpha.
        ring.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return ring.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Forwarded to the arc paint only; the arrow paint and the circle paint get no filter.
        ring.setColorFilter(cf);
    }

    /**
     * @param rotation Set the rotation of the progress spinner in degrees.
     */
    void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @SuppressWarnings("unused")
    private float getRotation() {
        return rotation;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        final ArrayList<Animation> animators = mAnimators;
        final int N = animators.size();
        for (int i = 0; i < N; i++) {
            final Animation animator = animators.get(i);
            // An Animation counts as running from its start until it has ended.
            if (animator.hasStarted() && !animator.hasEnded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        // reset() lets the same Animation start again; storeTrims snapshots the current arc so the
        // first frame interpolates from it.
        mAnimation.reset();
        ring.storeTrims();
        // A visible arc (the trims differ) is first closed by a finishing pass at half duration;
        // an empty arc starts the progress cycle at once, from zeroed trims and the first color.
        if (ring.getEndTrim() != ring.getStartTrim()) {
            finishing = true;
            mAnimation.setDuration(ANIMATION_DURATION / 2);
            animatedView.startAnimation(mAnimation);
        } else {
            ring.setColorIndex(0);
            ring.resetTrims();
            mAnimation.setDuration(ANIMATION_DURATION);
            animatedView.startAnimation(mAnimation);
        }
    }

    @Override
    public void stop() {
        // Returns the ring to an empty arc with no arrow, no rotation and the first color, so a
        // later start() takes the non-finishing branch.
        animatedView.clearAnimation();
        setRotation(0);
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        ring.resetTrims();
    }

    // Minimum arc kept between the ring's start and end trims, derived from the stroke width.
    private float getMinProgressArc(RingDrawer ring) {
        // Divides the stroke width by the circumference and passes the result to Math.toRadians,
        // which scales it by pi / 180; a 5 px stroke on a 17.5 px radius gives 5 / 109.96 =
        // 0.0455, then about 0.00079.
        return (float) Math.toRadians(ring.getStrokeWidth() / (2 * Math.PI * ring.getRadius()));
    }

    private void animateFinish(float interpolatedTime, RingDrawer ring) {
        // The target rotation in turns is floor(stored / MAX_ARC) + 1; a stored rotation of 0.25
        // gives floor(0.3125) + 1 = 1, and 1.7 gives floor(2.125) + 1 = 3.
        final float targetRotation = (float) (Math.floor(ring.getStoredRotation() / MAX_ARC) + 1f);
        // Moves the start trim linearly from its stored value to the stored end, which closes the
        // arc; the end trim is left alone.
        ring.setStartTrim(ring.getStoredStartTrim()
                + (ring.getStoredEndTrim() - ring.getStoredStartTrim()) * interpolatedTime);
        final float currentRotation = ring.getStoredRotation();
        ring.setRotation(currentRotation + ((targetRotation - currentRotation) * interpolatedTime));
    }


    private void setupAnimations() {
        final RingDrawer ring = this.ring;

        final Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // finishing is read on every frame, so when the repeat listener clears it, the
                // next cycle switches to progress mode.
                if (finishing) {
                    animateFinish(interpolatedTime, ring);
                } else {
                    final float minProgressArc = getMinProgressArc(ring);
                    // Every frame starts from the storeTrims snapshot rather than from the
                    // previous frame's values, so changes do not pile up across frames.
                    final float startingEndTrim = ring.getStoredEndTrim();
                    final float startingTrim = ring.getStoredStartTrim();
                    final float startingRotation = ring.getStoredRotation();

                    // Offset the minimum progress arc from the end of the next circle.
                    float endTrim = startingEndTrim
                            + ((MAX_ARC - minProgressArc) * END_INTERPOLATOR.getInterpolation(interpolatedTime));
                    ring.setEndTrim(endTrim);

                    // The end trim moves in the first half of the cycle and the start trim in the
                    // second; at t = 1 the end has advanced by 0.8 minus the minimum arc and the
                    // start by 0.8.
                    float startTrim = startingTrim
                            + (MAX_ARC * START_INTERPOLATOR.getInterpolation(interpolatedTime));
                    ring.setStartTrim(startTrim);

                    // Adds a quarter turn of ring rotation per cycle on top of the stored
                    // rotation.
                    float rotation = startingRotation + (0.25f * interpolatedTime);
                    ring.setRotation(rotation);

                    // Set the cycleCount relative to 720 degrees.
                    final float groupFactor = 720f * (cycleCount / 5f);
                    // Rotate 144 degrees per cycle, offset by the group factor.
                    final float totalProgress = (interpolatedTime * 144f) + groupFactor;
                    // Canvas rotation runs from 144 times the cycle index to 144 degrees more:
                    // cycleCount 2 covers 288 to 432 degrees, and after cycle 4 reaches 720, the
                    // wrap to 0 shows the same angle on screen.
                    setRotation(totalProgress);
                }
            }
        };
        // Repeats forever
        animation.setRepeatCount(Animation.INFINITE);
        // RESTART begins each repeat at interpolatedTime 0, which is why the repeat listener takes
        // a new snapshot of the trims.
        animation.setRepeatMode(Animation.RESTART);
        // Changes ring values at linear speed
        animation.setInterpolator(LINEAR_INTERPOLATOR);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A new run starts the rotation groups at zero.
                cycleCount = 0;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The snapshot comes first so the next cycle interpolates from where this one
                // ended; the later setStartTrim changes only the live start trim, not the stored
                // one.
                ring.storeTrims();
                ring.nextColor();
                ring.setStartTrim(ring.getEndTrim());
                // A finishing pass ends here without advancing the cycle index, and the duration
                // returns to a full cycle.
                if (finishing) {
                    // finished closing the last ring; go into progress mode
                    finishing = false;
                    animation.setDuration(ANIMATION_DURATION);
                    ring.setShowArrow(false);
                } else {
                    // Wraps after five cycles, which is 5 x 144 = 720 degrees of canvas rotation.
                    cycleCount = (cycleCount + 1) % 5;
                }
            }
        });
        mAnimation = animation;
        mAnimators.add(animation);
    }

    /**
     * Holds the per-frame geometry, colors and paints and draws one frame; the trim, rotation and
     * stroke-width setters invalidate through the callback, while the color and alpha setters do
     * not.
     */
    static class RingDrawer {
        private final RectF arcBounds = new RectF();
        private final Paint mPaint = new Paint();
        private final Paint arrowPaint = new Paint();
        private final Drawable.Callback mCallback;
        private float startTrim = 0.0f;
        private float endTrim = 0.0f;
        private float rotation = 0.0f;
        private float mStrokeWidth = 5.0f;
        /**
         * Gap from the bounds edge to the arc's box; the initial 2.5 applies only until setInsets
         * replaces it.
         */
        private float arcInset = 2.5f;
        private int mBackgroundColor;
        /**
         * Must be non-empty: draw reads colors[colorIndex], and nextColor divides by the array
         * length.
         */
        private int[] colors;
        // Index of the current color in the color array.
        private int colorIndex;
        private boolean showArrow;
        /**
         * Starts at 0, which shrinks the arrow triangle to a point until setArrowScale gives it a
         * size.
         */
        private float arrowScale;
        /**
         * Snapshot taken by storeTrims, together with the next two fields; each animation frame
         * interpolates from these values.
         */
        private float storedStartTrim;
        private float storedEndTrim;
        private float storedRotation;
        private Path arrowPath;
        private double radius;
        private int arrowWidth;
        private int arrowHeight;
        /**
         * Used only for the background circle; its default of 0 paints that circle fully opaque.
         */
        private int mAlpha;
        private final Paint circlePaint = new Paint();

        public RingDrawer(Drawable.Callback callback) {
            mCallback = callback;
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
        }

        public void setBackgroundColor(int color) {
            mBackgroundColor = color;
        }

        /**
         * Set the dimensions of the arrowhead.
         *
         * @param width  Width of the hypotenuse of the arrow head
         * @param height Height of the arrow point
         */
        public void setArrowDimensions(float width, float height) {
            // Truncated to whole pixels, so a 7.5 px height becomes 7.
            arrowWidth = (int) width;
            arrowHeight = (int) height;
        }

        public void draw(Canvas c, Rect bounds) {

            final RectF arcBounds = this.arcBounds;
            arcBounds.set(bounds);
            // With 80 px bounds and a 22.5 px inset, the arc box is 35 px wide, so the stroke
            // centre lies on the 17.5 px radius.
            arcBounds.inset(arcInset, arcInset);

            // Trim plus rotation, in turns, times 360 gives degrees: start 0, end 0.8 and rotation
            // 0.25 yield 90 and 378 degrees, a 288 degree sweep clockwise from three o'clock.
            final float startAngle = (startTrim + rotation) * 360;
            final float endAngle = (endTrim + rotation) * 360;
            float sweepAngle = endAngle - startAngle;

            mPaint.setColor(colors[colorIndex]);
            c.drawArc(arcBounds, startAngle, sweepAngle, false, mPaint);

            // drawArrow may rotate the canvas without restoring it; the outer draw's
            // restoreToCount undoes that rotation.
            drawArrow(c, startAngle, sweepAngle, bounds);

            // Draw the background circle
            if (mAlpha < 255) {
                circlePaint.setColor(mBackgroundColor);
                circlePaint.setAlpha(255 - mAlpha);
                c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2,
                        circlePaint);
            }
        }

        private void drawArrow(Canvas c, float startAngle, float sweepAngle, Rect bounds) {
            if (!showArrow) {
                return;
            }

            // The path is created once and reset on later frames.
            if (arrowPath == null) {
                arrowPath = new Path();
                arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrowPath.reset();
            }

            // The cast comes before the division, so the half-inset is a whole number: an inset of
            // 22.5 becomes 22 / 2 = 11, then is multiplied by the arrow scale.
            float inset = (int) arcInset / 2 * arrowScale;
            // cos(0) and sin(0) place the anchor on the ring at three o'clock, radius pixels right
            // of centre; the canvas rotation below carries it to the end of the arc.
            float x = (float) (radius * Math.cos(0) + bounds.exactCenterX());
            float y = (float) (radius * Math.sin(0) + bounds.exactCenterY());

            // Traces a triangle with a flat edge of width times scale along the x axis and its
            // tip, height times scale, below the edge's midpoint, then shifts it to the anchor.
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(arrowWidth * arrowScale, 0);
            arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));
            arrowPath.offset(x - inset, y);
            arrowPath.close();

            // draw a triangle
            arrowPaint.setColor(colors[colorIndex]);
            // Rotate the arrow path around the center in the direction of travel
            c.rotate(startAngle + sweepAngle - ARROW_OFFSET, bounds.exactCenterX(),
                    bounds.exactCenterY());
            // The canvas was just rotated to the arc's end angle minus ARROW_OFFSET, so the arrow
            // sits 5 degrees behind the end of the arc.
            c.drawPath(arrowPath, arrowPaint);
        }

        public void setColors(@NonNull int[] colors) {
            this.colors = colors;
            // if colors are reset, make sure to reset the color index as well
            setColorIndex(0);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
        }

        public void nextColor() {
            // Wraps to 0 after the last color; with three colors the index runs 0, 1, 2, 0.
            colorIndex = (colorIndex + 1) % (colors.length);
        }

        public void setColorFilter(ColorFilter filter) {
            mPaint.setColorFilter(filter);
            invalidateSelf();
        }

        public void setAlpha(int alpha) {
            // Only stored, with no invalidate, so the change shows on the next redraw.
            mAlpha = alpha;
        }

        public int getAlpha() {
            return mAlpha;
        }

        public void setStrokeWidth(float width) {
            mStrokeWidth = width;
            mPaint.setStrokeWidth(width);
            invalidateSelf();
        }

        public float getStrokeWidth() {
            return mStrokeWidth;
        }

        public void setStartTrim(float start) {
            startTrim = start;
            invalidateSelf();
        }

        public float getStartTrim() {
            return startTrim;
        }

        public float getStoredStartTrim() {
            return storedStartTrim;
        }

        public float getStoredEndTrim() {
            return storedEndTrim;
        }

        public void setEndTrim(float end) {
            endTrim = end;
            invalidateSelf();
        }

        public float getEndTrim() {
            return endTrim;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }

        public float getRotation() {
            return rotation;
        }

        public void setInsets(int width, int height) {
            final float minEdge = (float) Math.min(width, height);
            final double insetDiff;
            // Uses half the stroke width, rounded up, when no radius is set or the edge is
            // negative; otherwise the inset centres a radius-sized circle within the smaller edge.
            if (radius <= 0 || minEdge < 0) {
                insetDiff = Math.ceil(mStrokeWidth / 2.0f);
            } else {
                insetDiff = minEdge / 2.0f - radius;
            }
            arcInset = (float) insetDiff;
        }

        public float getArcInset() {
            return arcInset;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public double getRadius() {
            return radius;
        }

        public void setShowArrow(boolean show) {
            // Invalidates only when the value actually changes.
            if (showArrow != show) {
                showArrow = show;
                invalidateSelf();
            }
        }

        public void setArrowScale(float scale) {
            if (scale != arrowScale) {
                arrowScale = scale;
                invalidateSelf();
            }
        }

        /**
         * @return The rotation saved by {@link #storeTrims()}.
         */
        public float getStoredRotation() {
            return storedRotation;
        }

        /**
         * Store the current start trim, end trim and rotation.
         */
        public void storeTrims() {
            // Store the current values so the animation can interpolate from them.
            storedStartTrim = startTrim;
            storedEndTrim = endTrim;
            storedRotation = rotation;
        }

        /**
         * Reset the progress spinner to default rotation, start and end angles.
         */
        public void resetTrims() {
            // Zeroes the snapshot as well as the live values, so the next cycle starts from an
            // empty arc at rotation 0.
            storedStartTrim = 0;
            storedEndTrim = 0;
            storedRotation = 0;
            setStartTrim(0);
            setEndTrim(0);
            setRotation(0);
        }

        private void invalidateSelf() {
            // Passes null because the outer callback ignores its Drawable argument.
            mCallback.invalidateDrawable(null);
        }
    }

    /**
     * Interpolator for the head of the progress ring: runs
     * AccelerateDecelerateInterpolator over the second half of the input range.
     */
    static class StartInterpolator extends AccelerateDecelerateInterpolator {
        private StartInterpolator() {
        }

        @Override
        public float getInterpolation(float t) {
            // Inputs up to 0.5 map to 0, and the rest is stretched to 0..1; t = 0.75 feeds in 0.5,
            // which the accelerate-decelerate curve maps to 0.5.
            return super.getInterpolation(Math.max(0, t - 0.5f) * 2f);
        }
    }

    /**
     * Interpolator for the tail of the progress ring: runs
     * AccelerateDecelerateInterpolator over the first half of the input range.
     */
    static class EndInterpolator extends AccelerateDecelerateInterpolator {
        private EndInterpolator() {
        }

        @Override
        public float getInterpolation(float t) {
            // t = 0.25 feeds in 0.5 and gives 0.5; every t from 0.5 on is clamped to 1, so the end
            // trim holds still for the second half.
            return super.getInterpolation(Math.min(1, t * 2f));
        }
    }
}
