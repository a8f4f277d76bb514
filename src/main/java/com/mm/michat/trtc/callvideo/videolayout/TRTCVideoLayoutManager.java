package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the video pictures of a one-to-one TRTC call: the peer fills the screen and this side's
 * own picture (added by setMySelfUserId) sits small in the top right corner. getLayout adds a picture for
 * a user the first time it is asked for; findLayout only looks one up.
 */
public class TRTCVideoLayoutManager extends FrameLayout {

    private final Map<String, TRTCVideoLayout> layouts = new LinkedHashMap<String, TRTCVideoLayout>();
    private String selfUserId;

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        this.selfUserId = userId;
        getLayout(userId);
        arrange();
    }

    public TRTCVideoLayout findLayout(String userId) {
        return userId == null ? null : layouts.get(userId);
    }

    public TRTCVideoLayout getLayout(String userId) {
        if (userId == null) {
            return null;
        }
        TRTCVideoLayout layout = layouts.get(userId);
        if (layout == null) {
            layout = new TRTCVideoLayout(getContext());
            layout.setUserId(userId);
            layouts.put(userId, layout);
            addView(layout);
            arrange();
        }
        return layout;
    }

    public void removeUser(String userId) {
        TRTCVideoLayout layout = userId == null ? null : layouts.remove(userId);
        if (layout != null) {
            removeView(layout);
            arrange();
        }
    }

    /** Full screen for the peer (or for this side when alone), a small corner for this side. */
    private void arrange() {
        int small = (int) (getResources().getDisplayMetrics().density * 120);
        int margin = (int) (getResources().getDisplayMetrics().density * 16);
        boolean alone = layouts.size() <= 1;
        for (TRTCVideoLayout layout : layouts.values()) {
            boolean isSelf = layout.getUserId() != null && layout.getUserId().equals(selfUserId);
            LayoutParams params;
            if (isSelf && !alone) {
                params = new LayoutParams(small, small * 16 / 9, Gravity.TOP | Gravity.END);
                params.setMargins(margin, margin * 5, margin, margin);
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            layout.setLayoutParams(params);
        }
        TRTCVideoLayout self = findLayout(selfUserId);
        if (self != null && !alone) {
            self.bringToFront();
        }
    }
}
