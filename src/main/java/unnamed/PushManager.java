package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Starts the device push channel. On Huawei phones it asks Huawei push for a token (delivered to
 * HwPushMessageReceiver.onToken, which posts PushTokenEvent); elsewhere there is no system push
 * and IMEventService keeps the IM connection instead. The bound account is remembered so the
 * token upload can name it.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static PushManager instance;
    private final Context context;
    private boolean started = false;
    private String account = "";

    private PushManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public static boolean isHuaweiDevice() {
        String maker = Build.MANUFACTURER;
        return maker != null && (maker.equalsIgnoreCase("huawei") || maker.equalsIgnoreCase("honor"));
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        if (isHuaweiDevice()) {
            try {
                com.huawei.android.pushagent.api.PushManager.requestToken(context);
            } catch (Throwable e) {
                Log.e(TAG, "huawei requestToken: " + e.getMessage());
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void bindAccount(String userid) {
        account = userid == null ? "" : userid;
    }

    public String getAccount() {
        return account;
    }
}
