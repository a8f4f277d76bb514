package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app holds a runtime permission (PackageManager.PERMISSION_GRANTED or _DENIED).
 */
public class PermissionHelper {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
