package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look: dark (light-mode) icons and text on a light status bar, or a translucent
 * status bar the layout draws under.
 */
public class StatusBarUtil {

    /** Dark icons and text on the status bar when dark is true (API 23+), light ones otherwise. */
    public static void setLightMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarLight(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarStyle(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarTextDark(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setDarkFont(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void applyStatusBar(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    /** A transparent status bar with the layout drawn under it, when translucent is true. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }
}
