package backend;

import java.util.Map;

/**
 * The live room dialogs' part of the backend stand-in: the gifts that win lucky coupons, and the
 * rooms' first-recharge banner (no payment is ever made here, so every viewer is offered it).
 */
final class RoomDialogEndpoints {

    private RoomDialogEndpoints() {
    }

    static void register(final BackendServer s) {
        BackendServer.Gift lucky = new BackendServer.Gift("6", "幸运星", 10, "热门", "送出即得幸运券");
        lucky.mark = "100zhongjiang";
        s.gifts.add(lucky);
        final BackendServer.Endpoint activity = s.endpoints.get("/live/live_activity.php");
        s.on("/live/live_activity.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws Exception {
                Object reply = activity.handle(request);
                Object data = ((Map<?, ?>) reply).get("data");
                if (data instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> room = (Map<String, Object>) data;
                    room.put("float_window", Json.list(Json.obj("img_url", "", "type", 2,
                            "url", s.baseUrl(request) + "/web/first_punch.php")));
                }
                return reply;
            }
        });
    }
}
