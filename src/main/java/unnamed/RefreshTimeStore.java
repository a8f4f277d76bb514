package unnamed;

/**
 * When the recommend / live lists were last refreshed (ms), kept across starts.
 */
public class RefreshTimeStore {

    private static final String KEY_LAST_REFRESH = "last_list_refresh_time";
    private static RefreshTimeStore instance;

    private RefreshTimeStore() {
    }

    public static synchronized RefreshTimeStore getInstance() {
        if (instance == null) {
            instance = new RefreshTimeStore();
        }
        return instance;
    }

    public void saveLastRefreshTime(long time) {
        new PrefStore(PrefStore.DEFAULT_NAME).put(KEY_LAST_REFRESH, String.valueOf(time));
    }

    public void setLastRefreshTime(long time) {
        saveLastRefreshTime(time);
    }

    public long getLastRefreshTime() {
        String value = new PrefStore(PrefStore.DEFAULT_NAME).getString(KEY_LAST_REFRESH, "0");
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
