/*
 * Pager tab title that blends its text colour between the normal and selected colours as the pager
 * scrolls. Only the last tab gets a left icon, which swaps between the selected and normal
 * backpack drawables.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import unnamed.ColorUtils;
import unnamed.DensityUtil;

/**
 * 可改变颜色的SimplePagerTitleView
 */

public class GifColorTransitionPagerTitleView extends SimplePagerTitleView {
    public GifColorTransitionPagerTitleView(Context context) {
        super(context);
    }
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Same helper as onEnter but with the colour arguments swapped, so the leaving tab moves
        // from the selected colour toward the normal one as leavePercent grows.
        setTextColor(ColorUtils.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorUtils.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
    @Override
    public void onSelected(int index, int totalCount) {
        // Only the last tab (index totalCount - 1) gets an icon; the other tabs keep whatever
        // drawables they already had.
        if (index == totalCount-1){

            Drawable drawable=getContext().getResources().getDrawable(R.drawable.live_backpack_selected);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; otherwise the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),5f));
            setCompoundDrawables(drawable,null,null,null);

        }

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (index == totalCount-1){

            Drawable drawable=getContext().getResources().getDrawable(R.drawable.live_backpack_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),5f));
            setCompoundDrawables(drawable,null,null,null);

        }
    }
}
