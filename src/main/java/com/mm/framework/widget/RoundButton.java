package com.mm.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text button with rounded ends. Unless a layout gives it a drawable background of its own, its
 * background is a GradientDrawable (so callers can recolour it through getBackground()) filled
 * with the layout's background colour or btnSolidColor, outlined with btnStrokeColor /
 * btnStrokeWidth, with btnCornerRadius corners (half the height when not given). Pressed or
 * disabled it is drawn lighter.
 */
public class RoundButton extends AppCompatTextView {
    private GradientDrawable roundDrawable;
    private float cornerRadius = -1;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(getGravity() == (Gravity.TOP | Gravity.START) ? Gravity.CENTER : getGravity());
        Drawable background = getBackground();
        if (background == null || background instanceof ColorDrawable) {
            int solid = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
            solid = AttrReader.getColor(context, attrs, "btnSolidColor", solid);
            int strokeColor = AttrReader.getColor(context, attrs, "btnStrokeColor", Color.TRANSPARENT);
            int strokeWidth = (int) AttrReader.getDimension(context, attrs, "btnStrokeWidth", 0);
            cornerRadius = AttrReader.getDimension(context, attrs, "btnCornerRadius", -1);
            roundDrawable = new GradientDrawable();
            roundDrawable.setShape(GradientDrawable.RECTANGLE);
            roundDrawable.setColor(solid);
            if (strokeWidth > 0) {
                roundDrawable.setStroke(strokeWidth, strokeColor);
            }
            if (cornerRadius >= 0) {
                roundDrawable.setCornerRadius(cornerRadius);
            }
            setBackground(roundDrawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundDrawable != null && cornerRadius < 0) {
            roundDrawable.setCornerRadius(h / 2f);
        }
    }

    /**
     * Fill colour of the round background.
     */
    public void setSolidColor(int color) {
        if (roundDrawable != null) {
            roundDrawable.setColor(color);
        } else if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setColor(color);
        } else {
            setBackgroundColor(color);
        }
    }

    public void setSolidColor(ColorStateList colors) {
        if (roundDrawable != null) {
            roundDrawable.setColor(colors);
        }
    }

    public void setStroke(int width, int color) {
        if (roundDrawable != null) {
            roundDrawable.setStroke(width, color);
        } else if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setStroke(width, color);
        }
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        if (roundDrawable != null) {
            roundDrawable.setCornerRadius(radius);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        float alpha = 1f;
        if (!isEnabled()) {
            alpha = 0.5f;
        } else if (isPressed()) {
            alpha = 0.7f;
        }
        if (roundDrawable != null) {
            roundDrawable.setAlpha((int) (alpha * 255));
        }
    }
}
