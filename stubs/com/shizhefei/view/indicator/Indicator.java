// Stand-in for shizhefei ViewPagerIndicator: a row of tabs that can be selected and follow a pager.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {

    /** Makes the tab views. */
    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, android.view.ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Told how selected each tab is while the pager scrolls (0..1). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** The mark drawn under the selected tab. */
    interface ScrollBar {
        int getHeight(int tabHeight);

        int getWidth(int tabWidth);

        View getSlideView();
    }

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
