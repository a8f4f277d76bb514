// Stand-in for the app's PHP backend: the call endpoints (pre-call check with price and balance).
package backend;

import java.util.Map;

final class CallEndpoints {

    /** Coins a minute of a video and of a voice call costs the caller. */
    static final int VIDEO_PRICE = 20;
    static final int VOICE_PRICE = 10;

    private CallEndpoints() {
    }

    static void register(final BackendServer s) {
        // A callee is reachable only while it is marked online (user_return.php); the caller needs
        // the coins of one minute, and may talk as many seconds as its coins pay for.
        s.on("/call/user_check_call.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account account = s.caller(request);
                if (account == null) {
                    return s.notLoggedIn();
                }
                BackendServer.Account callee = s.accounts.get(request.param("called_userid"));
                if (callee == null || callee == account) {
                    return BackendServer.fail(1, "用户不存在");
                }
                if (!"1".equals(callee.online)) {
                    return BackendServer.fail(1, "对方不在线，请稍后再拨");
                }
                boolean video = "Y".equals(request.param("type"));
                int price = video ? VIDEO_PRICE : VOICE_PRICE;
                if (account.coins < price) {
                    return BackendServer.fail(2, "余额不足，请充值后再拨打");
                }
                String callPrice = price + s.getSysParams().goldName + "/分钟";
                Map<String, Object> data = Json.obj("content", "正在呼叫" + callee.nickname, "calltime", (int) (account.coins / price * 60),
                        "callPrice", callPrice, "callFrom", request.param("page"), "callVersion", 0,
                        "video_resolution", 108, "video_fps", 15, "video_bitrate", 900, "custom_camera_data", 0);
                return BackendServer.ok("", data);
            }
        });
    }
}
