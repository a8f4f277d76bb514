package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Server address settings and the keys under which cached server data is stored.
 *
 * The host and port are settings: the system properties "michat.host" and "michat.port" (the
 * tests and the start command point them at the backend stand-in), 127.0.0.1:8080 by default.
 */
public class ConfigKeys {

    public static final String PROTOCOL = "http://";
    public static final String protocol = PROTOCOL;
    public static final String PORT = System.getProperty("michat.port", "8080");
    public static final String port = PORT;

    public static final String DEFAULT_HOST_A = defaultHost();
    public static final String DEFAULT_HOST_B = defaultHost();

    /** The cached system parameters (JSON). */
    public static final String SYS_PARAM_KEY = "sys_param";
    /** The gift list of a scene is cached under GIFT_LIST + the scene type. */
    public static final String GIFT_LIST_KEY = "gift_list_";
    /** The cached user config (JSON). */
    public static final String USER_CONFIG_KEY = "user_config";

    public static String defaultHost() {
        return System.getProperty("michat.host", "127.0.0.1");
    }

    /** Parses a host list stored as "a|b|c" (',' is accepted too); empty entries are dropped. */
    public static List<String> parseHosts(String hosts) {
        List<String> list = new ArrayList<String>();
        if (hosts == null) {
            return list;
        }
        String[] parts = hosts.split("[|,]");
        for (String part : parts) {
            String host = part.trim();
            if (host.length() > 0) {
                list.add(host);
            }
        }
        return list;
    }

    public static List<String> parseBackupHosts(String hosts) {
        return parseHosts(hosts);
    }

    public static class Server {
        public static final String BASE_URL = PROTOCOL + MiChatApplication.HOST + ":" + PORT;
    }

    public static class SysParam {
        public static final String SYS_PARAM_KEY = ConfigKeys.SYS_PARAM_KEY;
        /** The system parameters, where the live agreement address (show_live_protocol) is read. */
        public static final String PROTOCOL_URL_KEY = SYS_PARAM_KEY;
    }

    public static class Cache {
        public static final String SYS_PARAM_JSON = SYS_PARAM_KEY;
    }

    public static class PrefKeys {
        public static final String SYS_PARAM_KEY = ConfigKeys.SYS_PARAM_KEY;
        public static final String PERSONAL_LIST_KEY = "personal_list";
    }

    public static class Prefs {
        public static final String SYS_PARAM = SYS_PARAM_KEY;
        public static final String SYS_PARAM_DATA = SYS_PARAM_KEY;
    }

    public static class Settings {
        public static final String SYS_PARAM = SYS_PARAM_KEY;
    }

    public static class SpKey {
        public static final String SYS_PARAM = SYS_PARAM_KEY;
        public static final String USER_CONFIG_INFO = USER_CONFIG_KEY;
    }

    public static class UserConfigKeys {
        public static final String USER_CONFIG = USER_CONFIG_KEY;
    }

    public static class UserKeys {
        public static final String USER_ID = "userid";
    }

    public static class Gift {
        public static final String GIFT_LIST = GIFT_LIST_KEY;
        public static final String LIST_KEY = GIFT_LIST_KEY;
    }

    public static class GiftKeys {
        public static final String GIFT_LIST_KEY = ConfigKeys.GIFT_LIST_KEY;
    }

    public static class Gifts {
        public static final String GIFT_LIST_KEY = ConfigKeys.GIFT_LIST_KEY;
    }
}
