package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests from an activity or fragment, and the answer handed on to
 * the PermissionCallbacks of the screen (granted and denied permissions apart).
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /** Told which of the requested permissions were granted and which denied. */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null || perms == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... perms) {
        return hasPermissions(context, perms);
    }

    public static boolean checkPermissions(Context context, String... perms) {
        return hasPermissions(context, perms);
    }

    /**
     * Asks for the permissions from host, an Activity or a support Fragment (or a context that is
     * an activity); the answer comes back to host's onRequestPermissionsResult. The rationale is
     * logged only.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        Logger.d(TAG, "request " + requestCode + ": " + rationale);
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) host;
            if (fragment.getActivity() != null) {
                ActivityCompat.requestPermissions(fragment.getActivity(), perms, requestCode);
            }
        } else {
            Logger.e(TAG, "cannot request permissions from " + host);
        }
    }

    public static void requestPermission(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    /** Splits the answer into granted and denied and tells each receiver that is a PermissionCallbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /** True when one of the denied permissions may not be asked for again (only the settings can grant it). */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
        if (perms == null) {
            return false;
        }
        for (String perm : perms) {
            if (permanentlyDenied(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean permanentlyDenied(Object host, String perm) {
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            return fragment.getActivity() != null && !hasPermissions(fragment.getActivity(), perm)
                    && !fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            return !hasPermissions(activity, perm)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        return false;
    }
}
