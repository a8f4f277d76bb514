/*
 * Plays a full-screen gift animation over this activity when a main-thread EventBus gift event
 * names this exact runtime class and carries a bitmap. A gift count of one or less uses a
 * ChatGiftAnimation, and a larger count uses a GiftAnimationView. Each new view is added with
 * addContentView, started on a posted runnable, and removed from the content frame when its end
 * callback fires. The giftView field tracks only the newest view, and removeGiftView detaches that
 * view's listener before removing it.
 */
package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.GiftAnimationCallback;
import unnamed.GiftEventHolder;
import org.greenrobot.eventbus.Subscribe;

public abstract class GiftBaseActivity extends MichatBaseActivity {
    protected ChatGiftAnimation giftAnimation;
    /**
     * Rewritten on every matching event: sendType 1 gives true, any other value false. The posted
     * start runnables read this field when they run, not when they are posted.
     */
    boolean isSend = true;
    private View giftView;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftEventHolder.GiftEventInfo giftAnimation) {
        int sendType = giftAnimation.getSendType();
        String giftCount = giftAnimation.getGiftCount();
        String className = giftAnimation.getClassName();
        Bitmap bitmap = giftAnimation.getBitmap();
        // Matches against getClass().getName(), the concrete subclass name, so an event aimed at a
        // subclass is ignored by every other activity. A missing bitmap drops the event.
        if (className.equals(getClass().getName()) && bitmap != null) {
            // An empty count is treated as a single gift.
            if (TextUtils.isEmpty(giftCount)) {
                giftCount = "1";
            }
            if (sendType == 1) {
                isSend = true;
            } else {
                isSend = false;
            }
            // A non-numeric count throws NumberFormatException here. Worked example: "1", "0" or
            // "-2" take the single-gift branch; "5" builds a GiftAnimationView with count 5.
            if (Integer.parseInt(giftCount) <= 1) {
                final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
                chatGiftAnimation.setGiftResource(giftAnimation.getBitmap());
                chatGiftAnimation.animationCallback = new GiftAnimationCallback() {
                    @Override
                    public void onCallback(int code, Object value) {
                        // Only callback code 1 removes the view; any other code leaves it on
                        // screen.
                        if (code == 1) {
                            // If this view is still the tracked one, removeGiftView also clears
                            // the callback and the field. An older view is simply removed from the
                            // content frame.
                            if (giftView == chatGiftAnimation) {
                                removeGiftView();
                            } else {
                                ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(chatGiftAnimation);
                            }
                        }
                    }
                };
                // Posting queues the start on the main thread, so it runs after addContentView
                // below has attached the view.
                chatGiftAnimation.post(new Runnable() {
                    @Override
                    public void run() {
                        chatGiftAnimation.startAnimation(isSend);
                    }
                });
                // Only the latest view is tracked; an earlier view still playing removes itself
                // directly when its animation ends.
                giftView = chatGiftAnimation;
                // MATCH_PARENT in android.R.id.content stacks the view over the whole existing
                // layout. Several gifts can overlap if events arrive before earlier animations
                // end.
                addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            } else {
                // The count parsed above is passed on, so this view receives a value of at least
                // 2.
                final GiftAnimationView giftAnimationView = new GiftAnimationView(this, bitmap, Integer.parseInt(giftCount), isSend);
                giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (giftView == giftAnimationView) {
                            removeGiftView();
                        } else {
                            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(giftAnimationView);
                        }
                    }
                });
                giftAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        giftAnimationView.start();
                    }
                });
                giftView = giftAnimationView;
                addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * A no-op when nothing is tracked, so a second end callback for the same view does no harm.
     */
    private void removeGiftView() {
        if (giftView != null) {
            // Any tracked view that is not a ChatGiftAnimation is cast to GiftAnimationView; only
            // those two types are ever stored in giftView.
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).animationCallback = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(giftView);
            giftView = null;
        }
    }

}
