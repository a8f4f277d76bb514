package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.mm.michat.app.MiChatApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Device identity (a stable device id, the Wi-Fi MAC address) and the vendor system.
 */
public class DeviceUtil {

    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OTHER = "sys_other";

    private static final String KEY_UDID = "device_udid";

    /** A stable id of this device for this app: ANDROID_ID, else a UUID kept in the prefs. */
    @SuppressLint("HardwareIds")
    public static String getUdid() {
        Context context = MiChatApplication.getInstance();
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (!StringUtils4.isEmpty(id)) {
            return id;
        }
        PrefStore store = new PrefStore(PrefStore.DEFAULT_NAME);
        id = store.getString(KEY_UDID, "");
        if (StringUtils4.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.putString(KEY_UDID, id);
        }
        return id;
    }

    /** The wlan0 hardware address, "02:00:00:00:00:00" when the system hides it. */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /** A system property ("" when unknown). */
    public static String getSystemProperty(String name) {
        return SystemProps.get(name);
    }

    /** The vendor system: sys_miui, sys_emui, sys_flyme or sys_other. */
    public static String getSystemType() {
        if (!StringUtils4.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return SYS_MIUI;
        }
        if (!StringUtils4.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return SYS_EMUI;
        }
        if (android.os.Build.DISPLAY != null && android.os.Build.DISPLAY.toLowerCase().contains("flyme")) {
            return SYS_FLYME;
        }
        return SYS_OTHER;
    }
}
