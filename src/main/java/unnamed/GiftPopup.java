package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The popup that holds the gift panel on the call screens. While it shows, the screen behind is
 * dimmed to the background alpha; dismissing it restores the screen.
 */
public class GiftPopup {

    private final Context context;
    private PopupWindow popupWindow;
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
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    /** Shows the popup at the given place relative to parent's window and dims the screen. */
    public GiftPopup showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null && parent != null) {
            setWindowAlpha(backgroundAlpha);
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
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
