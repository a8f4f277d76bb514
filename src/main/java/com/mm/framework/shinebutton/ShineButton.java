package com.mm.framework.shinebutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import com.mm.framework.widget.AttrReader;

/**
 * A like button: its shape (siShape, or the image set on it) is tinted btn_color while
 * unchecked and btn_fill_color while checked. setChecked(true, true) plays the like animation:
 * the icon bounces and a ring of dots flashes round it. The screen decides the state (usually
 * after the server answers); a tap only reaches the click listener.
 */
public class ShineButton extends AppCompatImageView {
    private boolean checked;
    private int btnColor;
    private int btnFillColor;
    private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shineProgress = -1f;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ShineButton view, boolean checked);
    }

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        btnColor = AttrReader.getColor(context, attrs, "btn_color", Color.GRAY);
        btnFillColor = AttrReader.getColor(context, attrs, "btn_fill_color", Color.RED);
        int shape = AttrReader.getResource(attrs, "siShape");
        if (shape != 0) {
            setImageResource(shape);
        }
        setClickable(true);
        applyTint();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Sets the state; with anim and checked the like animation plays.
     */
    public void setChecked(boolean checked, boolean anim) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        applyTint();
        if (anim && checked) {
            playAnimation();
        }
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setBtnColor(int color) {
        btnColor = color;
        applyTint();
    }

    public void setBtnFillColor(int color) {
        btnFillColor = color;
        applyTint();
    }

    private void applyTint() {
        setColorFilter(checked ? btnFillColor : btnColor, PorterDuff.Mode.SRC_IN);
    }

    private void playAnimation() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1f);
        ObjectAnimator shine = ObjectAnimator.ofFloat(this, "shineProgress", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, shine);
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
    }

    /**
     * Animation step of the ring of dots, 0..1; below 0 nothing is drawn.
     */
    public void setShineProgress(float progress) {
        shineProgress = progress >= 1f ? -1f : progress;
        invalidate();
    }

    public float getShineProgress() {
        return shineProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shineProgress < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * (0.6f + 0.4f * shineProgress);
        shinePaint.setColor(btnFillColor);
        shinePaint.setAlpha((int) (255 * (1f - shineProgress)));
        float dot = Math.max(2f, Math.min(cx, cy) * 0.08f);
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2 * i / 8;
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, shinePaint);
        }
    }
}
