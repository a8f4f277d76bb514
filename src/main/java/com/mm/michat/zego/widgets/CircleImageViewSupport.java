/*
 * Builds a colored circle background with a drop shadow for an ImageView. On API 21 and above it
 * uses a plain oval and hands a 4dp elevation to ShadowUtils; below that it uses a GlowOvalShape,
 * drawn as a radial-gradient ring plus a paint shadow layer. On the older path the view is padded
 * by shadowExtent on every side and onMeasure grows the measured size by twice that, leaving room
 * for the shadow. The view also forwards its own animation start and end to a listener, and
 * setBackgroundColor recolors the circle's paint instead of replacing the background.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

import unnamed.ShadowUtils;

public class CircleImageViewSupport extends ImageView {

    /**
     * Shadow sizes are in dp and are scaled by the screen density in the constructor.
     */
    private final static float SHADOW_RADIUS = 3.5f;
    private final static float SHADOW_DX = 0f;
    private final static float SHADOW_DY = 1.75f;
    private final static int SHADOW_COLOR = 0x1e000000;

    private final static int GRADIENT_CENTER_COLOR = 0x3D000000;
    private final static int ELEVATION = 4;

    private int shadowExtent;
    private Animation.AnimationListener animationListener;

    public CircleImageViewSupport(final Context context, final int color, float radius) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        // radius is in dp; for example radius 20 at density 2 gives a diameter of 80 px,
        // shadowExtent 7 px and a y offset of 3 px (1.75 * 2 = 3.5, truncated).
        final int diameter = (int) (radius * density * 2f);
        final int shadowYOffset = (int) (density * SHADOW_DY);
        final int shadowXOffset = (int) (density * SHADOW_DX);

        shadowExtent = (int) (density * SHADOW_RADIUS);

        ShapeDrawable circle;
        if (supportsNativeShadow()) {
            circle = new ShapeDrawable(new OvalShape());
            ShadowUtils.applyElevation(this, density * ELEVATION);
        } else {
            GlowOvalShape ovalShape = new GlowOvalShape(shadowExtent, diameter);
            circle = new ShapeDrawable(ovalShape);
            ShadowUtils.applyLayerShadow(this, 1, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowExtent, shadowXOffset, shadowYOffset,
                    SHADOW_COLOR);
            // The padding keeps the image inside the shadow area on the pre-21 path.
            setPadding(shadowExtent, shadowExtent, shadowExtent, shadowExtent);
        }
        // The fill color is applied on both paths after the shape is chosen.
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }

    private boolean supportsNativeShadow() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsNativeShadow()) {
            // Example: content measured at 80x80 with shadowExtent 7 becomes 94x94.
            setMeasuredDimension(getMeasuredWidth() + shadowExtent * 2, getMeasuredHeight()
                    + shadowExtent * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listner) {
        animationListener = listner;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * Overridden so the circle shape is kept: only a ShapeDrawable background's paint color
     * changes, and any other background is left as it is; setBackgroundColorRes routes through
     * here.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    class GlowOvalShape extends OvalShape {
        private RadialGradient mRadialGradient;
        private Paint mShadowPaint = new Paint();
        private int diameter;

        public GlowOvalShape(int shadowExtent, int diam) {
            // Writes the outer view's field again with the value passed in.
            CircleImageViewSupport.this.shadowExtent = shadowExtent;
            diameter = diam;
            // The gradient is centered at half the diameter with radius shadowExtent and fades
            // from the center color to transparent.
            mRadialGradient = new RadialGradient(diameter / 2, diameter / 2, shadowExtent,
                    new int[]{GRADIENT_CENTER_COLOR, Color.TRANSPARENT}, null,
                    Shader.TileMode.CLAMP);
            mShadowPaint.setShader(mRadialGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            int viewWidth = CircleImageViewSupport.this.getWidth();
            int viewHeight = CircleImageViewSupport.this.getHeight();
            // The shadow circle reaches shadowExtent beyond the fill circle, and both are centered
            // on the view, so the glow shows around the edge.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, diameter / 2 + shadowExtent,
                    mShadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, diameter / 2, paint);
        }
    }
}
