package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mm.michat.zego.widgets.checkbox.SmoothCompoundButton;

/**
 * Feedback class that draws a ripple as background on Lollipop and newer, or a state list
 * drawable before that.
 */
public abstract class RippleFeedback {

    /**
     * Evaluated once, when the class loads.
     */
    protected static final boolean SUPPORTS_RIPPLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Context to acquire resources from.
     */
    protected final Context mContext;

    /**
     * Scaled pixel density which we use to convert dp to pixels.
     */
    protected final float density;

    /**
     * The bounds within which the drawable is drawn.
     */
    protected final RectF bounds;

    /**
     * A RippleDrawable on Lollipop and newer, otherwise a StateListDrawable.
     */
    protected final Drawable background;
    /**
     * Paint that receives the disabled color filter.
     */
    protected final Paint mPaint;
    protected int normalColor;
    protected int pressedColor;
    protected int mWidth;
    protected int mHeight;
    /**
     * Lazily created filter applied while the view is disabled.
     */
    protected ColorFilter disabledColorFilter;

    /**
     * The width and height parameters are not stored; mWidth and mHeight stay 0 until their
     * setters are called.
     */
    public RippleFeedback(Context context, int width, int height) {
        mContext = context;
        density = context.getResources().getDisplayMetrics().density;
        bounds = new RectF();

        // Build the ripple drawable!
        background = createBackground();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalColor = Color.parseColor("#BB9F6F");
        pressedColor = Color.parseColor("#BB9F6F");
    }

    public int getDefaultWidth() {
        // Rounded pixels, for example 64 at density 2.
        return dpToPx(32);
    }

    public int getDefaultHeight() {
        return dpToPx(32);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setBounds(RectF rectF) {
        bounds.set(rectF);
        if (SUPPORTS_RIPPLE) {
            background.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        } else {
            // Before Lollipop, grow the bounds on each side by half of 41.4% of the width.
            final int inset = (int) (bounds.width() * 0.41400003f / 2f);
            // For example, a width of 100 gives an inset of 20, truncated from 20.7.
            background.setBounds((int) (bounds.left - inset), (int) (bounds.top - inset), (int) (bounds.right + inset), (int) (bounds.bottom + inset));
        }
    }

    public void draw(Canvas canvas, float alpha, View emojicon) {
        // The ripple is drawn first, and the background drawable is drawn over it.
        drawRipple(canvas, alpha, bounds.left, bounds.top, bounds.width(), emojicon);
        background.draw(canvas);
    }

    /**
     * Abstract method to be implemented by subclasses that draws the ripple within the
     * current bounds for a factor (0 => invisible, 1 => opaque).
     *
     * @param left   Left coordinate of the bounds.
     * @param top    Top coordinate of the bounds.
     * @param width  Width of the bounds.
     * @param factor Indicator as to how visible the ripple effect should be.
     */
    protected abstract void drawRipple(Canvas canvas, float factor, float left, float top, float width, View emojicon);

    /**
     * Applies the disabled color filter to the paint when the view is disabled.
     */
    protected void applyDisabledState(View emojicon) {
        if (emojicon.isEnabled()) {
            mPaint.setColorFilter(null);
        } else {
            if (disabledColorFilter == null) {
                // Created once and reused on later disabled draws.
                disabledColorFilter = createDisabledFilter();
            }
            mPaint.setColorFilter(disabledColorFilter);
        }
    }

    /**
     * Builds a filter that keeps the colors and scales alpha to 20%.
     */
    private static ColorFilter createDisabledFilter() {
        // The R, G and B rows pass through unchanged; the alpha row scales alpha by 0.2, for
        // example 255 becomes 51.
        float[] matrix = {
                1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0.2f, 0};
        ColorMatrix cm = new ColorMatrix(matrix);
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Passes the view's drawable state to the background drawable and invalidates the view.
     */
    public void updateDrawableState(View emojicon) {
        int[] drawableState = emojicon.getDrawableState();
        background.setState(drawableState);
        // Invalidates so the new drawable state is drawn.
        emojicon.invalidate();
    }

    /**
     * Passes the hotspot to the background drawable on Lollipop and newer.
     *
     * @param x X Position of the ripple we should draw.
     * @param y Y Position of the ripple we should draw.
     */
    @SuppressLint("NewApi")
    public void drawableHotspotChanged(float x, float y) {
        if (SUPPORTS_RIPPLE) {
            // setHotspot needs API 21, hence the guard.
            background.setHotspot(x, y);
        }
    }

    public boolean verifyDrawable(Drawable who) {
        // Lets the host view's verifyDrawable accept invalidation requests from this background.
        return who == background;
    }

    public void jumpDrawablesToCurrentState() {
        background.jumpToCurrentState();
    }

    /**
     * Sets the view as the background's callback and turns off clipping on its parent.
     */
    public void attachToView(View emojicon) {
        background.setCallback(emojicon);
        ViewParent p = emojicon.getParent();
        // Clipping is turned off so a background grown past the view's bounds can draw outside it.
        if (p != null && p instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) p;
            vg.setClipToPadding(false);
            vg.setClipChildren(false);
        }
    }

    /**
     * Clears the background's callback and unschedules it from the view.
     */
    public void detachFromView(View emojicon) {
        background.setCallback(null);
        // Removes pending scheduled callbacks of the background so they do not run after detach.
        emojicon.unscheduleDrawable(background);
    }

    public boolean onTouchEvent(MotionEvent event, SmoothCompoundButton emojicon) {
        return false;
    }

    public boolean shouldDelayChildPressedState() {
        return false;
    }

    protected final int dpToPx(float dp) {
        // Adding 0.5 rounds positive values to nearest. For example, 15dp at density 1.5 gives
        // 22.5, which becomes 23.
        return (int) (density * dp + 0.5f);
    }

    protected final float dpToPxFloat(float dp) {
        return (density * dp);
    }

    /**
     * Builds a ripple drawable on Lollipop and newer, otherwise a state list drawable.
     *
     * @return The background drawable.
     */
    @SuppressLint("NewApi")
    private Drawable createBackground() {
        Drawable maskDrawable;
        if (SUPPORTS_RIPPLE) {
            // Transparent ripple color, with no content and no mask drawable.
            maskDrawable = new RippleDrawable(ColorStateList.valueOf(ColorResources.ColorAttrs.colorControlHighlight), null, null);
        } else {
            StateListDrawable sld = new StateListDrawable();
            maskDrawable = sld;
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(ColorResources.ColorAttrs.colorControlHighlight);
            sld.addState(new int[]{android.R.attr.state_pressed}, oval);

            // No fade between states
            sld.setExitFadeDuration(0);
            sld.setEnterFadeDuration(0);
        }
        return maskDrawable;
    }

    public boolean isPressedStateEnabled() {
        return false;
    }

    protected int applyAlpha(float alpha, int color) {
        // alpha is a factor of the color's own alpha. For example, 0.5 on 0xFF102030 rounds 127.5
        // to 128, giving 0x80102030.
        final int alpha2 = Math.round(Color.alpha(color) * alpha);
        return (alpha2 << 24) | (0x00ffffff & color);
    }

    protected int blendColors(float ratio, int fromColor, int toColor) {
        final int fA = Color.alpha(fromColor);
        final int fR = Color.red(fromColor);
        final int fG = Color.green(fromColor);
        final int fB = Color.blue(fromColor);
        final int tA = Color.alpha(toColor);
        final int tR = Color.red(toColor);
        final int tG = Color.green(toColor);
        final int tB = Color.blue(toColor);
        // Each channel is interpolated linearly and truncated: ratio 0 gives fromColor, 1 gives
        // toColor, and 0.5 between 0 and 255 gives 127.
        return Color.argb((int) (fA + ((tA - fA) * ratio)), (int) (fR + ((tR - fR) * ratio)), (int) (fG + ((tG - fG) * ratio)),
                (int) (fB + ((tB - fB) * ratio)));
    }
}
