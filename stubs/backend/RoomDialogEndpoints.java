package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live room dialogs' part of the backend stand-in: the gifts that win lucky coupons, and the
 * rooms' first-recharge banner (no payment is ever made here, so every viewer is offered it), and
 * the rooms' challenge: each CHECKPOINT coins of gifts an anchor receives in one live pass a
 * checkpoint and leave a chest that each viewer may open once; its rose goes to the viewer's
 * backpack (the room's gift list ends with it, "背包"; a prop is new until check_user.php says it was seen);
 * each FAN_LEVEL coins a viewer gives one anchor in its room put a fan gift pack (a rose) there too.
 */
final class RoomDialogEndpoints {

    static final int CHECKPOINT = 100;
    static final int FAN_LEVEL = 100;

    private RoomDialogEndpoints() {
    }

    static void register(final BackendServer s) {
        BackendServer.Gift lucky = new BackendServer.Gift("6", "幸运星", 10, "热门", "送出即得幸运券");
        lucky.mark = "100zhongjiang";
        s.gifts.add(lucky);
        final Map<String, Long> vitality = new HashMap<String, Long>();
        final Map<String, Set<String>> opened = new HashMap<String, Set<String>>();
        final Map<String, Map<String, Long>> bags = new HashMap<String, Map<String, Long>>();
        final Set<String> fresh = new HashSet<String>();
        final Map<String, Long> fanPacks = new HashMap<String, Long>();
        final BackendServer.Endpoint list = s.endpoints.get("/gift/get_gifts_list_bymode.php");
        s.on("/gift/get_gifts_list_bymode.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws Exception {
                Object reply = list.handle(request);
                Object data = ((Map<?, ?>) reply).get("data");
                if (data instanceof Map && request.param("type").equals("live")) {
                    String userid = s.caller(request).userid;
                    int isShow = fresh.contains(userid) ? 0 : 1;
                    List<Object> props = new ArrayList<Object>();
                    for (BackendServer.Gift gift : s.gifts) {
                        if (bag(bags, userid).containsKey(gift.id)) {
                            props.add(Json.obj("id", gift.id, "name", gift.name, "price", String.valueOf(gift.price), "url", "",
                                    "anim_type", "0", "mark", gift.mark, "desc", gift.desc, "hint", "", "defaultnum", "1",
                                    "svga_url", "", "num", String.valueOf(bag(bags, userid).get(gift.id)), "is_show", isShow,
                                    "fans_is_show", gift.id.equals("1") && fanPacks.containsKey(userid) ? 0 : 1, "show_num", fanPacks.containsKey(userid) ? fanPacks.get(userid) : 0));
                        }
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, Object> byCategory = (Map<String, Object>) ((Map<?, ?>) data).get("gifts");
                    byCategory.put("背包", props);
                }
                return reply;
            }
        });
        // the backpack's new props seen (the prop dialogs' confirmation)
        s.on("/live/check_user.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = s.caller(request);
                if (self == null) {
                    return s.notLoggedIn();
                }
                fresh.remove(self.userid);
                fanPacks.remove(self.userid);
                return BackendServer.ok("");
            }
        });
        final BackendServer.Endpoint send = s.endpoints.get("/gift/send_gift.php");
        s.on("/gift/send_gift.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws Exception {
                // a send from the backpack (the app's mode live_knapsack in nickname) is paid by the bag, not coins
                BackendServer.Account self = s.caller(request);
                String giftid = request.param("giftid");
                long count = request.param("count").matches("[0-9]{1,9}") ? Math.max(1, Long.parseLong(request.param("count"))) : 1;
                long paid = 0;
                if (self != null && request.param("nickname").equals("live_knapsack")) {
                    Long held = bag(bags, self.userid).get(giftid);
                    if (held == null || held < count) {
                        return BackendServer.fail(1, "背包礼物不足");
                    }
                    for (BackendServer.Gift gift : s.gifts) {
                        paid = gift.id.equals(giftid) ? gift.price * count : paid;
                    }
                    self.coins += paid;
                }
                Object reply = send.handle(request);
                Object data = ((Map<?, ?>) reply).get("data");
                if (paid > 0 && data instanceof Map) {
                    bag(bags, self.userid).put(giftid, bag(bags, self.userid).get(giftid) - count);
                } else if (paid > 0) {
                    self.coins -= paid;
                }
                LiveEndpoints.Room room = s.live.rooms.get(request.param("userid"));
                if (room != null && room.live && data instanceof Map) {
                    String live = room.anchor.userid + "@" + room.startTime;
                    long before = vitality.containsKey(live) ? vitality.get(live) : 0;
                    long price = ((Number) ((Map<?, ?>) data).get("gift_price")).longValue();
                    vitality.put(live, before + price);
                    // each FAN_LEVEL coins given to one anchor is a fan level: its gift pack, a rose, goes to the backpack
                    long friendly = Long.parseLong((String) ((Map<?, ?>) data).get("friendly"));
                    long levels = friendly / FAN_LEVEL - (friendly - price) / FAN_LEVEL;
                    if (levels > 0 && paid == 0) {
                        Long roses = bag(bags, self.userid).get("1");
                        bag(bags, self.userid).put("1", (roses == null ? 0 : roses) + levels);
                        fanPacks.put(self.userid, levels + (fanPacks.containsKey(self.userid) ? fanPacks.get(self.userid) : 0));
                    }
                }
                return reply;
            }
        });
        final BackendServer.Endpoint members = s.endpoints.get("/live/live_online_members.php");
        s.on("/live/live_online_members.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws Exception {
                @SuppressWarnings("unchecked")
                Map<String, Object> reply = (Map<String, Object>) members.handle(request);
                LiveEndpoints.Room room = s.live.rooms.get(request.param("anchor"));
                if (room != null && reply.get("data") != null) {
                    String live = room.anchor.userid + "@" + room.startTime;
                    long coins = vitality.containsKey(live) ? vitality.get(live) : 0;
                    List<Object> chests = new ArrayList<Object>();
                    for (long i = 1; i <= coins / CHECKPOINT; i++) {
                        if (!opened(opened, s.caller(request).userid).contains(live + "#" + i)) {
                            chests.add(live + "#" + i);
                        }
                    }
                    reply.put("vitality_sum", coins % CHECKPOINT);
                    reply.put("vitality_end", CHECKPOINT);
                    reply.put("treasure_chest_level", String.valueOf(coins / CHECKPOINT));
                    reply.put("treasure_chest_arr", chests);
                    reply.put("treasure_chest_image", "");
                }
                return reply;
            }
        });
        s.on("/live/open_live_box.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = s.caller(request);
                String chest = request.param("chest_id");
                int mark = chest.lastIndexOf('#');
                if (self == null) {
                    return s.notLoggedIn();
                }
                Long coins = mark < 0 ? null : vitality.get(chest.substring(0, mark));
                if (coins == null || !chest.substring(mark + 1).matches("[0-9]+")
                        || Long.parseLong(chest.substring(mark + 1)) > coins / CHECKPOINT || !opened(opened, self.userid).add(chest)) {
                    return BackendServer.fail(104, "宝箱已领取");
                }
                Long roses = bag(bags, self.userid).get("1");
                bag(bags, self.userid).put("1", roses == null ? 1 : roses + 1);
                fresh.add(self.userid);
                return BackendServer.ok("", Json.list(Json.obj("name", "玫瑰", "num", "1", "img_url", "")));
            }
        });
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
                    room.put("treasure_chest_mark", Json.list("每收到" + CHECKPOINT + "金币礼物闯过一关", "每关留下一个宝箱，每位观众可开一次"));
                }
                return reply;
            }
        });
    }

    private static Map<String, Long> bag(Map<String, Map<String, Long>> bags, String userid) {
        if (!bags.containsKey(userid)) {
            bags.put(userid, new HashMap<String, Long>());
        }
        return bags.get(userid);
    }

    private static Set<String> opened(Map<String, Set<String>> opened, String userid) {
        if (!opened.containsKey(userid)) {
            opened.put(userid, new HashSet<String>());
        }
        return opened.get(userid);
    }
}
