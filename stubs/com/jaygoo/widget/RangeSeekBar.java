// Stand-in for jaygoo RangeSeekBar: a View with two thumbs on a track choosing a [left, right] range in steps; changes go to the app's unnamed.RangeChangeListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RangeChangeListener;

public class RangeSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float left = 0;
    private float right = 100;
    private RangeChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean draggingLeft;
    private boolean dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(0xFFFF5A86);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** The bounds and the smallest gap between the thumbs; the thumbs are kept inside. */
    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be above min: " + min + "-" + max);
        }
        this.min = min;
        this.max = max;
        this.minInterval = Math.max(0, Math.min(minInterval, max - min));
        setProgress(left, right);
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    /** Places the thumbs (clamped to the range, at least minInterval apart) and tells the listener. */
    public void setProgress(float leftValue, float rightValue) {
        apply(leftValue, rightValue, false);
    }

    public float getMinProgress() {
        return min;
    }

    public float getMaxProgress() {
        return max;
    }

    public float getLeftValue() {
        return left;
    }

    public float getRightValue() {
        return right;
    }

    private void apply(float l, float r, boolean fromUser) {
        float lo = Math.max(min, Math.min(l, max));
        float hi = Math.max(min, Math.min(r, max));
        if (hi < lo) {
            float t = lo;
            lo = hi;
            hi = t;
        }
        if (hi - lo < minInterval) {
            if (fromUser && !draggingLeft) {
                hi = Math.min(max, lo + minInterval);
                lo = hi - minInterval;
            } else {
                lo = Math.max(min, hi - minInterval);
                hi = lo + minInterval;
            }
        }
        left = lo;
        right = hi;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float radius() {
        return Math.max(4f, Math.min(getHeight(), 24 * getResources().getDisplayMetrics().density) / 2f);
    }

    private float xOf(float value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    private float valueOf(float x) {
        float r = radius();
        float span = Math.max(1f, getWidth() - 2 * r);
        float v = min + (x - r) / span * (max - min);
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = radius();
        float h = Math.max(2f, r / 3f);
        canvas.drawRect(r, cy - h / 2, getWidth() - r, cy + h / 2, trackPaint);
        canvas.drawRect(xOf(left), cy - h / 2, xOf(right), cy + h / 2, rangePaint);
        canvas.drawCircle(xOf(left), cy, r, thumbPaint);
        canvas.drawCircle(xOf(right), cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(left)) <= Math.abs(event.getX() - xOf(right));
                dragging = true;
                if (listener != null) {
                    listener.onStartTouch(this, true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float v = valueOf(event.getX());
                    if (draggingLeft) {
                        apply(Math.min(v, right), right, true);
                    } else {
                        apply(left, Math.max(v, left), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) {
                    listener.onStopTouch(this, true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
