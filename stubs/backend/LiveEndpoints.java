package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see BackendServer): the live rooms' endpoints (/live/*, what
 * unnamed.LiveRoomApi posts to). It keeps the rooms in memory: an anchor's cover and title, the
 * room opened when the anchor reports it created (send_stickers.php) and closed when the media
 * server reports the anchor's stream gone (zego_stream.php, the stream callback the Zego
 * stand-in posts), the viewers who joined, and the gifts given in it (ranks, the anchor's
 * income). Lists are paged by "pagenum"; "lasttime" answers the page served.
 */
public final class LiveEndpoints {

    /** One anchor's room. Its id is the anchor's userid, which is also the stream the anchor publishes. */
    static final class Room {
        final BackendServer.Account anchor;
        String title = "";
        String cover = "";
        boolean live;
        long startTime;
        final Set<String> viewers = new LinkedHashSet<String>();
        /** Everyone who came in during this live. */
        final Set<String> visitors = new LinkedHashSet<String>();
        /** Coins each user gave in this room (this live), and in all lives. */
        final Map<String, Long> devote = new LinkedHashMap<String, Long>();
        long income;
        /** The red envelopes sent in it, newest last. */
        final List<Envelope> envelopes = new ArrayList<Envelope>();

        Room(BackendServer.Account anchor) {
            this.anchor = anchor;
        }
    }

    /** A red envelope: its coins shared among the first {@code num} viewers who open it. */
    static final class Envelope {
        final String id;
        final BackendServer.Account sender;
        long left;
        int num;
        final Set<String> opened = new LinkedHashSet<String>();

        Envelope(String id, BackendServer.Account sender, long total, int num) {
            this.id = id;
            this.sender = sender;
            this.left = total;
            this.num = num;
        }
    }

    final BackendServer server;
    final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    /** The words room messages may not carry (masked), and the lists' version. */
    final List<String> badWords = new ArrayList<String>(java.util.Arrays.asList("微信", "QQ号", "加群"));
    int keywordVersion = 1;
    /** Seconds a viewer watches before each online treasure box is due, and each viewer's next box (id, due time). */
    int boxSeconds = 180;
    final Map<String, long[]> boxes = new LinkedHashMap<String, long[]>();
    /** The stream errors viewers reported (report_stream_error.php): "room errorcode". */
    final List<String> streamErrors = new ArrayList<String>();
    /** Rows per page of the room lists. */
    int pageSize = BackendServer.PAGE_SIZE;

    private LiveEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(final BackendServer s) {
        final LiveEndpoints live = new LiveEndpoints(s);
        s.live = live;
        live.registerRooms();
        live.registerEnvelopes();
        BackendServer.Gift envelope = new BackendServer.Gift("1936", "红包", 0, "热门", "发个红包");
        envelope.liveOnly = true;
        s.gifts.add(envelope);
    }

    /** The live rooms of a backend (for tests, which look at what the app reported). */
    public static LiveEndpoints of(BackendServer s) {
        return s.live;
    }

    /** Whether the anchor's room is listed as broadcasting. */
    public boolean isLive(String anchor) {
        synchronized (server.lock) {
            Room room = rooms.get(anchor);
            return room != null && room.live;
        }
    }

    /** The viewers in the anchor's room now. */
    public List<String> viewers(String anchor) {
        synchronized (server.lock) {
            Room room = rooms.get(anchor);
            return room == null ? new ArrayList<String>() : new ArrayList<String>(room.viewers);
        }
    }

    /** The stream errors viewers reported, "room errorcode" each. */
    public List<String> streamErrors() {
        synchronized (server.lock) {
            return new ArrayList<String>(streamErrors);
        }
    }

    /** Sets the seconds to each online box; every viewer's next box starts again from the next join. */
    public void setBoxSeconds(int seconds) {
        synchronized (server.lock) {
            boxSeconds = seconds;
            boxes.clear();
        }
    }

    /** The viewer's next online box as the join and the box's opening answer it: its id, seconds to go and contents. */
    Map<String, Object> box(BackendServer.Account viewer) {
        long[] box = boxes.get(viewer.userid);
        if (box == null) {
            box = new long[]{1, System.currentTimeMillis() + boxSeconds * 1000L};
            boxes.put(viewer.userid, box);
        }
        return Json.obj("online_treasuer_id", (int) box[0], "online_count_down", (int) Math.max(0, (box[1] - System.currentTimeMillis() + 999) / 1000),
                "online_treasure_content", java.util.Arrays.asList(Json.obj("name", server.sysParams.goldName, "num", "10", "img_url", "")));
    }

    /** A gift sent in a room (send_gift.php's roomid): the giver's part of the room's ranking and the anchor's income. */
    void gave(String roomId, BackendServer.Account giver, long coins) {
        Room room = rooms.get(roomId);
        if (room != null) {
            Long before = room.devote.get(giver.userid);
            room.devote.put(giver.userid, (before == null ? 0 : before) + coins);
            room.income += coins;
        }
    }

    /** The ranking of a room's givers (live_rank.php, datatype anchor_user): day, week and total agree, as gift times are not kept. */
    Object roomRank(BackendServer.Request request) {
        BackendServer.Account self = server.caller(request);
        if (self == null) {
            return server.notLoggedIn();
        }
        Room room = rooms.get(request.param("room_id"));
        return ranking(request, room == null ? new LinkedHashMap<String, Long>() : room.devote, self, false);
    }

    /** The anchors (accounts with a room) by charm (live_rank.php, datatype anchor), measured against the room's anchor ("anchor"). */
    Object anchorRank(BackendServer.Request request) {
        Map<String, Long> charm = new LinkedHashMap<String, Long>();
        for (Room room : rooms.values()) {
            charm.put(room.anchor.userid, room.anchor.charm);
        }
        BackendServer.Account anchor = server.accounts.get(request.param("anchor"));
        return anchor == null ? BackendServer.fail(-1, "no anchor") : ranking(request, charm, anchor, false);
    }

    /**
     * Accounts ranked by their scores, a page of them, the sum, and where {@code self} stands. The contribution pages'
     * shape (devote_top*.php) also lists the rows as "alldataList" and gives the own ranking as text, "" when unranked.
     */
    Map<String, Object> ranking(BackendServer.Request request, final Map<String, Long> scores, BackendServer.Account self, boolean devote) {
        List<String> ranked = new ArrayList<String>(scores.keySet());
        Collections.sort(ranked, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(scores.get(b), scores.get(a));
            }
        });
        int page = pageNumber(request);
        long sum = 0;
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < ranked.size(); i++) {
            sum += scores.get(ranked.get(i));
            BackendServer.Account a = server.accounts.get(ranked.get(i));
            if (i >= page * pageSize && i < (page + 1) * pageSize) {
                rows.add(Json.obj("userid", a.userid, "nickname", a.nickname, "usernum", a.usernum, "headpho", a.headpho,
                        "sex", a.sex, "age", a.age, "num", String.valueOf(scores.get(a.userid)), "jifen", String.valueOf(scores.get(a.userid))));
            }
        }
        int at = ranked.indexOf(self.userid);
        long mine = at < 0 ? 0 : scores.get(self.userid);
        long above = at > 0 ? scores.get(ranked.get(at - 1)) : at < 0 && !ranked.isEmpty() ? scores.get(ranked.get(ranked.size() - 1)) : mine;
        Map<String, Object> reply = BackendServer.ok("", rows);
        reply.put("sum_money", String.valueOf(sum));
        reply.put("total_num", ranked.size());
        reply.put("my_ranking", Json.obj("nickname", self.nickname, "headpho", self.headpho, "ranking", devote ? (at < 0 ? "" : String.valueOf(at + 1)) : at < 0 ? -1 : at + 1,
                "num", String.valueOf(mine), "jifen", String.valueOf(mine), "promote_num", String.valueOf(above - mine + 1),
                "promote_jifen", String.valueOf(above - mine + 1), "sex", self.sex));
        if (devote) {
            reply.put("alldataList", rows);
        }
        return reply;
    }

    public void setPageSize(int rows) {
        pageSize = rows;
    }

    Room room(BackendServer.Account anchor) {
        Room room = rooms.get(anchor.userid);
        if (room == null) {
            room = new Room(anchor);
            rooms.put(anchor.userid, room);
        }
        return room;
    }

    /** The rooms broadcasting now, for the list of the given key, best first. */
    List<Room> liveRooms(final String key, final BackendServer.Account viewer) {
        List<Room> out = new ArrayList<Room>();
        for (Room room : rooms.values()) {
            if (room.live && (!key.equals("follow") || (viewer != null && viewer.following.contains(room.anchor.userid)))) {
                out.add(room);
            }
        }
        Collections.sort(out, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                if (key.equals("new")) {
                    return Long.compare(b.startTime, a.startTime);
                }
                return b.viewers.size() != a.viewers.size() ? b.viewers.size() - a.viewers.size()
                        : Long.compare(b.income, a.income);
            }
        });
        return out;
    }

    /** A row of a room list (LiveListInfo). */
    static Map<String, Object> listInfo(Room room, BackendServer.Account viewer) {
        BackendServer.Account a = room.anchor;
        return Json.obj("room_id", a.userid, "anchor", a.userid, "title", room.title, "cover_img", room.cover,
                "usernum", a.usernum, "nick_name", a.nickname, "sex", a.sex, "age", a.age, "header", a.headpho,
                "location_area", a.city, "look_num", String.valueOf(room.viewers.size()), "type", "0",
                "start_time", room.startTime / 1000, "isfollow", viewer != null && viewer.following.contains(a.userid) ? "1" : "0",
                "video_url", "", "video_cover_url", "", "clear_mode", "0", "gethongbao", 0, "linkStatus", 0);
    }

    private void registerRooms() {
        server.on("/live/live_list.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                List<Room> all = liveRooms(request.param("type"), self);
                int page = pageNumber(request);
                List<Object> rows = new ArrayList<Object>();
                for (int i = page * pageSize; i < Math.min(all.size(), (page + 1) * pageSize); i++) {
                    rows.add(listInfo(all.get(i), self));
                }
                Map<String, Object> reply = BackendServer.ok("", rows);
                reply.put("lasttime", page);
                reply.put("is_empty", all.isEmpty() ? 1 : 0);
                return reply;
            }
        });
        server.on("/live/live_list_all.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                List<Object> rows = new ArrayList<Object>();
                for (Room room : liveRooms("hot", self)) {
                    rows.add(listInfo(room, self));
                }
                return BackendServer.ok("", rows);
            }
        });
        // The anchor's cover and title: type 1 reads them, otherwise they are saved (with a new cover file when one is sent).
        server.on("/live/live_cover.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                Room room = room(self);
                if (request.param("type").equals("1")) {
                    return BackendServer.ok("", Json.obj("cover_img", room.cover, "title", room.title, "cover_ver", "1",
                            "update_img", "", "ban_cover", "0"));
                }
                if (request.files.containsKey("attachment[]")) {
                    room.cover = server.store(request, "attachment[]");
                }
                if (room.cover.isEmpty()) {
                    return BackendServer.fail(1, "请上传你的封面照片");
                }
                if (!request.param("title").isEmpty()) {
                    room.title = request.param("title");
                }
                return BackendServer.ok("封面已保存", Json.obj("cover_img", room.cover, "stickers_content",
                        request.param("stickers_content"), "stickers_gravity", request.param("stickers_gravity"),
                        "stickers_bg", "", "ban_reason", ""));
            }
        });
        // The anchor reports the room created: it is listed from now on.
        server.on("/live/send_stickers.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                Room room = room(self);
                if (room.cover.isEmpty()) {
                    return BackendServer.fail(1, "请上传你的封面照片");
                }
                if (!room.live) {
                    room.live = true;
                    room.startTime = System.currentTimeMillis();
                    room.viewers.clear();
                    room.visitors.clear();
                    room.income = 0;
                }
                Map<String, Object> data = Json.obj("anchorPkSwitch", "1", "introduce_id", "",
                        "official_say", "欢迎来到直播间，请文明聊天", "share", share(room, request));
                data.putAll(server.link.settings());
                return BackendServer.ok("", data);
            }
        });
        // A viewer comes in: the room's state for the viewer (LiveMemberJoin).
        server.on("/live/query_room_anchor.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                Room room = rooms.get(request.param("anchor"));
                if (room == null || !room.live) {
                    return BackendServer.fail(1, "主播已下播");
                }
                room.viewers.add(self.userid);
                room.visitors.add(self.userid);
                // with the room's link settings (LiveConstants.LinkSetting) and the viewer's online box
                Map<String, Object> data = Json.obj("room_id", room.anchor.userid, "anchor", room.anchor.userid,
                        "goldcoin", self.coins, "status", "0", "linkStatus", 0, "pkStatus", 0, "is_follow", self.following.contains(room.anchor.userid) ? "1" : "0",
                        "is_out", "1", "is_say", "1", "gethongbao", open(room).isEmpty() ? 0 : 1, "sum_member", String.valueOf(room.viewers.size()),
                        "sum_money", String.valueOf(room.income), "start_time", (int) (room.startTime / 1000),
                        "official_say", "欢迎来到直播间，请文明聊天", "share", share(room, request));
                data.putAll(box(self));
                data.putAll(server.link.settings());
                return BackendServer.ok("", data);
            }
        });
        // What the room offers now (LiveActivityEntity): emoticons, the banner offering the first recharge
        // to every viewer (nobody pays here), and the red envelopes' amounts.
        server.on("/live/live_activity.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                if (server.caller(request) == null) {
                    return server.notLoggedIn();
                }
                Map<String, Object> reply = BackendServer.ok("", Json.obj("is_emoticon", 1, "is_luck_menu", 0, "luck_nums", 0,
                        "lunck_whell", "", "treasure_chest_url", "",
                        "treasure_chest_mark", Json.list("每收到" + RoomDialogEndpoints.CHECKPOINT + "金币礼物闯过一关", "每关留下一个宝箱，每位观众可开一次"),
                        "float_window", Json.list(Json.obj("img_url", "", "type", 2, "url", server.baseUrl(request) + "/web/first_punch.php"))));
                reply.put("first_punch_list", new ArrayList<Object>());
                reply.put("envelopesInfo", Json.obj("price_option", java.util.Arrays.asList(100, 200, 500),
                        "description_title", "红包说明", "description_faqs", new ArrayList<Object>()));
                return reply;
            }
        });
        // The keyword lists of room messages, when the app's copy (client version) is older.
        server.on("/live/check_version.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                List<Object> none = new ArrayList<Object>();
                Map<String, Object> reply = BackendServer.ok("", Json.obj("bad", badWords, "white", none, "special", none,
                        "link", none, "measureword", none, "platform", none, "black", none, "av", none,
                        "num", "0123456789", "eng", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                reply.put("version", String.valueOf(keywordVersion));
                return reply;
            }
        });
        // A viewer leaves.
        server.on("/live/query_live_status.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                Room room = rooms.get(request.param("anchor"));
                if (room == null) {
                    return BackendServer.fail(1, "房间不存在");
                }
                room.viewers.remove(self.userid);
                return BackendServer.ok("", Json.obj("live", room.live ? "1" : "0"));
            }
        });
        // The media server's stream callback: a room's stream was created or closed.
        server.on("/live/zego_stream.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                Room room = rooms.get(request.param("stream_id"));
                if (room == null) {
                    return BackendServer.fail(1, "房间不存在");
                }
                if (request.param("event").equals("stream_close")) {
                    room.live = false;
                    room.viewers.clear();
                }
                return BackendServer.ok("");
            }
        });
        // A room message, before the room hears it: refused (-8888) to an account without a bound phone.
        server.on("/live/send_trend_message.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                if (self.phone.isEmpty()) {
                    Map<String, Object> reply = BackendServer.fail(-8888, "请先绑定手机");
                    reply.put("message", "绑定手机号后即可发言");
                    reply.put("messageId", request.param("messageId"));
                    return reply;
                }
                return BackendServer.ok("");
            }
        });
        // A viewer's room or stream failed: the report is kept.
        // the room's contribution pages (RankAverageFragment's this-live list, StarRankDialogFragment): its givers, as live_rank.php ranks them
        for (String path : new String[]{"/live/devote_top_members.php", "/live/devote_top.php"}) {
            server.on(path, new SignedIn() {
                @Override
                Object handle(BackendServer.Request request, BackendServer.Account self) {
                    Room room = rooms.get(request.param("room_id"));
                    return ranking(request, room == null ? new LinkedHashMap<String, Long>() : room.devote, self, true);
                }
            });
        }
        server.on("/live/report_stream_error.php", new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                streamErrors.add(request.param("room_id") + " " + request.param("errorcode"));
                return BackendServer.ok("");
            }
        });
        server.on("/live/live_online_members.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = server.caller(request);
                if (self == null) {
                    return server.notLoggedIn();
                }
                Room room = rooms.get(request.param("anchor"));
                if (room == null) {
                    return BackendServer.fail(1, "房间不存在");
                }
                List<Object> rows = new ArrayList<Object>();
                for (String id : room.viewers) {
                    BackendServer.Account a = server.accounts.get(id);
                    rows.add(Json.obj("userId", a.userid, "nickName", a.nickname, "headUrl", a.headpho, "usernum", a.usernum,
                            "sex", a.sex, "age", a.age, "is_follow", self.following.contains(a.userid) ? "1" : "0",
                            "signature", a.memotext, "level", "1"));
                }
                Map<String, Object> reply = BackendServer.ok("", BackendServer.pageOf(rows, request));
                reply.put("sum_member", String.valueOf(room.viewers.size()));
                reply.put("look_num", String.valueOf(room.visitors.size()));
                reply.put("lasttime", pageNumber(request));
                reply.putAll(server.dialogs.challenge(room, self.userid));
                return reply;
            }
        });
    }

    /** The envelopes of the room that still hold coins. */
    static List<Envelope> open(Room room) {
        List<Envelope> out = new ArrayList<Envelope>();
        for (Envelope e : room.envelopes) {
            if (e.num > 0) {
                out.add(e);
            }
        }
        return out;
    }

    /** An endpoint for a signed-in caller only. */
    abstract class SignedIn implements BackendServer.Endpoint {
        @Override
        public Object handle(BackendServer.Request request) {
            BackendServer.Account self = server.caller(request);
            return self == null ? server.notLoggedIn() : handle(request, self);
        }

        abstract Object handle(BackendServer.Request request, BackendServer.Account self);
    }

    private void registerEnvelopes() {
        // A viewer sends an envelope of "total" coins for "num" openers, paid from the balance.
        server.on("/live/send_red_envelopes.php", new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                Room room = rooms.get(request.param("roomid"));
                long total;
                int num;
                try {
                    total = Long.parseLong(request.param("total"));
                    num = Integer.parseInt(request.param("num"));
                } catch (NumberFormatException e) {
                    return BackendServer.fail(1, "参数错误");
                }
                if (room == null || !room.live) {
                    return BackendServer.fail(1, "主播已下播");
                }
                if (total < num || num < 1) {
                    return BackendServer.fail(1, "参数错误");
                }
                if (self.coins < total) {
                    return BackendServer.fail(103, server.sysParams.goldName + "不足，请先充值");
                }
                self.coins -= total;
                Envelope e = new Envelope(room.anchor.userid + "-" + (room.envelopes.size() + 1), self, total, num);
                room.envelopes.add(e);
                return BackendServer.ok("发送成功", Json.obj("hongbaoid", e.id));
            }
        });
        // The room's envelopes that hold coins (or the one asked for), as the asker sees them: opened or not.
        server.on("/live/red_envelopes.php", new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                Room room = rooms.get(request.param("roomid"));
                List<Object> rows = new ArrayList<Object>();
                for (Envelope e : room == null ? new ArrayList<Envelope>() : open(room)) {
                    if (request.param("hongbaoid").isEmpty() || request.param("hongbaoid").equals(e.id)) {
                        rows.add(Json.obj("hongbaoid", e.id, "nickname", e.sender.nickname, "headpho", e.sender.headpho,
                                "userid", e.sender.userid, "gethongbao", e.opened.contains(self.userid) ? 1 : 0,
                                "keep_time", 60, "inherent_time", 60));
                    }
                }
                return BackendServer.ok("", Json.obj("price_option", java.util.Arrays.asList(100, 200, 500), "hongbao", rows));
            }
        });
        // A viewer claims the online box that is due: its coins, and the next box's countdown.
        server.on("/live/open_online_box.php", new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                long[] box = boxes.get(self.userid);
                if (box == null || !String.valueOf(box[0]).equals(request.param("chest_id"))) {
                    return BackendServer.fail(1, "宝箱不存在");
                }
                // the room's clock counts its first second at once: a claim a second early is in time
                if (System.currentTimeMillis() + 1000 < box[1]) {
                    return BackendServer.fail(1, "领取时间未到");
                }
                self.coins += 10;
                box[0]++;
                box[1] = System.currentTimeMillis() + boxSeconds * 1000L;
                return BackendServer.ok("", box(self));
            }
        });
        // A viewer opens an envelope: an even share of what is left, once per viewer.
        server.on("/live/rob_red_envelopes.php", new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                Room room = rooms.get(request.param("roomid"));
                for (Envelope e : room == null ? new ArrayList<Envelope>() : room.envelopes) {
                    if (e.id.equals(request.param("hongbaoid"))) {
                        if (e.opened.contains(self.userid)) {
                            return BackendServer.fail(1, "你已经抢过这个红包了");
                        }
                        if (e.num == 0) {
                            return BackendServer.fail(1, "手慢了，红包派完了");
                        }
                        long share = e.left / e.num;
                        e.left -= share;
                        e.num--;
                        e.opened.add(self.userid);
                        self.coins += share;
                        return BackendServer.ok("", Json.obj("money", String.valueOf(share), "nickname", e.sender.nickname,
                                "headpho", e.sender.headpho, "gotourl", ""));
                    }
                }
                return BackendServer.fail(1, "红包不存在");
            }
        });
    }

    Map<String, Object> share(Room room, BackendServer.Request request) {
        return Json.obj("title", room.anchor.nickname + "的直播间", "body", room.title, "imgurl", room.cover,
                "url", server.baseUrl(request) + "/live/share.php?room_id=" + room.anchor.userid,
                "wx_shareappid", "", "wx_shareapp_key", "", "qq_shareappid", "", "qq_shareapp_key", "");
    }

    static int pageNumber(BackendServer.Request request) {
        try {
            return Math.max(0, Integer.parseInt(request.param("pagenum")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
