package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants what calls need in the background: the overlay
 * (floating window) permission, the app's permission page (microphone / camera), auto start and
 * background pop-ups (both on the app details page, where vendors keep them).
 */
public class FloatPermissionSettings {

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppDetails(context);
        }
    }

    private static void openAppDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** The floating-window permission page. */
    public static void openWindowSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
        } else {
            openAppDetails(context);
        }
    }

    public static void openSettings(Context context) {
        openWindowSettings(context);
    }

    public static void openSoundOrCameraSettings(Context context) {
        openAppDetails(context);
    }

    public static void openAutoStart(Context context) {
        openAppDetails(context);
    }

    public static void openBackgroundPopup(Context context) {
        openAppDetails(context);
    }
}
