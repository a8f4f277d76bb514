package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one circle per page, the selected one larger and in the
 * selected color; tapping a circle reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minRadius;
    private int maxRadius;
    private int circleCount;
    private int circleSpacing;
    private int normalCircleColor = 0xFF999999;
    private int selectedCircleColor = 0xFF333333;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = (int) (2 * density);
        maxRadius = (int) (4 * density);
        circleSpacing = (int) (8 * density);
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        this.minRadius = Math.max(1, maxRadius / 2);
        requestLayout();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = circleCount <= 0 ? 0 : circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxRadius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float centerX(int index) {
        float contentWidth = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        float start = (getWidth() - contentWidth) / 2f;
        return start + maxRadius + index * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
            return true;
        }
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
