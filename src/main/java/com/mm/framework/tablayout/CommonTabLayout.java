package com.mm.framework.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.AttrReader;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomTabEntity;
import unnamed.OnTabSelectListener;

/**
 * A row of tabs made from CustomTabEntity items (title, and selected/unselected icons when they
 * are not 0), with a line under the selected tab and a red message badge per tab
 * (showMsg / hideMsg / getMsgView). A tap selects the tab and tells the OnTabSelectListener
 * (onTabReselect when it was already selected).
 * <p>
 * From a layout: tl_indicator_color, tl_indicator_height, tl_textSelectColor,
 * tl_textUnselectColor, tl_textsize, tl_iconVisible.
 */
public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    private int currentTab;
    private int indicatorColor;
    private float indicatorHeight;
    private float indicatorWidth;
    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private boolean iconVisible;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        indicatorColor = AttrReader.getColor(context, attrs, "tl_indicator_color", Color.parseColor("#FF48B2"));
        indicatorHeight = AttrReader.getDimension(context, attrs, "tl_indicator_height", dp(2));
        indicatorWidth = AttrReader.getDimension(context, attrs, "tl_indicator_width", -1);
        textSelectColor = AttrReader.getColor(context, attrs, "tl_textSelectColor", Color.parseColor("#333333"));
        textUnselectColor = AttrReader.getColor(context, attrs, "tl_textUnselectColor", Color.parseColor("#999999"));
        textSize = AttrReader.getDimension(context, attrs, "tl_textsize",
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        iconVisible = AttrReader.getBoolean(attrs, "tl_iconVisible", true);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tab views from the tab data.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            View tabView = createTabView(tabEntities.get(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }

    private View createTabView(CustomTabEntity entity) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setTag("icon");
        content.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setTag("title");
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView msg = new TextView(getContext());
        msg.setTag("msg");
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        msg.setGravity(Gravity.CENTER);
        msg.setMinWidth(dp(16));
        msg.setMinHeight(dp(16));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FD481F"));
        badge.setCornerRadius(dp(8));
        msg.setBackground(badge);
        msg.setVisibility(GONE);
        LayoutParams msgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        msgParams.leftMargin = dp(18);
        msgParams.topMargin = dp(2);
        tab.addView(msg, msgParams);
        return tab;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == position;
            CustomTabEntity entity = tabEntities.get(i);
            TextView title = (TextView) tab.findViewWithTag("title");
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            ImageView icon = (ImageView) tab.findViewWithTag("icon");
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconVisible && iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabEntities.size() && !tabEntities.isEmpty()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeightDp) {
        this.indicatorHeight = dp(indicatorHeightDp);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        this.textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        this.textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        updateTabSelection(currentTab);
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab).findViewWithTag("title");
    }

    public ImageView getIconView(int tab) {
        return (ImageView) tabsContainer.getChildAt(tab).findViewWithTag("icon");
    }

    /**
     * Badge with a number; 0 or less shows a small dot.
     */
    public void showMsg(int position, int num) {
        TextView msg = getMsgView(position);
        if (msg == null) {
            return;
        }
        if (num <= 0) {
            msg.setText("");
            ViewGroup.LayoutParams params = msg.getLayoutParams();
            msg.setMinWidth(dp(8));
            msg.setMinHeight(dp(8));
            msg.setLayoutParams(params);
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setMinWidth(dp(16));
            msg.setMinHeight(dp(16));
        }
        msg.setVisibility(VISIBLE);
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        TextView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    public TextView getMsgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) tabsContainer.getChildAt(position).findViewWithTag("msg");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorHeight <= 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWidth > 0) {
            float center = (left + right) / 2f;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
