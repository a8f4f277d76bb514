package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn in code: a rounded track (kBackColor / tint colour when on, grey when
 * off) with a white thumb at the right when checked. A tap toggles it and tells the
 * OnCheckedChangeListener; setCheckedNoEvent changes the state without telling it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnCheckedChangeListener checkedChangeListener;
    private int onColor;
    private int offColor = 0xFFE0E0E0;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onColor = AttrReader.getColor(context, attrs, "kswTintColor",
                AttrReader.getColor(context, attrs, "kBackColor", 0xFF4CD964));
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Shows the state without calling the OnCheckedChangeListener.
     */
    public void setCheckedNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void toggleNoEvent() {
        setCheckedNoEvent(!isChecked());
    }

    public void setTintColor(int color) {
        onColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) dp(50) + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(30) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        track.set(left, top, right, bottom);
        float radius = track.height() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? onColor : offColor);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = dp(2);
        float thumbRadius = radius - inset;
        float cx = isChecked() ? right - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
