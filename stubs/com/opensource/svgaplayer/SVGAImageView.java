// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that plays its drawable for a set time per loop (its level the frame), reporting steps, repeats and the end to the app's unnamed.SvgaCallback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SvgaCallback;

public class SVGAImageView extends ImageView {

    private static final int FPS = 20;

    private SvgaCallback callback;
    private ValueAnimator animator;
    private long durationMillis = 3000;
    private int loops = 1;
    private int loopsPlayed;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    /** How many times one play runs its drawable; 0 runs until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Length of one pass in milliseconds. */
    public void setDuration(long durationMillis) {
        this.durationMillis = Math.max(1, durationMillis);
    }

    public void setClearsAfterStop(boolean clears) {
        clearsAfterStop = clears;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Plays the current drawable from its first frame. */
    public void startAnimation() {
        stopAnimation(false);
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
        loopsPlayed = 0;
        final int frames = (int) Math.max(1, durationMillis * FPS / 1000);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setDuration(durationMillis);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (getDrawable() != null) {
                    getDrawable().setLevel(frame);   // the frame it draws
                }
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                loopsPlayed++;
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                finishDrawable();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        finishDrawable();
        if (clear) {
            setImageDrawable(null);
        }
    }

    private void finishDrawable() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
    }
}
