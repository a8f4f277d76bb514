package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.mm.michat.app.MiChatApplication;

/**
 * Network state of the device, and a guard against double taps.
 */
public class NetworkUtil {

    /** Two taps closer than this count as one. */
    public static final long DOUBLE_CLICK_MS = 800L;

    private static long lastClickTime = 0L;

    private static NetworkInfo activeNetwork() {
        Context context = MiChatApplication.getInstance();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True on Wi-Fi (UpGradeDialog downloads an update without asking then). */
    public static boolean lm() {
        return isWifi();
    }

    /** True when called again within DOUBLE_CLICK_MS of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0L && now - lastClickTime < DOUBLE_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
