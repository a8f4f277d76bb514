package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Remembers which account is signed in on this device (restored at start) and binds it to the
 * push channel. login, loginIm, bindUser and setCurrentUser are the names the screens use for the
 * same step after a sign-in.
 */
public class ImLoginManager {

    private static final String KEY_CURRENT_USER = "im_current_userid";
    private static ImLoginManager instance;

    public static String currentUserId = "";
    public static String userId = "";

    private Application application;

    private ImLoginManager() {
    }

    public static synchronized ImLoginManager getInstance() {
        if (instance == null) {
            instance = new ImLoginManager();
        }
        return instance;
    }

    public void init(Application app) {
        this.application = app;
        String saved = new PrefStore(PrefStore.DEFAULT_NAME).getString(KEY_CURRENT_USER, "");
        currentUserId = saved;
        userId = saved;
        if (app != null && saved.length() > 0) {
            PushManager.getInstance(app).bindAccount(saved);
        }
    }

    public void login(Context context, String userid) {
        if (userid == null) {
            userid = "";
        }
        currentUserId = userid;
        userId = userid;
        new PrefStore(PrefStore.DEFAULT_NAME).putString(KEY_CURRENT_USER, userid);
        Context ctx = context != null ? context : application;
        if (ctx != null) {
            PushManager.getInstance(ctx).bindAccount(userid);
        }
    }

    public void loginIm(Context context, String userid) {
        login(context, userid);
    }

    public void bindUser(Context context, String userid) {
        login(context, userid);
    }

    public void setCurrentUser(Context context, String userid) {
        login(context, userid);
    }

    public void logout() {
        login(application, "");
    }

    public String getCurrentUserId() {
        return currentUserId;
    }
}
