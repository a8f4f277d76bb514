package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * The row of VIP / level badges next to a user's name in lists.
 */
public class VipImageLineView extends LinearLayout {

    public VipImageLineView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public VipImageLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one badge per picture url in vipInfo ("url1|url2|..."); empty hides the row. */
    public void setVipInfo(String vipInfo) {
        removeAllViews();
        if (vipInfo == null || vipInfo.trim().length() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (String url : vipInfo.split("[|]")) {
            if (url.trim().length() == 0) {
                continue;
            }
            ImageView badge = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            addView(badge, params);
            Glide.with(getContext()).load(url.trim()).into(badge);
        }
    }
}
