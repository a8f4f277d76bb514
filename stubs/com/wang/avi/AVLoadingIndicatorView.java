// Stand-in for AVLoadingIndicatorView: a View that draws a ring of dots turning while shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;
    private static final long TURN_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long startedAt;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Shows the view and starts turning. */
    public void show() {
        setVisibility(VISIBLE);
        smoothToShow();
    }

    public void smoothToShow() {
        animating = true;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Stops turning and hides the view. */
    public void hide() {
        smoothToHide();
        setVisibility(GONE);
    }

    public void smoothToHide() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.75f;
        float dot = Math.min(cx, cy) * 0.15f;
        float turn = ((SystemClock.uptimeMillis() - startedAt) % TURN_MS) / (float) TURN_MS;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * (i / (double) DOTS + turn);
            paint.setAlpha((int) (baseAlpha * (0.3f + 0.7f * i / DOTS)));
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, paint);
        }
        paint.setAlpha(baseAlpha);
        postInvalidateOnAnimation();
    }
}
