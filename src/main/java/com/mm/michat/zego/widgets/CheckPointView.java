/*
 * Shows a challenge stage label and a progress bar with a percent text, inflated from a layout,
 * and animates the bar from its current value to a new one. setCheckPointProgress stores the start
 * in currentProgress and the change in progressDelta, then starts ProgressBarAnim, which writes
 * intermediate values each frame and uses the view tag as a flag. reset returns everything to zero
 * and sets switchHost, which callers read and clear through its getter and setter.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class CheckPointView extends RelativeLayout {
    /**
     * Updated only when an animation ends or when progress is set to 0, not on each frame.
     */
    private float currentProgress = 0f;
    private float progressDelta;
    public RelativeLayout challengeBase;
    public ProgressBar progressBar;
    public TextView tv_checkpoint;
    public TextView progressText;
    private String currentCheckPoint = "1";
    /**
     * One animation object is reused for every update, starting with a 1000 ms duration.
     */
    private ProgressBarAnim progressAnim;
    private boolean switchHost = false;

    public CheckPointView(Context context) {
        super(context);
        initViews(context);
        progressAnim = new ProgressBarAnim();
        progressAnim.setDuration(1000);
    }

    public CheckPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        progressAnim = new ProgressBarAnim();
        progressAnim.setDuration(1000);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_progress_challenge, this);
        challengeBase = (RelativeLayout) findViewById(R.id.rl_challenge_base);
        progressBar = (ProgressBar) findViewById(R.id.progress_challenge);
        tv_checkpoint = (TextView) findViewById(R.id.tv_checkpoint);
        progressText = (TextView) findViewById(R.id.tv_checkpoint_progress);
        // Tag 0 is the idle value of the animation flag; ProgressBarAnim casts the tag to Integer,
        // so it must always hold one.
        setTag(0);
    }

    public void setCheckPointCount(final String count) {
        // The label changes only for a non-empty count that differs from the last one, but the
        // stored value is replaced even when it is empty or null.
        if(tv_checkpoint!=null && !TextUtils.isEmpty(count) && !count.equals(currentCheckPoint)) {
            tv_checkpoint.setText(count+"关");
        }
        currentCheckPoint = count;
    }

    public String getCurrentCheckPoint() {
        return currentCheckPoint;
    }

    public void setCheckPointProgress(final int progress) {
        // Negative values are ignored, and repeating the current value does nothing.
        if(progress>0 && progress != currentProgress) {
            progressDelta = progress - currentProgress;
            // A drop, for example from 80 to 30, restarts from 0 with a delta of 30 instead of
            // animating backwards.
            if(progressDelta < 0) {
                progressDelta = progress;
                currentProgress = 0;
            }
            // The first fill from 0 keeps the longer duration; later increments switch the shared
            // animation to 200 ms, and that duration stays in place afterwards, even after reset.
            if(currentProgress!= 0) {
                progressAnim.setDuration(200);
            }
            progressAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // currentProgress catches up only when the animation ends, so a call made
                    // mid-animation computes its delta from the previous end value.
                    currentProgress = progress;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(progressAnim);
        } else if(progress==0) {
            // Zero is applied at once, without animation.
            if(progressBar!=null) {
                progressBar.setProgress(0);
            }
            if(progressText!=null) {
                progressText.setText("0%");
            }
            currentProgress = progress;
        }
    }

    public void setChallengeVisible(boolean visible) {
        if(challengeBase!=null) {
            challengeBase.setVisibility(visible ? VISIBLE: GONE);
        }
    }

    public void reset() {
        currentProgress = 0;
        progressDelta = 0;
        // The checkpoint becomes "0", so a later setCheckPointCount("0") leaves the label
        // unchanged.
        currentCheckPoint = "0";
        tv_checkpoint.setText("0关");
        progressBar.setProgress(0);
        progressText.setText("0%");
        setTag(0);
        switchHost = true;
    }

    public class ProgressBarAnim extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The final frame sets the tag to 1 (interpolatedTime 1 cast to int); the next call
            // skips drawing once and sets the tag back to 0.
            if ((Integer) getTag() == 1) {
                setTag(0);
            } else {
                // Example: currentProgress 20, delta 50, halfway (0.5) gives 0.5 * 100 * 50 / 100
                // + 20 = 45.
                int progress = (int) (interpolatedTime * 100 * progressDelta / 100 + currentProgress);
                if(progressBar!=null) {
                    progressBar.setProgress(progress);
                }
                if(progressText!=null) {
                    progressText.setText(progress+"%");
                }
                setTag((int) interpolatedTime);
            }
        }
    }

    public boolean isSwitchHost() {
        return switchHost;
    }

    public void setSwitchHost(boolean switchHost) {
        this.switchHost = switchHost;
    }
}
