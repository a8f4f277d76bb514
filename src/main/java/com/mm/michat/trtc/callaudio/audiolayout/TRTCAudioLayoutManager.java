package com.mm.michat.trtc.callaudio.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The users of a TRTC voice call side by side, one TRTCAudioLayout each.
 */
public class TRTCAudioLayoutManager extends LinearLayout {

    private final Map<String, TRTCAudioLayout> layouts = new HashMap<String, TRTCAudioLayout>();

    public TRTCAudioLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TRTCAudioLayout getLayout(String userId) {
        TRTCAudioLayout layout = layouts.get(userId);
        if (layout == null) {
            layout = new TRTCAudioLayout(getContext());
            layouts.put(userId, layout);
            addView(layout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    public void removeUser(String userId) {
        TRTCAudioLayout layout = layouts.remove(userId);
        if (layout != null) {
            removeView(layout);
        }
    }
}
