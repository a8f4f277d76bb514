package backend;

/**
 * Part of the backend stand-in (see BackendServer): the personal area's upgrade check against the
 * version SysParams offers, and the errors of phone binding by SMS code (BackendServer's
 * verify_sms.php with type 3, the answers BindPhoneActivityforother reads).
 */
final class PersonalEndpoints {

    /** The errno BindPhoneActivityforother reads a JSON {errno, msg} from, and the one of a wrong code. */
    static final int ERR_BIND_DETAIL = -5;
    static final int ERR_BIND_WRONG_CODE = 468;
    /** The phone is bound to another account. */
    static final int ERR_BIND_OTHER_ACCOUNT = -6;

    private PersonalEndpoints() {
    }

    static void register(final BackendServer s) {
        s.on("/sysparam/check_upgrade.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                SysParams params = s.sysParams;
                if (params.upgradeVersion.isEmpty() || !newer(params.upgradeVersion, request.param("version"))) {
                    return BackendServer.fail(-900, "已是最新版本");
                }
                return BackendServer.ok("", Json.obj("url", s.baseUrl(request) + params.upgradePath,
                        "title", "发现新版本 " + params.upgradeVersion, "message", params.upgradeMessage));
            }
        });
    }

    /** Whether version a ("1.2.10") is later than version b, part by part. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
