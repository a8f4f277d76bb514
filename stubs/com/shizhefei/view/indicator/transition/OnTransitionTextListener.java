// Stand-in for shizhefei ViewPagerIndicator: blends a tab's text colour and size by how selected it is.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** Sizes in sp. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** The tab's TextView: the tab itself, or the first TextView inside it. */
    public TextView getTextView(View tabItemView, int position) {
        if (tabItemView instanceof TextView) {
            return (TextView) tabItemView;
        }
        if (tabItemView instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) tabItemView;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = getTextView(g.getChildAt(i), position);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = getTextView(view, position);
        if (text == null) {
            return;
        }
        float f = Math.max(0f, Math.min(1f, selectPercent));
        int a = (int) (Color.alpha(unSelectColor) + (Color.alpha(selectColor) - Color.alpha(unSelectColor)) * f);
        int r = (int) (Color.red(unSelectColor) + (Color.red(selectColor) - Color.red(unSelectColor)) * f);
        int g = (int) (Color.green(unSelectColor) + (Color.green(selectColor) - Color.green(unSelectColor)) * f);
        int b = (int) (Color.blue(unSelectColor) + (Color.blue(selectColor) - Color.blue(unSelectColor)) * f);
        text.setTextColor(Color.argb(a, r, g, b));
        if (selectSize > 0 && unSelectSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * f);
        }
    }
}
