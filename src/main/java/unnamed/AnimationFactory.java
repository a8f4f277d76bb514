package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Small animations of the call screens' gift panel: fade, and slide up / down by a fraction of
 * the view's own height.
 */
public class AnimationFactory {

    public static Animation createAlphaAnimation(long durationMs, float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMs);
        return animation;
    }

    /** Vertical slide from fromY to toY, both in multiples of the view's height. */
    public static Animation createTranslateAnimation(long durationMs, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMs);
        return animation;
    }
}
