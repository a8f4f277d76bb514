package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The page dots under the emoticon pages: one dot per page of the current set, the current one
 * selected.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    protected final List<ImageView> dotViews = new ArrayList<>();
    protected Drawable selectedDrawable;
    protected Drawable unselectedDrawable;
    protected int dotMargin;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        dotMargin = (int) (4 * density);
        selectedDrawable = dot(0xFF666666, (int) (6 * density));
        unselectedDrawable = dot(0xFFCCCCCC, (int) (6 * density));
    }

    private static Drawable dot(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    /** Whether the set has pages to mark; hides the dots otherwise. */
    protected boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null && pageSetEntity.isShowIndicator()) {
            setVisibility(VISIBLE);
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    protected void updateIndicatorCount(int count) {
        while (dotViews.size() < count) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
            addView(dot, lp);
            dotViews.add(dot);
        }
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /** Marks page position of the set as the current page. */
    public void setPage(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setImageDrawable(i == position ? selectedDrawable : unselectedDrawable);
        }
    }

    /** Moves the mark from the old page to the new one. */
    public void changePage(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        setPage(newPosition, pageSetEntity);
    }
}
