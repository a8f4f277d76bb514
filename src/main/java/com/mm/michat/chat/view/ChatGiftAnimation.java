package com.mm.michat.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.GiftAnimationCallback;

/**
 * Full-screen overlay that plays one gift: the gift picture zooms in at the center, stays a
 * moment and flies off (up when sent, down when received). When it is over, animationCallback
 * gets event 1.
 */
public class ChatGiftAnimation extends FrameLayout {

    /** Event given to animationCallback when the animation has ended. */
    public static final int EVENT_END = 1;

    public GiftAnimationCallback animationCallback;

    private final ImageView giftImage;
    private boolean playing;

    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftImage = new ImageView(context);
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        addView(giftImage, new LayoutParams(size, size, Gravity.CENTER));
        setClickable(false);
    }

    public void setGiftResource(Bitmap bitmap) {
        giftImage.setImageBitmap(bitmap);
    }

    /** Plays the gift; isSend makes it fly up (sent by this user) rather than down. */
    public void play(boolean isSend) {
        if (playing) {
            return;
        }
        playing = true;
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation zoom = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(500);
        set.addAnimation(zoom);
        TranslateAnimation fly = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, isSend ? -2f : 2f);
        fly.setStartOffset(1800);
        fly.setDuration(500);
        set.addAnimation(fly);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(1800);
        fade.setDuration(500);
        set.addAnimation(fade);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playing = false;
                if (animationCallback != null) {
                    animationCallback.onCallback(EVENT_END, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        giftImage.startAnimation(set);
    }

    public void startAnimation(boolean isSend) {
        play(isSend);
    }

    public void stop() {
        playing = false;
        giftImage.clearAnimation();
    }
}
