// Stand-in for shizhefei ViewPagerIndicator: a horizontally scrolling row of tabs (spread evenly when they fit and split-auto is on) with a scroll bar under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener selectListener;
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private boolean splitAuto;
    private int current = -1;
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** When the tabs fit, share the width evenly among them. */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        relayoutTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter newAdapter) {
        adapter = newAdapter;
        tabs.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, tabs);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index, true);
                }
            });
            tabs.addView(tab);
        }
        relayoutTabs();
        int restore = current < 0 ? 0 : Math.min(current, adapter.getCount() - 1);
        current = -1;
        if (adapter.getCount() > 0) {
            setCurrentItem(restore, false);
        }
    }

    private void relayoutTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = splitAuto
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabs.getChildAt(i).setLayoutParams(lp);
        }
        tabs.setLayoutParams(new LayoutParams(splitAuto ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= tabs.getChildCount()) {
            return;
        }
        int pre = current;
        current = item;
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == item);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == item ? 1f : 0f);
            }
        }
        if (selectListener != null && pre != item) {
            selectListener.onItemSelected(tabs.getChildAt(item), item, pre);
        }
        View tab = tabs.getChildAt(item);
        int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        if (anim) {
            smoothScrollTo(Math.max(0, target), 0);
        } else {
            scrollTo(Math.max(0, target), 0);
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
    }

    @Override
    public void setScrollBar(ScrollBar bar) {
        scrollBar = bar;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (transitionListener != null) {
            if (position >= 0 && position < tabs.getChildCount()) {
                transitionListener.onTransition(tabs.getChildAt(position), position, 1 - positionOffset);
            }
            if (position + 1 < tabs.getChildCount()) {
                transitionListener.onTransition(tabs.getChildAt(position + 1), position + 1, positionOffset);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition < 0 || scrollPosition >= tabs.getChildCount()) {
            return;
        }
        View cur = tabs.getChildAt(scrollPosition);
        View next = scrollPosition + 1 < tabs.getChildCount() ? tabs.getChildAt(scrollPosition + 1) : cur;
        float centre = cur.getLeft() + cur.getWidth() / 2f
                + ((next.getLeft() + next.getWidth() / 2f) - (cur.getLeft() + cur.getWidth() / 2f)) * scrollOffset;
        View bar = scrollBar.getSlideView();
        int w = scrollBar.getWidth(cur.getWidth());
        int h = scrollBar.getHeight(getHeight());
        bar.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        bar.layout(0, 0, w, h);
        canvas.save();
        canvas.translate(centre - w / 2f, getHeight() - h);
        bar.draw(canvas);
        canvas.restore();
    }
}
