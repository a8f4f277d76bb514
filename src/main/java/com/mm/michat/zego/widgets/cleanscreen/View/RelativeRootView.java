package com.mm.michat.zego.widgets.cleanscreen.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearListener;
import unnamed.ClearSideView;
import unnamed.ClickListener;
import unnamed.PositionListener;

/**
 * Root of the live room overlay. A horizontal swipe towards the clear side slides the overlay
 * away (clean screen) and a swipe back brings it in again; the offsets go to the position
 * listener, the start and end of a clear to the clear listener. A tap outside the listed views
 * goes to the touch-screen listener. The banner view takes its own touches.
 */
public class RelativeRootView extends RelativeLayout implements ClearSideView {

    private final int touchSlop;
    private Constants.Orientation orientation = Constants.Orientation.RIGHT;
    private PositionListener positionListener;
    private ClearListener clearListener;
    private ClickListener touchScreenListener;
    private final List<View> excludedViews = new ArrayList<>();
    private View bannerView;
    private View quickHiView;
    private boolean quickHiVisible;

    private float downX;
    private float downY;
    private boolean dragging;
    private boolean cleared;
    private int offsetX;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setClearSide(Constants.Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setIPositionCallBack(PositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void setIClearEvent(ClearListener listener) {
        this.clearListener = listener;
    }

    /** Taps outside the given views (input bar, panels...) go to the listener. */
    public void setTouchScreenEvent(ClickListener listener, View... excluded) {
        this.touchScreenListener = listener;
        excludedViews.clear();
        if (excluded != null) {
            for (View view : excluded) {
                if (view != null) {
                    excludedViews.add(view);
                }
            }
        }
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;
    }

    /** Whether the quick greeting bar is shown; while it is, its touches are left to it. */
    public void setQuickHiVisible(boolean visible) {
        this.quickHiVisible = visible;
    }

    public void setQuickHiView(View view) {
        this.quickHiView = view;
    }

    public boolean isCleared() {
        return cleared;
    }

    private boolean isInside(View view, MotionEvent ev) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    private boolean isInExcluded(MotionEvent ev) {
        if (isInside(bannerView, ev) || (quickHiVisible && isInside(quickHiView, ev))) {
            return true;
        }
        for (View view : excludedViews) {
            if (isInside(view, ev)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!isInExcluded(ev) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int base = cleared ? clearedOffset() : 0;
                    setOffset(clamp(base + (int) dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean clear = Math.abs(offsetX) > getWidth() / 3;
                    animateTo(clear);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchScreenListener != null && !isInExcluded(ev)) {
                    touchScreenListener.onClick(ev);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int clearedOffset() {
        return orientation == Constants.Orientation.RIGHT ? getWidth() : -getWidth();
    }

    private int clamp(int x) {
        if (orientation == Constants.Orientation.RIGHT) {
            return Math.max(0, Math.min(getWidth(), x));
        }
        return Math.min(0, Math.max(-getWidth(), x));
    }

    private void setOffset(int x) {
        offsetX = x;
        if (positionListener != null) {
            positionListener.onPositionChanged(x, 0);
        }
    }

    private void animateTo(final boolean clear) {
        ValueAnimator animator = ValueAnimator.ofInt(offsetX, clear ? clearedOffset() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (clearListener != null) {
            clearListener.onClearStart();
        }
        animator.start();
        cleared = clear;
        if (clearListener != null) {
            clearListener.onClearEnd();
        }
    }
}
