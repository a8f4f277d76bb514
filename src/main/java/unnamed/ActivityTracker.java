package unnamed;

import android.app.Activity;

/**
 * Called by a screen when it stops: the soft keyboard it may have left open is closed, so it does
 * not stay over the screen that comes next.
 */
public class ActivityTracker {

    public static void onActivityStopped(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            KeyboardUtils.hideKeyboard(activity);
        } catch (Exception e) {
            Logger.e("ActivityTracker", "onActivityStopped: " + e.getMessage());
        }
    }
}
