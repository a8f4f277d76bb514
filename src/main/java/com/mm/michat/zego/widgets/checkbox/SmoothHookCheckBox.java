package com.mm.michat.zego.widgets.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box that draws a hook when checked; the change can be animated. A tap toggles it
 * and tells the OnCheckedChangeListener.
 */
public class SmoothHookCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothHookCheckBox checkBox, boolean isChecked);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hookPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hookPath = new Path();
    private boolean checked;
    /** 0 unchecked look, 1 checked look. */
    private float progress;
    private int checkedColor = 0xFFFF5A7B;
    private int uncheckedColor = 0xFFDDDDDD;
    private OnCheckedChangeListener listener;

    public SmoothHookCheckBox(Context context) {
        this(context, null);
    }

    public SmoothHookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        hookPaint.setStyle(Paint.Style.STROKE);
        hookPaint.setStrokeCap(Paint.Cap.ROUND);
        hookPaint.setColor(0xFFFFFFFF);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = checked ? 1f : 0f;
            invalidate();
        }
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f;
        circlePaint.setColor(progress > 0.5f ? checkedColor : uncheckedColor);
        canvas.drawCircle(w / 2f, h / 2f, radius, circlePaint);
        if (progress > 0f) {
            hookPaint.setStrokeWidth(radius / 5f);
            hookPath.reset();
            hookPath.moveTo(w * 0.28f, h * 0.52f);
            hookPath.lineTo(w * 0.44f, h * 0.68f);
            hookPath.lineTo(w * 0.28f + (w * 0.46f) * progress, h * 0.68f - (h * 0.34f) * progress);
            canvas.drawPath(hookPath, hookPaint);
        }
    }
}
