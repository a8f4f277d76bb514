package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The popup that holds the gift panel on the call screens: a layer over the activity's content that
 * dims the screen behind to the background alpha and shows the panel at the given gravity. It is
 * in the activity's own window (not a PopupWindow), as the panel's gift pages are fragments whose
 * container the activity's fragment manager looks up there.
 */
public class GiftPopup {

    private final Context context;
    private FrameLayout layer;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View contentView;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private float backgroundAlpha = 1.0f;
    private PopupWindow.OnDismissListener onDismissListener;

    private GiftPopup(Context context) {
        this.context = context;
    }

    private GiftPopup build() {
        layer = new FrameLayout(context);
        layer.setBackgroundColor(Color.argb(Math.round((1.0f - backgroundAlpha) * 255), 0, 0, 0));
        layer.setClickable(true);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsideTouchable) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /** Shows the panel over parent's activity at the gravity given and dims the screen behind. */
    public GiftPopup showAtLocation(View parent, int gravity, int x, int y) {
        if (layer != null && parent != null && contentView != null && context instanceof Activity) {
            if (contentView.getParent() instanceof ViewGroup) {   // still in an earlier layer
                ViewGroup old = (ViewGroup) contentView.getParent();
                old.removeView(contentView);
                if (old.getParent() instanceof ViewGroup) {
                    ((ViewGroup) old.getParent()).removeView(old);
                }
            }
            contentView.setClickable(true);
            layer.addView(contentView, new FrameLayout.LayoutParams(width, height, gravity));
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(layer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer.removeView(contentView);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    public static class Builder {
        private final GiftPopup popup;

        public Builder(Context context) {
            popup = new GiftPopup(context);
        }

        public Builder setSize(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        public Builder setView(View contentView) {
            popup.contentView = contentView;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            popup.outsideTouchable = outsideTouchable;
            return this;
        }

        /** Alpha of the screen behind while the popup shows (1 = not dimmed). */
        public Builder setBackgroundAlpha(float alpha) {
            popup.backgroundAlpha = alpha;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            popup.onDismissListener = listener;
            return this;
        }

        public GiftPopup create() {
            return popup.build();
        }
    }
}
