package unnamed;

/**
 * Names of the preference files. The callers name the app's one general file (where the system
 * parameters, gift lists and user config are cached) under many constants: they all resolve to
 * PrefStore.DEFAULT_NAME, so a value written under one name is read under another.
 */
public class PrefsNames {
    public static final String PREFS_NAME = PrefStore.DEFAULT_NAME;
    public static final String PREF_FILE = PrefStore.DEFAULT_NAME;
    public static final String DEFAULT_PREFS = PrefStore.DEFAULT_NAME;
    public static final String CACHE_PREFS = PrefStore.DEFAULT_NAME;
    public static final String SYSTEM = PrefStore.DEFAULT_NAME;
    public static final String SYSTEM_PARAMS = PrefStore.DEFAULT_NAME;
    public static final String SYS_CONFIG = PrefStore.DEFAULT_NAME;
    public static final String SYS_PARAM = PrefStore.DEFAULT_NAME;
    public static final String SYS_PARAM_DEFAULT = PrefStore.DEFAULT_NAME;
    public static final String SYS_PARAM_PREFS = PrefStore.DEFAULT_NAME;
    public static final String GIFT_CACHE = PrefStore.DEFAULT_NAME;
    public static final String GIFT_PREFS = PrefStore.DEFAULT_NAME;
    public static final String USER_CONFIG = PrefStore.DEFAULT_NAME;
    public static final String USER_CONFIG_PREFS = PrefStore.DEFAULT_NAME;
    public static final String CALL_PARAM_FILE = PrefStore.DEFAULT_NAME;

    /** The caller's own call parameters (JSON of SendCallCustomParam). */
    public static final String CALL_PARAM_KEY = "send_call_custom_param";
    /** The user info sent along with a call. */
    public static final String KEY_USER_INFO = "call_user_info";
}
