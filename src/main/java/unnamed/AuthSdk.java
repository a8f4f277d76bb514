package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the carrier one-key sign-in service (the SDK that reads the SIM's phone number
 * through the mobile operator). That service can't be reached here, so this layer answers
 * "not available": init returns a code other than 1022, prefetch fails, and the authorisation
 * page is never shown (a code other than 1000), which sends the app to its other login paths.
 * Results are delivered on the main thread, as the SDK does.
 */
public class AuthSdk {

    /** Init / prefetch success code of the SDK. */
    public static final int CODE_INIT_OK = 1022;
    /** Authorisation page shown / authorisation success. */
    public static final int CODE_AUTH_OK = 1000;
    /** User cancelled the authorisation page. */
    public static final int CODE_USER_CANCEL = 1011;
    /** Service not available on this device. */
    public static final int CODE_NOT_AVAILABLE = 1023;

    private static final String NOT_AVAILABLE = "{\"innerCode\":-1,\"innerDesc\":\"one-key sign-in not available\"}";

    private static AuthSdk instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoginDialogConfig loginViewConfig;
    private String appId;
    private boolean initialized = false;

    private AuthSdk() {
    }

    public static synchronized AuthSdk getInstance() {
        if (instance == null) {
            instance = new AuthSdk();
        }
        return instance;
    }

    public void init(Context context, String appId, final OneKeyLoginListener listener) {
        this.appId = appId;
        this.initialized = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getAppId() {
        return appId;
    }

    public void prefetch(final PrefetchCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrefetchResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
                }
            }
        });
    }

    public void setLoginViewConfig(LoginDialogConfig config) {
        this.loginViewConfig = config;
    }

    public LoginDialogConfig getLoginViewConfig() {
        return loginViewConfig;
    }

    /**
     * Asks for the authorisation page. The page can't be shown, so only the page callback is
     * answered, with a code other than 1000; the result callback is never called.
     */
    public void requestAuth(boolean finishOnResult, final AuthPageCallback pageCallback, AuthResultCallback resultCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pageCallback != null) {
                    pageCallback.onAuthPageResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
                }
            }
        });
    }

    /** Closes the authorisation page, if one is open. */
    public void quit() {
        loginViewConfig = null;
    }
}
