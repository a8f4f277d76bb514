package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

import java.util.Map;

/**
 * The app's SharedPreferences wrapper. An instance reads and writes one named file; the static
 * methods read and write the default file (DEFAULT_NAME).
 *
 * The code names the app's one general file under many constants (APP, PREF_FILE, GENERAL_PREFS,
 * PRIVACY_PREFS, ...): a value written under one of them is read under another, so they all
 * resolve to DEFAULT_NAME. Likewise each stored value named under several key constants has one
 * key string.
 */
public class PrefStore {

    /** The app's general preferences file. */
    public static final String DEFAULT_NAME = "michat_prefs";

    public static final String APP = DEFAULT_NAME;
    public static final String APP_CONFIG = DEFAULT_NAME;
    public static final String COMMON_NAME = DEFAULT_NAME;
    public static final String COMMON_PREFS = DEFAULT_NAME;
    public static final String CONFIG_FILE = DEFAULT_NAME;
    public static final String DEFAULT_FILE = DEFAULT_NAME;
    public static final String FILE_CONFIG = DEFAULT_NAME;
    public static final String FILE_USER = DEFAULT_NAME;
    public static final String GENERAL_PREFS = DEFAULT_NAME;
    public static final String HOST_PREF_FILE = DEFAULT_NAME;
    public static final String LIVE_CONFIG = DEFAULT_NAME;
    public static final String MAIN_FILE = DEFAULT_NAME;
    public static final String PARAM_FILE = DEFAULT_NAME;
    public static final String PREFS_NAME = DEFAULT_NAME;
    public static final String PREF_ACCOUNT = DEFAULT_NAME;
    public static final String PREF_APP = DEFAULT_NAME;
    public static final String PREF_CONFIG = DEFAULT_NAME;
    public static final String PREF_DOMAIN_SETTINGS = DEFAULT_NAME;
    public static final String PREF_FILE = DEFAULT_NAME;
    public static final String PREF_FILE_NAME = DEFAULT_NAME;
    public static final String PREF_LIVE_SETTINGS = DEFAULT_NAME;
    public static final String PREF_NAME = DEFAULT_NAME;
    public static final String PREF_USER = DEFAULT_NAME;
    public static final String PRIVACY_PREFS = DEFAULT_NAME;
    public static final String SETTINGS = DEFAULT_NAME;
    public static final String SETTING_FILE = DEFAULT_NAME;
    public static final String UMENG_CONFIG = DEFAULT_NAME;
    public static final String USER_FILE = DEFAULT_NAME;
    public static final String USER_PREFS = DEFAULT_NAME;
    /** The default replies to a greeting are kept apart, in their own file. */
    public static final String DEFAULT_MESSAGE_PREFS = "refusemessage";

    // Keys of the system parameters the splash stores and MiChatApplication / SearchActivity read.
    public static final String GIRL_TAGS = "girl_label";
    public static final String KEY_TAG_LIST = GIRL_TAGS;
    public static final String BOY_TAGS = "boy_label";
    public static final String KEY_CATEGORY_LIST = BOY_TAGS;
    public static final String SEARCH_LABEL = "search_label";
    public static final String SEARCH_LABELS = SEARCH_LABEL;
    public static final String KEY_NAME_LIST = SEARCH_LABEL;
    public static final String SEARCH_AGE = "search_age";
    public static final String SEARCH_AGE_RANGE = SEARCH_AGE;
    public static final String KEY_LOCATION = SEARCH_AGE;
    public static final String SESSION_TOKEN_KEY = "session_token";
    public static final String NEED_DEBLOCK_KEY = "need_deblock";
    public static final String PROTOCOL_ALERT_KEY = "protocol_privacy_alert";
    public static final String DLIST_KEY = "dlist";
    public static final String ILIST_KEY = "ilist";
    public static final String SMS_NUM = "sms_num";
    public static final String SMS_RETRY_COUNT = SMS_NUM;
    public static final String SMS_RETRY_KEY = SMS_NUM;
    public static final String VOICE_V3 = "voice_v3";
    public static final String VOICE_V4 = "voice_v4";
    public static final String VOICE_V11 = "voice_v11";
    public static final String VOICE_V12 = "voice_v12";

    // Protocol texts and the sign-in type read by the sign-up screens.
    public static final String AGREEMENT_TEXT = "agreement_text";
    public static final String KEY_AGREEMENT = AGREEMENT_TEXT;
    public static final String KEY_AGREEMENT_READ = AGREEMENT_TEXT;
    public static final String AUTH_TYPE_KEY = "auth_type";
    public static final String REGISTER_TYPE_KEY = AUTH_TYPE_KEY;
    public static final String KEY_AUTH_MODE = AUTH_TYPE_KEY;

    // Host settings.
    public static final String KEY_HOST = "host";
    public static final String KEY_HOST_LIST = "host_list";
    public static final String KEY_BACKUP_HOST_LIST = "backup_host_list";

    public static final String KEY_IM_STARTED = "im_started";
    public static final String KEY_PUSH_TOKEN = "push_token";
    public static final String PUSH_TOKEN_KEY = KEY_PUSH_TOKEN;
    public static final String KEY_YOUNG_MODE_DATE = "young_mode_date";
    public static final String KEY_FULL_GUIDE = "full_guide";

    // Sound and vibration switches (1 = on).
    public static final String SOUND_ENABLED = "sound_enabled";
    public static final String KEY_RING_ENABLED = SOUND_ENABLED;
    public static final String KEY_PLAY_SOUND = SOUND_ENABLED;
    public static final String PREF_ALERT_ENABLED = SOUND_ENABLED;
    public static final String VIBRATE_ENABLED = "vibrate_enabled";
    public static final String KEY_ALERT = VIBRATE_ENABLED;
    public static final String PREF_RINGTONE_ENABLED = VIBRATE_ENABLED;
    public static final String KEY_CALL_AUDIO_ENABLED = VIBRATE_ENABLED;

    // Audio route settings: the AudioManager mode and the speaker flag (0 = setSpeakerphoneOn,
    // else force use) with the speaker on (v3, v4) and off (v11, v12), from the server's
    // voiceAdapter system parameter.
    public static final String KEY_SPEAKER_MODE = VOICE_V3;
    public static final String KEY_SPEAKER_FORCE = VOICE_V4;
    public static final String KEY_EARPIECE_MODE = VOICE_V11;
    public static final String KEY_EARPIECE_FORCE = VOICE_V12;
    public static final String PREF_ROUTE_MODE_HEADSET = VOICE_V3;
    public static final String PREF_SPEAKER_HEADSET = VOICE_V4;
    public static final String PREF_ROUTE_MODE_RECEIVER = VOICE_V11;
    public static final String PREF_SPEAKER_RECEIVER = VOICE_V12;

    private static PrefStore instance;

    private final String name;

    public PrefStore() {
        this(DEFAULT_NAME);
    }

    public PrefStore(String name) {
        this.name = name;
    }

    public static PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore(DEFAULT_NAME);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return prefs(MiChatApplication.getInstance(), name);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean saveString(String key, String value) {
        return putString(key, value);
    }

    public boolean put(String key, String value) {
        return putString(key, value);
    }

    public boolean put(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean put(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean put(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public void clear() {
        prefs().edit().clear().commit();
    }

    public void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    // Static access to the default file.

    public static boolean getBoolean(String key) {
        return getInstance().getBoolean(key, false);
    }

    public static boolean readBoolean(String key) {
        return getBoolean(key);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        getInstance().put(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Stores an int setting in the default file. */
    public static void putString(String key, int value) {
        getInstance().put(key, value);
    }

    public static int getInt(String key) {
        return getInstance().getInt(key, 0);
    }

    public static int readInt(String key) {
        return getInt(key);
    }

    public static int getIntValue(String key) {
        return getInt(key);
    }

    /** Reads a string from the default file. */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context, DEFAULT_NAME).getString(key, defValue);
    }

    /** Reads a string from the named file. */
    public static String getString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    /** Writes every entry of values into the named file. */
    public static void putStrings(Context context, String file, Map<String, String> values) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
