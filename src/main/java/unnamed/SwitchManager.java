package unnamed;

import android.content.Context;

/**
 * The switches decided by the SwitchTaskBase checks, kept in preferences: whether the one-key
 * login may switch the data network on to reach the carrier.
 */
public class SwitchManager {

    private static final String KEY_NETWORK_SWITCH = "switch_network";
    private static SwitchManager instance;

    private SwitchManager() {
    }

    public static synchronized SwitchManager getInstance() {
        if (instance == null) {
            instance = new SwitchManager();
        }
        return instance;
    }

    public void setNetworkSwitch(Context context, boolean enabled) {
        new PrefStore(PrefStore.DEFAULT_NAME).put(KEY_NETWORK_SWITCH, enabled);
    }

    public boolean isNetworkSwitchOn(Context context) {
        return new PrefStore(PrefStore.DEFAULT_NAME).getBoolean(KEY_NETWORK_SWITCH, false);
    }
}
