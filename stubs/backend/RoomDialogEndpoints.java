package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live room dialogs' part of the backend stand-in: the gifts that win lucky coupons, and the
 * rooms' challenge: each CHECKPOINT coins of gifts an anchor receives in one live pass a
 * checkpoint and leave a chest that each viewer may open once; its rose goes to the viewer's
 * backpack (the room's gift list ends with it, "背包"; a prop is new until check_user.php says it was seen);
 * each FAN_LEVEL coins a viewer gives one anchor in its room put a fan gift pack (a rose) there too.
 * BackendServer's gift list and send_gift.php, and LiveEndpoints' online members, ask it.
 */
final class RoomDialogEndpoints {

    static final int CHECKPOINT = 100;
    static final int FAN_LEVEL = 100;

    final BackendServer server;
    /** Coins of gifts each live received ("anchor@start"), the chests each viewer opened, the backpacks, and who has a new prop. */
    final Map<String, Long> vitality = new HashMap<String, Long>();
    final Map<String, Set<String>> opened = new HashMap<String, Set<String>>();
    final Map<String, Map<String, Long>> bags = new HashMap<String, Map<String, Long>>();
    final Set<String> fresh = new HashSet<String>();
    /** The fan gift packs each viewer has not seen yet. */
    final Map<String, Long> fanPacks = new HashMap<String, Long>();

    private RoomDialogEndpoints(BackendServer server) {
        this.server = server;
    }

    /** The backpack's props (the live gift list's last tab) of the account. */
    List<Object> backpack(String userid) {
        int isShow = fresh.contains(userid) ? 0 : 1;
        List<Object> props = new ArrayList<Object>();
        for (BackendServer.Gift gift : server.gifts) {
            if (bag(userid).containsKey(gift.id)) {
                props.add(Json.obj("id", gift.id, "name", gift.name, "price", String.valueOf(gift.price), "url", "",
                        "anim_type", "0", "mark", gift.mark, "desc", gift.desc, "hint", "", "defaultnum", "1",
                        "svga_url", "", "num", String.valueOf(bag(userid).get(gift.id)), "is_show", isShow,
                        "fans_is_show", gift.id.equals("1") && fanPacks.containsKey(userid) ? 0 : 1, "show_num", fanPacks.containsKey(userid) ? fanPacks.get(userid) : 0));
            }
        }
        return props;
    }

    /**
     * Coins of gifts sent to the anchor of a room on air count for its challenge; each FAN_LEVEL coins
     * the giver has given that anchor (friendly) is a fan level, whose gift pack, a rose, goes to the
     * backpack (not for a send paid from the bag).
     */
    void gave(String giver, String anchor, long coins, long friendly, boolean fromBag) {
        LiveEndpoints.Room room = server.live.rooms.get(anchor);
        if (room != null && room.live) {
            String live = room.anchor.userid + "@" + room.startTime;
            vitality.put(live, (vitality.containsKey(live) ? vitality.get(live) : 0) + coins);
            long levels = friendly / FAN_LEVEL - (friendly - coins) / FAN_LEVEL;
            if (levels > 0 && !fromBag) {
                Long roses = bag(giver).get("1");
                bag(giver).put("1", (roses == null ? 0 : roses) + levels);
                fanPacks.put(giver, levels + (fanPacks.containsKey(giver) ? fanPacks.get(giver) : 0));
            }
        }
    }

    /** The room's challenge as the viewer sees it (live_online_members.php): checkpoints passed and chests not opened. */
    Map<String, Object> challenge(LiveEndpoints.Room room, String userid) {
        String live = room.anchor.userid + "@" + room.startTime;
        long coins = vitality.containsKey(live) ? vitality.get(live) : 0;
        List<Object> chests = new ArrayList<Object>();
        for (long i = 1; i <= coins / CHECKPOINT; i++) {
            if (!opened(userid).contains(live + "#" + i)) {
                chests.add(live + "#" + i);
            }
        }
        return Json.obj("vitality_sum", coins % CHECKPOINT, "vitality_end", CHECKPOINT, "treasure_chest_level",
                String.valueOf(coins / CHECKPOINT), "treasure_chest_arr", chests, "treasure_chest_image", "");
    }

    static void register(final BackendServer s) {
        BackendServer.Gift lucky = new BackendServer.Gift("6", "幸运星", 10, "热门", "送出即得幸运券");
        lucky.mark = "100zhongjiang";
        s.gifts.add(lucky);
        final RoomDialogEndpoints d = new RoomDialogEndpoints(s);
        s.dialogs = d;
        // the backpack's new props seen (the prop dialogs' confirmation)
        s.on("/live/check_user.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = s.caller(request);
                if (self == null) {
                    return s.notLoggedIn();
                }
                d.fresh.remove(self.userid);
                d.fanPacks.remove(self.userid);
                return BackendServer.ok("");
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
                Long coins = mark < 0 ? null : d.vitality.get(chest.substring(0, mark));
                if (coins == null || !chest.substring(mark + 1).matches("[0-9]+")
                        || Long.parseLong(chest.substring(mark + 1)) > coins / CHECKPOINT || !d.opened(self.userid).add(chest)) {
                    return BackendServer.fail(104, "宝箱已领取");
                }
                Long roses = d.bag(self.userid).get("1");
                d.bag(self.userid).put("1", roses == null ? 1 : roses + 1);
                d.fresh.add(self.userid);
                return BackendServer.ok("", Json.list(Json.obj("name", "玫瑰", "num", "1", "img_url", "")));
            }
        });
    }

    Map<String, Long> bag(String userid) {
        if (!bags.containsKey(userid)) {
            bags.put(userid, new HashMap<String, Long>());
        }
        return bags.get(userid);
    }

    private Set<String> opened(String userid) {
        if (!opened.containsKey(userid)) {
            opened.put(userid, new HashSet<String>());
        }
        return opened.get(userid);
    }
}
