package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ad banner's pager; it tells whether the user is dragging it, so auto-paging waits.
 */
public class BannerViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public boolean isDragging() {
        return scrollState == SCROLL_STATE_DRAGGING;
    }
}
