/*
 * Lets an app bar in a CoordinatorLayout stretch past its laid-out height when the user keeps
 * pulling down on a DisInterceptNestedScrollView, then return to rest when the gesture stops.
 * onLayoutChild finds the toolbar, middle and target views by tag and records their resting
 * heights. onNestedPreScroll sends pull distance to applyOverScroll, which scales the target view,
 * lowers the app bar's bottom edge and moves the middle view with it. onStopNestedScroll calls
 * springBack to undo all three, animated unless a fast upward fling cleared canAnimate. An
 * optional OverScrollListener receives a progress value from 0 to 1 throughout.
 */
package com.mm.michat.home.ui.widget.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.home.ui.widget.DisInterceptNestedScrollView;

import unnamed.ViewScaler;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    private final static String TOOLBAR_TAG = "toolbar";
    private final static String MIDDLE_TAG = "middle";

    private final static String TAG = "overScroll";

    /**
     * Pull distance accumulated over one gesture, in pixels: it grows on downward drags (negative
     * dy), shrinks on upward ones and is zeroed by springBack.
     */
    private float overScrollDistance;
    /**
     * Current scale of the target view, never below 1; springBack animates from this value.
     */
    private float scale;
    private int appBarHeight;
    private int targetHeight;

    /**
     * App bar bottom set by the last applyOverScroll, used as the start point of the spring-back
     * interpolation.
     */
    private int targetBottom;
    private int middleHeight;

    // 最大拉伸高度 1500px
    private final static float MAX_OVER_SCROLL = 1500;
    private Toolbar toolbar;
    /**
     * Set to true at every nested scroll start; a fast upward fling clears it so springBack snaps
     * instead of animating.
     */
    private boolean canAnimate;
    private ViewGroup middleView;
    private View mTargetView;
    /**
     * True while the spring-back animation runs; it blocks both new over-scroll and a second
     * springBack.
     */
    private boolean isAnimating = false;
    private final float OVER_SCROLL_FACTOR = 0.3f;
    private final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Alpha is the collapsed fraction of the app bar, so the toolbar fades in as it
            // collapses: an offset of -150 with a 300 px scroll range gives 0.5, and fully
            // expanded gives 0.
            Float alpha = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
            toolbar.setAlpha(alpha);
        }
    };

    public AppBarLayoutOverScrollViewBehavior() {
        super();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(final CoordinatorLayout parent, final AppBarLayout abl, int layoutDirection) {
        boolean layout = super.onLayoutChild(parent, abl, layoutDirection);
        // Views are looked up by tag only while unset, and heights are captured only the first
        // time the target view is found, so later size changes are not picked up.
        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
        }
        if (middleView == null) {
            middleView = (ViewGroup) parent.findViewWithTag(MIDDLE_TAG);
        }
        if (mTargetView == null) {
            mTargetView = parent.findViewWithTag(TAG);
            if (mTargetView != null) {
                initViews(abl);
            }
        }
        // onLayoutChild runs on every layout, so the listener is removed before it is added to
        // keep a single registration.
        abl.removeOnOffsetChangedListener(offsetChangedListener);
        abl.addOnOffsetChangedListener(offsetChangedListener);
        return layout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        canAnimate = true;
        // Nested scrolls from a DisInterceptNestedScrollView are accepted on any axis; other views
        // fall back to the default check.
        if (target instanceof DisInterceptNestedScrollView) {
            return true;
        } else {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        // Over-scroll takes the event when no spring-back is running, the target exists, and
        // either the user pulls down (dy < 0) with the app bar at or past its resting height, or
        // pushes up (dy > 0) while it is still stretched; otherwise normal collapsing applies.
        if (!isAnimating && mTargetView != null && ((dy < 0 && child.getBottom() >= appBarHeight) || (dy > 0 && child.getBottom() > appBarHeight))) {
            applyOverScroll(child, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // A positive velocityY is an upward fling; above 100 the release snaps back without
        // animation.
        if (velocityY > 100) {
            canAnimate = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        // Every gesture end restores the resting layout if any positive over-scroll distance
        // remains.
        springBack(child);
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    private void initViews(AppBarLayout child) {
        // Clipping is turned off so the scaled target can draw outside the app bar's bounds.
        child.setClipChildren(false);
        appBarHeight = child.getHeight();
        targetHeight = mTargetView.getHeight();
        middleHeight = middleView.getHeight();
    }

    private void applyOverScroll(AppBarLayout child, View target, int dy) {
        // Example: after 300 px of pull, scale = 300 / 1500 + 1 = 1.2, and a 600 px target moves
        // the app bar bottom down by 600 / 2 * 0.2 = 60 px; the cap keeps scale at most 2, and a
        // negative total from pushing up is clamped to 1.
        overScrollDistance += -dy;
        overScrollDistance = Math.min(overScrollDistance, MAX_OVER_SCROLL);
        scale = Math.max(1, overScrollDistance / MAX_OVER_SCROLL + 1);
        ViewScaler.setScaleX(mTargetView, scale);
        ViewScaler.setScaleY(mTargetView, scale);

        targetBottom = appBarHeight + (int) (targetHeight / 2 * (scale - 1));
        child.setBottom(targetBottom);

        // Resetting the scrolling view's offset keeps its content in place while the app bar
        // stretches.
        target.setScrollY(0);
        // The middle view keeps its recorded height and stays anchored to the new app bar bottom.
        middleView.setTop(targetBottom - middleHeight);
        middleView.setBottom(targetBottom);
        if (overScrollListener != null) {
            // Progress reaches 1 once scale is 1.3, which is 450 px of pull; a scale of 1.15
            // reports 0.5.
            float overScroll = (scale - 1) / OVER_SCROLL_FACTOR;
            overScroll = Math.min(overScroll, 1);
            overScrollListener.onOverScroll(overScroll, false);
        }

    }

    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }


    OverScrollListener overScrollListener;
    //回弹
    private void springBack(final AppBarLayout child) {
        // Distance is zeroed at once, so a repeated stop event before the animation ends does
        // nothing.
        if (!isAnimating && overScrollDistance > 0) {
            isAnimating = true;
            overScrollDistance = 0;
            if (canAnimate) {
                // Scale animates from its current value to 1 over 200 ms, while the app bar bottom
                // and the middle view's top move linearly from targetBottom back to appBarHeight
                // by the animated fraction.
                ValueAnimator animator = ValueAnimator.ofFloat(scale, 1).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (float) animation.getAnimatedValue();
                        ViewScaler.setScaleX(mTargetView, fraction);
                        ViewScaler.setScaleY(mTargetView, fraction);
                        child.setBottom((int) (targetBottom - (targetBottom - appBarHeight) * animation.getAnimatedFraction()));

                        middleView.setTop((int) (targetBottom - (targetBottom - appBarHeight) * animation.getAnimatedFraction() - middleHeight));

                        if (overScrollListener != null) {
                            // Progress uses the same 0.3 factor as during the pull, flagged as a
                            // reset.
                            float overScroll = (fraction - 1) / OVER_SCROLL_FACTOR;
                            overScroll = Math.min(overScroll, 1);
                            overScrollListener.onOverScroll(overScroll, true);
                        }

                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end callback clears the flag, which allows over-scroll again.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                // Without animation everything snaps to rest at once and the listener receives 0 a
                // single time.
                ViewScaler.setScaleX(mTargetView, 1);
                ViewScaler.setScaleY(mTargetView, 1);
                child.setBottom(appBarHeight);
                middleView.setTop(appBarHeight - middleHeight);
                isAnimating = false;
                if (overScrollListener != null) {
                    overScrollListener.onOverScroll(0, true);
                }
            }

        }
    }


    /**
     * y is the over-scroll progress, 0 at rest and capped at 1; isReset is true for updates coming
     * from springBack.
     */
    public interface OverScrollListener {
        void onOverScroll(float y, boolean isReset);
    }
}
