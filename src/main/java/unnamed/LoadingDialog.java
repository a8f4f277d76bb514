package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one "please wait" dialog of the app: a spinner and a text. Showing it again replaces the one
 * shown before; dismiss (or hide) closes it.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context, String message) {
        show(context, message, true, false);
    }

    public static void show(Context context, String message, boolean cancelable) {
        show(context, message, cancelable, false);
    }

    public static synchronized void show(Context context, String message, boolean cancelable,
                                         boolean cancelOnTouchOutside) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(DensityUtil.dip2px(context, 8));
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        if (!StringUtils4.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, pad / 2, 0, 0);
            root.addView(text);
        }
        d.setContentView(root);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelOnTouchOutside);
        try {
            d.show();
            dialog = d;
        } catch (Exception e) {
            Logger.e("LoadingDialog", "show: " + e.getMessage());
        }
    }

    public static void showLoading(Context context, String message) {
        show(context, message);
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        show(context, message, cancelable);
    }

    public static void showLoading(Context context, String message, boolean cancelable,
                                   boolean cancelOnTouchOutside) {
        show(context, message, cancelable, cancelOnTouchOutside);
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Logger.e("LoadingDialog", "dismiss: " + e.getMessage());
            }
            dialog = null;
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }
}
