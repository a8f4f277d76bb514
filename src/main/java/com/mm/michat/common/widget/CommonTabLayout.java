package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab row (com.mm.framework.tablayout.CommonTabLayout). MyCommonTabLayout is the home
 * screen's bottom bar: icon above title, no indicator line, message badges per tab.
 */
public class CommonTabLayout extends com.mm.framework.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class MyCommonTabLayout extends com.mm.framework.tablayout.CommonTabLayout {

        public MyCommonTabLayout(Context context) {
            this(context, null);
        }

        public MyCommonTabLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MyCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setIndicatorHeight(0);
            setIconVisible(true);
        }
    }
}
