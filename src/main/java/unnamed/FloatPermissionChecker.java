package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission the floating call / live windows need: check it, or
 * open the system page where the user grants it.
 */
public class FloatPermissionChecker {

    private static FloatPermissionChecker instance;
    private FloatPermissionCallback pendingCallback;

    public static synchronized FloatPermissionChecker getInstance() {
        if (instance == null) {
            instance = new FloatPermissionChecker();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Opens the overlay permission page of this app and tells callback that it was opened; the
     * caller checks again when it resumes.
     */
    public void requestPermission(Activity activity, FloatPermissionCallback callback) {
        pendingCallback = callback;
        if (activity == null) {
            return;
        }
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            }
            activity.startActivity(intent);
            if (callback != null) {
                callback.onRequested();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the callback of a pending request (the screen that asked is going away). */
    public void release() {
        pendingCallback = null;
    }
}
