package unnamed;

/**
 * Keeps the push channel settings the server sends (sys param pushchannel/pushappkey/pushappid)
 * and starts that channel through PushManager.
 */
public class PushHelper {

    public static final String EXTRA_PUSH_BEAN = PushMessageHandler.EXTRA_PUSH_BEAN;
    private static final String KEY_CHANNEL = "push_channel";
    private static final String KEY_APP_KEY = "push_app_key";
    private static final String KEY_APP_ID = "push_app_id";

    public static void init(String channel, String appKey, String appId) {
        PrefStore store = new PrefStore(PrefStore.DEFAULT_NAME);
        store.putString(KEY_CHANNEL, channel == null ? "" : channel);
        store.putString(KEY_APP_KEY, appKey == null ? "" : appKey);
        store.putString(KEY_APP_ID, appId == null ? "" : appId);
        if (AppCore.getInstance().getContext() != null) {
            PushManager.getInstance(AppCore.getInstance().getContext()).start();
        }
    }

    public static String getChannel() {
        return new PrefStore(PrefStore.DEFAULT_NAME).getString(KEY_CHANNEL, "");
    }

    public static String getAppKey() {
        return new PrefStore(PrefStore.DEFAULT_NAME).getString(KEY_APP_KEY, "");
    }

    public static String getAppId() {
        return new PrefStore(PrefStore.DEFAULT_NAME).getString(KEY_APP_ID, "");
    }
}
