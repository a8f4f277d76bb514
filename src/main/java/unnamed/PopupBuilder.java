package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and shows a TipsPopup: PopupBuilder.with(ctx).contentView(layout).width(w).height(h)
 * .config(config).show(anchor).
 */
public class PopupBuilder {

    private final Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupAnimConfig config;

    private PopupBuilder(Context context) {
        this.context = context;
    }

    public static PopupBuilder with(Context context) {
        return new PopupBuilder(context);
    }

    public PopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PopupBuilder width(int width) {
        this.width = width;
        return this;
    }

    public PopupBuilder height(int height) {
        this.height = height;
        return this;
    }

    public PopupBuilder config(PopupAnimConfig config) {
        this.config = config;
        return this;
    }

    public TipsPopup build() {
        return new TipsPopup(context, layoutId, width, height, config);
    }

    /** Builds the popup and shows it at the anchor. */
    public TipsPopup show(View anchor) {
        TipsPopup popup = build();
        popup.showPopupWindow(anchor);
        return popup;
    }
}
