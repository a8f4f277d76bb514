package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the fade and slide animations of the live beauty panel.
 */
public class AnimationUtil {

    public static Animation createAlphaAnimation(int durationMillis, float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMillis);
        return animation;
    }

    /** Slides vertically; the values are fractions of the view's own height. */
    public static Animation createTranslateAnimation(int durationMillis, float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(durationMillis);
        return animation;
    }
}
