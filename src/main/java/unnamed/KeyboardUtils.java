package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void openSoftKeyboard(View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(Activity activity) {
        hide(activity);
    }

    /** Hides the keyboard of the view. */
    public static void closeSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    /** Hides the keyboard of the context's activity (if it is one). */
    public static void closeSoftKeyboard(Context context) {
        if (context instanceof Activity) {
            hide((Activity) context);
        }
    }

    /** True while the keyboard is active for the view. */
    public static boolean isKeyboardShowing(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null && imm.isActive(view)) {
            Rect frame = new Rect();
            view.getRootView().getWindowVisibleDisplayFrame(frame);
            int hidden = view.getRootView().getHeight() - frame.bottom;
            return hidden > view.getRootView().getHeight() / 5;
        }
        return false;
    }

    /** The line height of the text view's font, in px. */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static int dip2px(Context context, double dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dp2px(Context context, double dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
