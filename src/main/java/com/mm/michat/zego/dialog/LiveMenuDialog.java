/*
 * Bottom menu dialog whose root slides up from below while each visible menu item bounces in after
 * a staggered delay. Clicking any item starts closing the menu and posts a named AnalyticsEvent on
 * EventBus, leaving the action itself to whichever subscriber handles that name. Dismissal is
 * overridden so the root first slides back down and the real dismiss only runs when that animation
 * ends.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.michat.R;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsEvent;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.AppInstallChecker;
import unnamed.BounceEvaluator;
import org.greenrobot.eventbus.EventBus;

public class LiveMenuDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ll_anchor_beauty)
    public LinearLayout ll_anchor_beauty;
    @BindView(R.id.ll_text)
    public LinearLayout ll_text;
    @BindView(R.id.ll_luck)
    public LinearLayout ll_luck;
    @BindView(R.id.ll_camera)
    public LinearLayout ll_camera;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.ll_gift)
    public LinearLayout ll_gift;
    @BindView(R.id.ll_mounts)
    public LinearLayout ll_mounts;

    private boolean isAnchor;
    /**
     * Per-item bounce length in milliseconds; DialogAlphaAnimation also compares its own duration
     * with this value and fadeDuration to choose an alpha ramp.
     */
    private int itemAnimDuration = 450;
    /**
     * Length in milliseconds of the root slide in animateRoot, used both for opening and for
     * closing.
     */
    private int fadeDuration = 350;
    private int bounceTension = 150;

    /**
     * Used here only to post the delayed per-item animations; it is created in onViewCreated.
     */
    private DialogHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_menu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAnchor = bundle.getBoolean("isAnchor");
        }

        LiveUiUtils.resetClickTime();

        UserSession.saveLiveMenuVersion(AppInstallChecker.getVersionCode(mContext));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before animateMenuItems, which posts its delayed runnables to it.
        handler = new DialogHandler(new WeakReference<LiveMenuDialog>(LiveMenuDialog.this));

        animateMenuItems();

        ll_text.setOnClickListener(this);
        ll_anchor_beauty.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_gift.setOnClickListener(this);
        ll_luck.setOnClickListener(this);
        ll_mounts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This only starts the slide-out animation, so the event below is posted while the menu is
        // still visible and the dialog closes about fadeDuration later.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_text:
                EventBus.getDefault().post(new AnalyticsEvent("set_text_size"));
                break;
            case R.id.ll_gift:
                EventBus.getDefault().post(new AnalyticsEvent("rush_rank"));
                break;
            case R.id.ll_anchor_beauty:
                EventBus.getDefault().post(new AnalyticsEvent("set_beauty"));
                break;
            case R.id.ll_camera:
                EventBus.getDefault().post(new AnalyticsEvent("set_camera"));
                break;
            case R.id.ll_luck:
                EventBus.getDefault().post(new AnalyticsEvent("open_luck"));
                break;
            case R.id.ll_mounts:
                EventBus.getDefault().post(new AnalyticsEvent("open_shop"));
                break;
        }
    }

    private void animateMenuItems() {
        if (ll_root == null) return;

        // Moves the root from one full parent height below to its resting place; since toYDelta is
        // 0, the end listener does not dismiss.
        animateRoot(1f, 0f);

        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);

            // Gone children are skipped but still count in i, so the delay follows layout
            // position: child 0 starts at 0 ms and child 2 at 180 ms even when child 1 is gone.
            if (child.getVisibility() == View.GONE) continue;

            // Hidden until its runnable runs, so the item does not appear at its final position
            // before its bounce starts.
            child.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each item moves from 600 pixels below up to its place over itemAnimDuration,
                    // with the bounce evaluator at tension bounceTension shaping the motion.
                    ValueAnimator va = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    va.setDuration(itemAnimDuration);
                    BounceEvaluator bounceEvaluator = new BounceEvaluator();
                    bounceEvaluator.setTension(bounceTension);
                    va.setEvaluator(bounceEvaluator);
                    va.start();
                }
            }, i * 90);
        }
    }

    /**
     * Y deltas are fractions of the parent's height, so 1 means one full parent height below; the
     * end listener dismisses only when toYDelta is exactly 1, which is the case only for the call
     * from dismiss.
     */
    private void animateRoot(float fromYDelta, final float toYDelta) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, fromYDelta,
                Animation.RELATIVE_TO_PARENT, toYDelta);
        animation.setDuration(fadeDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toYDelta == 1f) {
                    // Calls the base class dismiss directly; calling the overridden dismiss here
                    // would start the slide-out again instead of closing.
                    LiveMenuDialog.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_root.startAnimation(animation);
    }

    /**
     * Every dismiss, including the one in onClick, goes through the slide-out, so the dialog
     * really closes only after fadeDuration.
     */
    @Override
    public void dismiss() {
        animateRoot(0f, 1f);
    }

    /**
     * Sets the dialog window's alpha; any exception, such as a missing dialog or window, is caught
     * and only printed.
     */
    private void setWindowAlpha(float f) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = f;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the window alpha on each frame according to its own duration: with itemAnimDuration
     * (450) it fades from 1.0 to 0.3, so halfway gives 0.65, and with fadeDuration (350) it goes
     * from 0.7 to 1.0, so halfway gives 0.85; any other duration leaves the alpha alone.
     */
    class DialogAlphaAnimation extends Animation {

        private DialogAlphaAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            long duration = getDuration();

            if (duration == itemAnimDuration) {
                setWindowAlpha((float) (1.0 - 0.7 * interpolatedTime));
            } else if (duration == fadeDuration) {
                setWindowAlpha((float) (0.7 + 0.3 * interpolatedTime));
            }
        }
    }

    /**
     * Handler that holds the dialog only through a weak reference, so pending posts do not keep
     * the dialog reachable; its handleMessage only passes messages to the base class.
     */
    static class DialogHandler extends Handler {

        private WeakReference<LiveMenuDialog> dialogRef;

        public DialogHandler(WeakReference<LiveMenuDialog> dialogWeakReference) {
            dialogRef = dialogWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
