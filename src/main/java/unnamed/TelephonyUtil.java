package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.mm.michat.app.MiChatApplication;

/**
 * The phone's IMEI and SIM's IMSI, sent with a sign-up. Where the system does not give them (no
 * permission, newer Android) they are "".
 */
public class TelephonyUtil {

    private static TelephonyManager tm() {
        Context context = MiChatApplication.getInstance();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            TelephonyManager tm = tm();
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI() {
        try {
            TelephonyManager tm = tm();
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
