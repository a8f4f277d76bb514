package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Screen handling of the call and live screens: portrait lock, keeping the screen awake during
 * a call (wake lock), the window brightness (set, restore to the system value, or dark while the
 * phone is held to the ear).
 */
public class ScreenOrientationHelper {

    private static final String TAG = "ScreenOrientationHelper";
    private static Context appContext;
    private static PowerManager.WakeLock wakeLock;

    public static void init(Context context) {
        appContext = context == null ? MiChatApplication.getInstance() : context.getApplicationContext();
    }

    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Keeps the screen on and bright until releaseWakeLock(). */
    @SuppressLint("InvalidWakeLockTag")
    public static synchronized void acquireWakeLock() {
        if (appContext == null) {
            init(null);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            wakeLock.acquire();
        }
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            wakeLock = null;
        }
    }

    /** Sets the window brightness from a system brightness value (0-255). */
    public static void setBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255.0f;
        activity.getWindow().setAttributes(params);
    }

    /** Gives the brightness back to the system setting. */
    public static void restoreBrightness(Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }

    /** Darkens the screen while the phone is near the face. */
    public static void turnOffScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        activity.getWindow().setAttributes(params);
    }
}
