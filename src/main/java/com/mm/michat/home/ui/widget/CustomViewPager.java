package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as high as its current page: each page registers its view with
 * setObjectForPosition, and refreshPage(position) (called as pages change) measures that page and
 * resizes the pager to it, so a pager inside a scrolling screen takes no more room than the page
 * shown.
 */
public class CustomViewPager extends ViewPager {
    private final Map<Integer, View> pageViews = new HashMap<>();
    private int currentPage;
    private int currentHeight;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
        if (position == currentPage) {
            requestLayout();
        }
    }

    /**
     * Resizes the pager to the page at the position.
     */
    public void refreshPage(int position) {
        currentPage = position;
        View view = pageViews.get(position);
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            currentHeight = view.getMeasuredHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && currentHeight > 0) {
                params.height = currentHeight;
                setLayoutParams(params);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = pageViews.get(currentPage);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            if (height > 0) {
                currentHeight = height;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
