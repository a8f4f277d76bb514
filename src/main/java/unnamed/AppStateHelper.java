package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App state checks for the end of a call: whether this app's process is in the foreground, and
 * the clean-up when a call screen closes while the app is in the background (no call sound keeps
 * playing and the screen is no longer held awake).
 */
public class AppStateHelper {

    public static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void onBackground() {
        AudioPlayer2.stop();
        RingtoneHelper.stop();
        RingtoneHelper.cancelVibrate();
        ScreenOrientationHelper.releaseWakeLock();
    }
}
