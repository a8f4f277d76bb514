package backend;

import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the personal area's answers beyond the ones
 * BackendServer serves itself. Phone binding by SMS code (verify_sms.php with type 3, the answers
 * BindPhoneActivityforother reads), the young-mode state in the system parameters, the upgrade
 * check against the version SysParams offers, and the anchor verification video kept with the
 * account.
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
        final BackendServer.Endpoint verifySms = s.endpoints.get("/user/verify_sms.php");
        s.on("/user/verify_sms.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws Exception {
                if (!request.param("type").equals("3")) {
                    return verifySms.handle(request);
                }
                BackendServer.Account account = s.caller(request);
                if (account == null) {
                    return s.notLoggedIn();
                }
                String phone = s.open(request.param("t"));
                BackendServer.Account owner = s.findByPhone(phone);
                if (owner != null && owner != account) {
                    return BackendServer.fail(ERR_BIND_OTHER_ACCOUNT, "该手机已经绑定其他账号");
                }
                if (!s.checkSmsCode(phone, request.param("code"))) {
                    return BackendServer.fail(ERR_BIND_DETAIL,
                            Json.write(Json.obj("errno", ERR_BIND_WRONG_CODE, "msg", "验证码错误")));
                }
                account.phone = phone;
                account.zone = request.param("zone").isEmpty() ? account.zone : request.param("zone");
                return BackendServer.ok("绑定成功", Json.obj("is_setinfo", account.infoSet ? "2" : "1",
                        "loginmode", account.loginmode));
            }
        });

        final BackendServer.Endpoint sysParam = s.endpoints.get("/sysparam/get_sys_param.php");
        s.on("/sysparam/get_sys_param.php", new BackendServer.Endpoint() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(BackendServer.Request request) throws Exception {
                Object reply = sysParam.handle(request);
                BackendServer.Account account = s.caller(request);
                if (account != null && account.youngMode.equals("1") && reply instanceof Map) {
                    ((Map<String, Object>) ((Map<String, Object>) reply).get("config")).put("is_young_mode", "1");
                }
                return reply;
            }
        });

        // replaces BackendServer's answer, which never offered a newer version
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

        final BackendServer.Endpoint authResult = s.endpoints.get("/authen/auth_result.php");
        s.on("/authen/auth_result.php", new BackendServer.Endpoint() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(BackendServer.Request request) throws Exception {
                Object reply = authResult.handle(request);
                BackendServer.Account account = s.caller(request);
                Object data = reply instanceof Map ? ((Map<String, Object>) reply).get("data") : null;
                if (account != null && request.param("type").equals("2") && data instanceof Map) {
                    account.authVideo = BackendServer.str((Map<String, Object>) data, "video_url");
                }
                return reply;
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
