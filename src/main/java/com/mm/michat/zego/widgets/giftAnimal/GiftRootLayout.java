package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.bean.GiftBean;

import java.util.LinkedList;

import unnamed.LiveUiUtils;

/**
 * Shows sent gifts as banners on the left of the room: sender's avatar and name, the gift and
 * "x count". At most MAX_SHOWN banners are shown at once; the others wait in a queue, and each
 * banner leaves after SHOW_MILLIS.
 */
public class GiftRootLayout extends LinearLayout {

    private static final int MAX_SHOWN = 2;
    private static final long SHOW_MILLIS = 3000;

    private final LinkedList<GiftBean> pending = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GiftRootLayout(Context context) {
        this(context, null);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Queues a gift banner; it shows as soon as a place is free. */
    public void addGift(GiftBean gift) {
        if (gift == null) {
            return;
        }
        gift.setTheLatestRefreshTime(System.currentTimeMillis());
        pending.add(gift);
        showNext();
    }

    private void showNext() {
        while (getChildCount() < MAX_SHOWN && !pending.isEmpty()) {
            final View item = createItem(pending.poll());
            addView(item);
            TranslateAnimation in = new TranslateAnimation(-getWidth(), 0, 0, 0);
            in.setDuration(300);
            item.startAnimation(in);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation out = new AlphaAnimation(1f, 0f);
                    out.setDuration(300);
                    item.startAnimation(out);
                    removeView(item);
                    showNext();
                }
            }, SHOW_MILLIS);
        }
    }

    private View createItem(GiftBean gift) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_live_gift_banner, this, false);
        LiveUiUtils.loadHeadImage(gift.getUserAvatar(), (ImageView) item.findViewById(R.id.iv_avatar));
        LiveUiUtils.loadDefaultImage(gift.getGiftImage(), (ImageView) item.findViewById(R.id.iv_gift));
        ((TextView) item.findViewById(R.id.tv_user_name)).setText(gift.getUserName());
        ((TextView) item.findViewById(R.id.tv_gift_name)).setText(gift.getGiftName());
        ((TextView) item.findViewById(R.id.tv_gift_count)).setText("x" + gift.getGroup());
        return item;
    }

    /** Drops the queued and shown banners. */
    public void clearGifts() {
        pending.clear();
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
