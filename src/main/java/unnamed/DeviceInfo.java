package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts used by the one-key login checks.
 */
public class DeviceInfo {

    public static final String CMCC = "CMCC";
    public static final String CUCC = "CUCC";
    public static final String CTCC = "CTCC";
    public static final String UNKNOWN_OPERATOR = "Unknown_Operator";

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The SIM's operator: CMCC, CUCC, CTCC, or Unknown_Operator. */
    public static String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return UNKNOWN_OPERATOR;
        }
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator) || "46008".equals(operator)) {
            return CMCC;
        }
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return CUCC;
        }
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return CTCC;
        }
        return UNKNOWN_OPERATOR;
    }
}
