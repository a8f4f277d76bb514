package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: an optional left icon and a title on the left, a value text and an optional
 * arrow on the right. From a layout: titleText, valueText, leftIcon, rightIcon (the arrow); in
 * code setTitleText / setValueText.
 */
public class SuperTextView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView titleView;
    private final TextView valueView;
    private final ImageView rightIcon;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(50));
        }
        setClickable(true);

        leftIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = dp(10);
        addView(leftIcon, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(AttrReader.getColor(context, attrs, "titleTextColor", 0xFF333333));
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(AttrReader.getColor(context, attrs, "valueTextColor", Color.GRAY));
        valueView.setSingleLine(true);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(valueView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rightIcon = new ImageView(context);
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(6);
        addView(rightIcon, arrowParams);

        setTitleText(AttrReader.getString(context, attrs, "titleText"));
        setValueText(AttrReader.getString(context, attrs, "valueText"));
        setLeftIcon(AttrReader.getResource(attrs, "leftIcon"));
        setRightIcon(AttrReader.getResource(attrs, "rightIcon"));
    }

    public SuperTextView setTitleText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public SuperTextView setValueText(CharSequence text) {
        valueView.setText(text);
        valueView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public String getValueText() {
        return valueView.getText().toString();
    }

    public SuperTextView setLeftIcon(int resId) {
        if (resId == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setImageResource(resId);
            leftIcon.setVisibility(VISIBLE);
        }
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        rightIcon.setImageDrawable(drawable);
        rightIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getValueView() {
        return valueView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
