package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mm.michat.app.MiChatApplication;

/**
 * Whether the system may stop a call screen from opening: starts from the background are
 * restricted (Android 10+) unless the app may draw over other apps, the screen is locked, or the
 * pop-up (overlay) permission is missing.
 */
public class CallStatus {

    public static boolean isBackgroundLaunchLimited() {
        return Build.VERSION.SDK_INT >= 29 && !AppStateManager.getInstance().isForeground() && isPopupPermissionLimited();
    }

    public static boolean isLockScreenLaunchLimited() {
        KeyguardManager keyguardManager = (KeyguardManager) MiChatApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public static boolean isPopupPermissionLimited() {
        if (Build.VERSION.SDK_INT >= 23) {
            return !Settings.canDrawOverlays(MiChatApplication.getInstance());
        }
        return false;
    }
}
