package unnamed;

import android.content.Context;

/**
 * App-side entry to the one-key login SDK: starts it with the app key and reports the result code
 * (1022 = ready) to the listener.
 */
public class QuickLoginManager {

    private static QuickLoginManager instance;
    private boolean ready = false;

    private QuickLoginManager() {
    }

    public static synchronized QuickLoginManager getInstance() {
        if (instance == null) {
            instance = new QuickLoginManager();
        }
        return instance;
    }

    public void init(Context context, String appKey, final OneKeyLoginListener listener) {
        AuthSdk.getInstance().init(context.getApplicationContext(), appKey, new OneKeyLoginListener() {
            @Override
            public void onResult(int code, String message) {
                ready = code == AuthSdk.CODE_INIT_OK;
                if (listener != null) {
                    listener.onResult(code, message);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
