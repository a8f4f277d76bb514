package com.mm.michat.home.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.videoplayer.view.ShanaiShortVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The layer over a short video: a single tap pauses or resumes the video inside it, a double tap
 * likes it and pops a heart where the finger was. Touches that a child (a button) takes are left
 * to the child.
 */
public class LoveView extends FrameLayout {

    public interface LikeListener {
        void onLiked();
    }

    public interface PauseListener {
        void onPaused();
    }

    private LikeListener likeListener;
    private PauseListener pauseListener;
    private final List<Animator> running = new ArrayList<Animator>();
    private final List<View> hearts = new ArrayList<View>();
    private final Random random = new Random();
    private GestureDetector gestureDetector;

    public LoveView(Context context) {
        super(context);
        init(context);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ShanaiShortVideoView videoView = findVideoView(LoveView.this);
                if (videoView != null) {
                    videoView.clickStart();
                }
                if (pauseListener != null) {
                    pauseListener.onPaused();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                if (likeListener != null) {
                    likeListener.onLiked();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnPauseListener(PauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private static ShanaiShortVideoView findVideoView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ShanaiShortVideoView) {
                return (ShanaiShortVideoView) child;
            }
            if (child instanceof ViewGroup) {
                ShanaiShortVideoView found = findVideoView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void showHeart(float x, float y) {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextColor(Color.parseColor("#FF2D55"));
        heart.setTextSize(64);
        heart.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        heart.setX(x - heart.getMeasuredWidth() / 2f);
        heart.setY(y - heart.getMeasuredHeight());
        heart.setRotation(random.nextInt(60) - 30);
        hearts.add(heart);

        AnimatorSet set = new AnimatorSet();
        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(ObjectAnimator.ofFloat(heart, "scaleX", 2f, 0.9f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 2f, 0.9f, 1f),
                ObjectAnimator.ofFloat(heart, "alpha", 0f, 1f));
        popIn.setDuration(300);
        AnimatorSet flyOut = new AnimatorSet();
        flyOut.playTogether(ObjectAnimator.ofFloat(heart, "translationY", heart.getY(), heart.getY() - 300),
                ObjectAnimator.ofFloat(heart, "scaleX", 1f, 2f),
                ObjectAnimator.ofFloat(heart, "scaleY", 1f, 2f),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        flyOut.setStartDelay(300);
        flyOut.setDuration(500);
        set.playSequentially(popIn, flyOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                hearts.remove(heart);
                removeView(heart);
            }
        });
        running.add(set);
        set.start();
    }

    /** Stops the hearts that are flying and removes them. */
    public void stopAnimation() {
        for (Animator animator : new ArrayList<Animator>(running)) {
            animator.cancel();
        }
        running.clear();
        for (View heart : hearts) {
            removeView(heart);
        }
        hearts.clear();
    }

    public void reset() {
        stopAnimation();
    }
}
