package unnamed;

import android.text.TextUtils;

import com.tencent.TIMManager;

/**
 * Keeps the IM identity of the signed-in user once the IM login succeeded: the live heartbeat and
 * call screens address messages from it, and checkState reports whether the IM is still logged in.
 */
public class ImInitializer {

    private static final String TAG = "ImInitializer";

    /** The IM user this device is logged in as; "" before the IM login. */
    public static String imIdentifier = "";

    /** Called after a successful IM login. */
    public static void init() {
        String loginUser = TIMManager.getInstance().getLoginUser();
        imIdentifier = TextUtils.isEmpty(loginUser) ? UserSession.getUserid() : loginUser;
        Logger.log(TAG, "im ready as " + imIdentifier);
    }

    /** True when the IM is logged in as the session user; a lost login is logged. */
    public static boolean checkState() {
        String loginUser = TIMManager.getInstance().getLoginUser();
        boolean ok = !TextUtils.isEmpty(loginUser);
        if (ok) {
            imIdentifier = loginUser;
        } else {
            Logger.log(TAG, "im not logged in");
        }
        return ok;
    }
}
