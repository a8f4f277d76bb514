package com.mm.michat.zego.widgets.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.mm.framework.widget.AttrReader;

import unnamed.CircleLoader;
import unnamed.RippleFeedback;

/**
 * A check button drawn by a RippleFeedback (a CircleLoader unless setFeedback gives another):
 * checking animates the feedback's progress from 0 to 1, unchecking back, over 250 ms. The
 * feedback's ripple background follows the button's pressed state and touches.
 */
public class SmoothCompoundButton extends CompoundButton {
    private static final long ANIMATION_DURATION = 250;
    private RippleFeedback feedback;
    private float progress;
    private ValueAnimator animator;
    private final RectF bounds = new RectF();

    public SmoothCompoundButton(Context context) {
        this(context, null);
    }

    public SmoothCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
        int normalColor = AttrReader.getColor(context, attrs, "normalColor", Color.parseColor("#BB9F6F"));
        int pressedColor = AttrReader.getColor(context, attrs, "pressedColor", normalColor);
        setFeedback(new CircleLoader(context, normalColor, pressedColor));
        progress = isChecked() ? 1f : 0f;
    }

    public void setFeedback(RippleFeedback feedback) {
        if (this.feedback != null) {
            this.feedback.detachFromView(this);
        }
        this.feedback = feedback;
        if (feedback != null && isAttachedToWindow()) {
            feedback.attachToView(this);
        }
        updateBounds();
        requestLayout();
        invalidate();
    }

    public RippleFeedback getFeedback() {
        return feedback;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) {
            return;
        }
        float target = checked ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (!isAttachedToWindow()) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Sets the state at once, without the animation.
     */
    public void setCheckedImmediately(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        super.setChecked(checked);
        progress = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (feedback == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = feedback.getDefaultWidth() + getPaddingLeft() + getPaddingRight();
        int height = feedback.getDefaultHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        if (feedback == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        feedback.setWidth((int) size);
        feedback.setHeight((int) size);
        feedback.setBounds(bounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (feedback != null) {
            feedback.draw(canvas, progress, this);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (feedback != null) {
            feedback.updateDrawableState(this);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (feedback != null) {
            feedback.drawableHotspotChanged(x, y);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return (feedback != null && feedback.verifyDrawable(who)) || super.verifyDrawable(who);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (feedback != null) {
            feedback.jumpDrawablesToCurrentState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (feedback != null) {
            feedback.attachToView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        if (feedback != null) {
            feedback.detachFromView(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (feedback != null && feedback.onTouchEvent(event, this)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
