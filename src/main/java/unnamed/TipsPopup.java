package unnamed;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * A popup built by PopupBuilder from a layout, size and PopupAnimConfig.
 */
public class TipsPopup extends BasePopupWindow {

    public TipsPopup(Context context, int layoutId, int width, int height, PopupAnimConfig config) {
        super(context, width, height);
        setContentView(layoutId);
        if (config != null) {
            setShowAnimation(config.showAnimation);
            setDismissAnimation(config.dismissAnimation);
            setOffsetX(config.offsetX);
            setOffsetY(config.offsetY);
            setBackgroundColor(config.backgroundColor);
        }
    }
}
