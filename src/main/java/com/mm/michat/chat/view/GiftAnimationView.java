package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A gift flying over the screen: the gift picture with "x count" comes in from the side (left for
 * a sent gift, right for a received one), grows, stays a moment and fades out; the listener hears
 * when it is over.
 */
public class GiftAnimationView extends FrameLayout {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final LinearLayout giftLayout;
    private final boolean isSend;
    private AnimationListener animationListener;

    public GiftAnimationView(Context context, Bitmap bitmap, int count, boolean isSend) {
        super(context);
        this.isSend = isSend;
        setClickable(false);
        giftLayout = new LinearLayout(context);
        giftLayout.setOrientation(LinearLayout.HORIZONTAL);
        giftLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        giftLayout.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView countView = new TextView(context);
        countView.setText("x" + count);
        countView.setTextColor(Color.parseColor("#ffce21"));
        countView.setTextSize(28);
        giftLayout.addView(countView);
        giftLayout.setAlpha(0f);
        addView(giftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void start() {
        float from = (isSend ? -1 : 1) * getWidth() / 2f;
        giftLayout.setTranslationX(from);
        giftLayout.setScaleX(0.5f);
        giftLayout.setScaleY(0.5f);
        giftLayout.animate().translationX(0f).alpha(1f).scaleX(1f).scaleY(1f).setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        giftLayout.animate().alpha(0f).setStartDelay(1500).setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (animationListener != null) {
                                            animationListener.onAnimationEnd();
                                        }
                                    }
                                }).start();
                    }
                }).start();
    }
}
