/*
 * Builds view animations. The fade and slide factories return unstarted view animations for the
 * caller to start, while pulseScale and the two menu slides create and start property animators at
 * once. pulseScale keeps its animator in a static field so stopPulse can end it later, and that
 * field holds only the most recently started pulse. slideMenu and slideSmallMenu move a view along
 * translationX by fixed dp distances over 500 ms.
 */
package unnamed;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    /**
     * Shared by pulseScale and stopPulse; it is null before any pulse starts and after a pulse has
     * been stopped.
     */
    private static ObjectAnimator currentAnimator = null;

    public static AlphaAnimation createFadeAnimation(long duration, float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        // Fill-after keeps the view at toAlpha once the animation finishes, instead of snapping
        // back to its original alpha.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        return animation;
    }

    public static TranslateAnimation createHorizontalSlide(long duration, float fromX, float toX) {
        // Type 2 is Animation.RELATIVE_TO_PARENT, so fromX and toX are fractions of the parent's
        // width; fromX -1 and toX 0 slide the view in from one parent width to the left while Y
        // stays at 0.
        TranslateAnimation animation = new TranslateAnimation(2, fromX, 2, toX, 2, 0.0F, 2, 0.0F);
        animation.setDuration(duration);
        return animation;
    }

    public static TranslateAnimation createVerticalSlide(long duration, float fromY, float toY) {
        // Uses the same parent-relative mode as the horizontal slide, with Y as a fraction of the
        // parent's height and X fixed at 0.
        TranslateAnimation animation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, fromY, 2, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * A null view is ignored. The keyframes run from scale 1 up to peakScale at a quarter, sit at
     * holdScale from half to three quarters, and return to 1 at the end; with a duration of 800
     * that is the peak at 200 ms and the hold from 400 to 600 ms.
     */
    public static void pulseScale(View view, float peakScale, float holdScale, float ignoredScale, long duration) {
        if (view == null) {
            return;
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F),
                Keyframe.ofFloat(0.25F, peakScale), Keyframe.ofFloat(0.5F, holdScale), Keyframe.ofFloat(0.75F, holdScale), Keyframe.ofFloat(1.0F, 1.0F)});
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F),
                Keyframe.ofFloat(0.25F, peakScale), Keyframe.ofFloat(0.5F, holdScale), Keyframe.ofFloat(0.75F, holdScale), Keyframe.ofFloat(1.0F, 1.0F)});
        currentAnimator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{scaleX, scaleY});
        // -1 is ValueAnimator.INFINITE, so the pulse loops until stopPulse ends it.
        currentAnimator.setRepeatCount(-1);
        currentAnimator.setDuration(duration);
        currentAnimator.start();
    }

    /**
     * Show animates translationX from minus 245 dp to 0, which slides the view in from the left,
     * and hide runs the reverse. Nothing happens when context is null, because the dp conversion
     * needs it.
     */
    public static void slideMenu(Context context, View view, boolean show) {
        if (context != null) {
            DensityUtil.getScreenWidth(context);
            if (show) {
                new ObjectAnimator();
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{-DensityUtil.dpToPx(context, 245.0F), 0.0F});
                animator.setDuration(500L);
                animator.start();
            } else {
                new ObjectAnimator();
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, -DensityUtil.dpToPx(context, 245.0F)});
                animator.setDuration(500L);
                animator.start();
            }
        }
    }

    /**
     * Mirrors slideMenu from the right with 60 dp: show moves translationX from +60 dp to 0, and
     * hide moves it from 0 to +60 dp.
     */
    public static void slideSmallMenu(Context context, View view, boolean show) {
        if (context != null) {
            if (show) {
                new ObjectAnimator();
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{DensityUtil.dpToPx(context, 60.0F), 0.0F});
                animator.setDuration(500L);
                animator.start();
            } else {
                new ObjectAnimator();
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, DensityUtil.dpToPx(context, 60.0F)});
                animator.setDuration(500L);
                animator.start();
            }
        }
    }

    /**
     * end() jumps the animator to its final values, and the last keyframe sets scale 1, so the
     * view is left at normal size. Clearing the field makes a second call do nothing.
     */
    public static void stopPulse() {
        if (currentAnimator != null) {
            currentAnimator.end();
            currentAnimator = null;
        }
    }
}
