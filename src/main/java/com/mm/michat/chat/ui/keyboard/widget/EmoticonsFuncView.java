package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.List;

import unnamed.EmoticonPageSetAdapter;

/**
 * The pages of the emoticon keyboard: all pages of all sets in one pager. The listener learns
 * when the shown set changes and which page of the set is shown.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnIndicatorListener {
        void onPageSetChanged(PageSetEntity pageSetEntity);

        void onPageSelected(int position, PageSetEntity pageSetEntity);

        void onPageChanged(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private EmoticonPageSetAdapter pageSetAdapter;
    private OnIndicatorListener indicatorListener;
    private int currentPagePosition;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
                currentPagePosition = position;
            }
        });
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        this.indicatorListener = listener;
    }

    public void setAdapter(EmoticonPageSetAdapter adapter) {
        super.setAdapter(adapter);
        this.pageSetAdapter = adapter;
        currentPagePosition = 0;
        if (adapter != null && !adapter.getPageSetEntityList().isEmpty() && indicatorListener != null) {
            PageSetEntity first = adapter.getPageSetEntityList().get(0);
            indicatorListener.onPageSetChanged(first);
            indicatorListener.onPageSelected(0, first);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof EmoticonPageSetAdapter) {
            setAdapter((EmoticonPageSetAdapter) adapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    /** Shows the first page of the given set. */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetAdapter == null || pageSetEntity == null) {
            return;
        }
        setCurrentItem(pageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    private void checkPageChange(int position) {
        if (pageSetAdapter == null || indicatorListener == null) {
            return;
        }
        List<PageSetEntity> sets = pageSetAdapter.getPageSetEntityList();
        int end = 0;
        for (PageSetEntity set : sets) {
            int start = end;
            end += set.getPageCount();
            if (position < end) {
                int page = position - start;
                if (currentPagePosition < start || currentPagePosition >= end) {
                    indicatorListener.onPageSetChanged(set);
                    indicatorListener.onPageSelected(page, set);
                } else {
                    indicatorListener.onPageChanged(currentPagePosition - start, page, set);
                }
                return;
            }
        }
    }
}
