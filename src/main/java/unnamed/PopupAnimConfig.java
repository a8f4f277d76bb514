package unnamed;

import android.view.animation.Animation;

/**
 * Settings of a quick popup: show and dismiss animations, offset from the anchor and background
 * color.
 */
public class PopupAnimConfig {

    Animation showAnimation;
    Animation dismissAnimation;
    int offsetX;
    int offsetY;
    int backgroundColor = 0x88000000;

    public PopupAnimConfig withShowAnimation(Animation animation) {
        this.showAnimation = animation;
        return this;
    }

    public PopupAnimConfig withDismissAnimation(Animation animation) {
        this.dismissAnimation = animation;
        return this;
    }

    public PopupAnimConfig offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public PopupAnimConfig offsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public PopupAnimConfig backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }
}
