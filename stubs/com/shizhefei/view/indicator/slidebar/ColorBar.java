// Stand-in for shizhefei ViewPagerIndicator: a plain coloured bar as the selected-tab mark.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

import com.shizhefei.view.indicator.Indicator;

public class ColorBar implements Indicator.ScrollBar {

    private final View view;
    private int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** A fixed width; 0 spans the tab. */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height == 0 ? tabHeight : height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width == 0 ? tabWidth : width;
    }

    @Override
    public View getSlideView() {
        return view;
    }
}
