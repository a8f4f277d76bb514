// Stand-in for the app's PHP backend: the live rooms' extras kept in memory: the mount shop and
// the mounts each account owns, their orders (paid only when a test says so: the payment
// stand-ins never pay), levels from the coins an account gave, fan medals, guards and room admins.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExtrasEndpoints {

    /** Days each mount can be bought for, and its price a day in coins. */
    static final int[] MOUNT_DAYS = {7, 30};
    static final int MOUNT_PRICE_A_DAY = 10;
    /** The guards: product id, name, price of 30 days. */
    static final String[][] GUARDS = {{"16", "白银守护", "300"}, {"17", "黄金守护", "1000"}};
    /** Experience a level takes (coins given), and the privileges each level opens. */
    static final long LEVEL_EXP = 100;
    static final String[][] PRIVILEGES = {{"1", "进场提示"}, {"5", "专属坐骑"}, {"10", "炫彩弹幕"}};
    /** The admins a room may have. */
    static final int MAX_ADMINS = 5;

    /** A mount an account owns. */
    static final class OwnedMount {
        final String id;
        final EntryEndpoints.Mount mount;
        final int days;
        String status = "0";

        OwnedMount(String id, EntryEndpoints.Mount mount, int days) {
            this.id = id;
            this.mount = mount;
            this.days = days;
        }
    }

    /** An order made by pay_info.php: for a mount (anotherid: the user it is for) or a guard (the anchor). */
    static final class Order {
        final String buyer;
        final String productid;
        final int days;
        final String anotherid;
        boolean paid;

        Order(String buyer, String productid, int days, String anotherid) {
            this.buyer = buyer;
            this.productid = productid;
            this.days = days;
            this.anotherid = anotherid;
        }
    }

    /** A guard of an anchor: its product and the end of its time (seconds). */
    static final class Guard {
        final String productid;
        final long until;

        Guard(String productid, long until) {
            this.productid = productid;
            this.until = until;
        }
    }

    final BackendServer server;
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<String, List<OwnedMount>> mounts = new HashMap<String, List<OwnedMount>>();
    /** anchor -> (guard's userid -> guard). */
    final Map<String, Map<String, Guard>> guards = new HashMap<String, Map<String, Guard>>();
    /** anchor -> admins' userids. */
    final Map<String, List<String>> admins = new HashMap<String, List<String>>();
    final Map<String, String> medalNames = new HashMap<String, String>();
    /** The fan medal each account wears (the anchor's id), and whether it wears one on its own. */
    final Map<String, String> wornMedal = new HashMap<String, String>();
    final Map<String, Boolean> autoWear = new HashMap<String, Boolean>();
    int seq;

    private ExtrasEndpoints(BackendServer server) {
        this.server = server;
    }

    /** The extras of a backend (for tests: orders are paid only here). */
    public static ExtrasEndpoints of(BackendServer s) {
        return s.extras;
    }

    /** Pays the account's open orders, as its payment would, and hands over what they bought. */
    public void payOrders(String buyer) {
        synchronized (server.lock) {
            for (Order order : orders.values()) {
                if (!order.paid && order.buyer.equals(buyer)) {
                    order.paid = true;
                    deliver(order);
                }
            }
        }
    }

    /** Whether the account has an order that is not paid. */
    public boolean hasUnpaidOrder(String buyer) {
        synchronized (server.lock) {
            for (Order order : orders.values()) {
                if (!order.paid && order.buyer.equals(buyer)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Forgets what the accounts bought, wore and named (tests start clean). */
    public void clear() {
        synchronized (server.lock) {
            orders.clear();
            mounts.clear();
            guards.clear();
            admins.clear();
            medalNames.clear();
            wornMedal.clear();
            autoWear.clear();
        }
    }

    private void deliver(Order order) {
        long now = System.currentTimeMillis() / 1000;
        EntryEndpoints.Mount mount = mount(order.productid);
        if (mount != null) {
            String owner = order.anotherid.isEmpty() ? order.buyer : order.anotherid;
            owned(owner).add(new OwnedMount(String.valueOf(++seq), mount, order.days));
            return;
        }
        Map<String, Guard> ofAnchor = guards.get(order.anotherid);
        if (ofAnchor == null) {
            ofAnchor = new LinkedHashMap<String, Guard>();
            guards.put(order.anotherid, ofAnchor);
        }
        Guard old = ofAnchor.get(order.buyer);
        long from = old != null && old.until > now ? old.until : now;
        String product = old != null && old.until > now && old.productid.equals("17") ? "17" : order.productid;
        ofAnchor.put(order.buyer, new Guard(product, from + order.days * 86400L));
    }

    static EntryEndpoints.Mount mount(String productid) {
        for (EntryEndpoints.Mount mount : EntryEndpoints.MOUNTS) {
            if (mount.id.equals(productid)) {
                return mount;
            }
        }
        return null;
    }

    static String[] guard(String productid) {
        for (String[] guard : GUARDS) {
            if (guard[0].equals(productid)) {
                return guard;
            }
        }
        return null;
    }

    List<OwnedMount> owned(String userid) {
        List<OwnedMount> list = mounts.get(userid);
        if (list == null) {
            list = new ArrayList<OwnedMount>();
            mounts.put(userid, list);
        }
        return list;
    }

    /** Coins the account gave (its experience). */
    long exp(BackendServer.Account account) {
        long given = 0;
        for (Long value : account.friendly.values()) {
            given += value;
        }
        return given;
    }

    static void register(final BackendServer s) {
        final ExtrasEndpoints x = new ExtrasEndpoints(s);
        s.extras = x;
        x.registerMounts();
        x.registerGrades();
        x.registerGuards();
        x.registerAdmins();
    }

    /** The handler of an endpoint the caller must be logged in for, run under the lock. */
    private interface Handler {
        Object handle(BackendServer.Request request, BackendServer.Account caller);
    }

    private void on(String path, final Handler handler) {
        server.on(path, new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                synchronized (server.lock) {
                    BackendServer.Account caller = server.caller(request);
                    return caller == null ? server.notLoggedIn() : handler.handle(request, caller);
                }
            }
        });
    }

    private void registerMounts() {
        on("/live/mount_shop.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                String only = request.param("productid");
                List<Object> products = new ArrayList<Object>();
                for (EntryEndpoints.Mount mount : EntryEndpoints.MOUNTS) {
                    if (!only.isEmpty() && !only.equals(mount.id)) {
                        continue;
                    }
                    List<Object> prices = new ArrayList<Object>();
                    for (int days : MOUNT_DAYS) {
                        prices.add(Json.obj("priceid", mount.id + "-" + days, "money", String.valueOf(days * MOUNT_PRICE_A_DAY),
                                "validity", String.valueOf(days), "name", days + "天", "modes", Json.list("alipay", "wxpay")));
                    }
                    products.add(Json.obj("productid", mount.id, "name", mount.name, "url", "",
                            "svga_url", baseUrl(request) + mount.file(), "svga_ver", String.valueOf(mount.version), "prices", prices));
                }
                return Json.obj("errno", "0", "content", "", "products", products);
            }
        });
        on("/live/pay_info.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                String productid = request.param("productid");
                String priceid = request.param("pricesid");
                String another = request.param("anotherid");
                int days = priceid.startsWith(productid + "-") ? parse(priceid.substring(productid.length() + 1)) : 0;
                String[] guard = guard(productid);
                if (days <= 0 || (mount(productid) == null && guard == null)) {
                    return BackendServer.fail(-1, "商品不存在");
                }
                if (!another.isEmpty() && !server.accounts.containsKey(another)) {
                    return BackendServer.fail(-1, "用户不存在");
                }
                if (guard != null && (another.isEmpty() || another.equals(caller.userid))) {
                    return BackendServer.fail(-1, "不能守护自己");
                }
                String price = guard != null ? guard[2] : String.valueOf(days * MOUNT_PRICE_A_DAY);
                String tradeNo = "T" + (++seq);
                orders.put(tradeNo, new Order(caller.userid, productid, days, another));
                String orderText = "out_trade_no=" + tradeNo + "&total_amount=" + price + "&subject=" + productid;
                if (request.param("mode").equals("alipay")) {
                    Map<String, Object> reply = BackendServer.ok("");
                    reply.put("data", Base64.getEncoder().encodeToString(orderText.getBytes(StandardCharsets.UTF_8)));
                    reply.put("paymode", "alipay");
                    reply.put("price", price);
                    reply.put("out_trade_no", tradeNo);
                    return reply;
                }
                Map<String, Object> reply = BackendServer.ok("", Json.obj("appid", "wx-stand-in", "partnerid", "1",
                        "prepayid", tradeNo, "packagevalue", "Sign=WXPay", "noncestr", server.token(16),
                        "timestamp", System.currentTimeMillis() / 1000, "sign", server.token(32), "out_trade_no", tradeNo));
                reply.put("price", price);
                return reply;
            }
        });
        on("/live/mine_mounts.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                List<Object> products = new ArrayList<Object>();
                for (OwnedMount owned : owned(caller.userid)) {
                    products.add(Json.obj("product_id", owned.mount.id, "id", owned.id, "type", "1", "logo_url", "",
                            "name", owned.mount.name, "validity_day", String.valueOf(owned.days), "status", owned.status,
                            "renew_button", "续费"));
                }
                return Json.obj("errno", 0, "content", "", "guard_mounts", new ArrayList<Object>(),
                        "level_mounts", new ArrayList<Object>(), "products", products);
            }
        });
        on("/live/set_mount_status.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                OwnedMount target = find(caller.userid, request.param("id"));
                if (target == null) {
                    return BackendServer.fail(-1, "坐骑不存在");
                }
                for (OwnedMount owned : owned(caller.userid)) {
                    owned.status = "0";
                }
                target.status = request.param("status").equals("1") ? "1" : "0";
                return BackendServer.ok("");
            }
        });
        on("/live/delete_mount.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                OwnedMount target = find(caller.userid, request.param("id"));
                if (target == null) {
                    return BackendServer.fail(-1, "坐骑不存在");
                }
                owned(caller.userid).remove(target);
                return BackendServer.ok("");
            }
        });
    }

    private OwnedMount find(String userid, String id) {
        for (OwnedMount owned : owned(userid)) {
            if (owned.id.equals(id)) {
                return owned;
            }
        }
        return null;
    }

    private String baseUrl(BackendServer.Request request) {
        return server.baseUrl(request);
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void registerGrades() {
        on("/live/mine_grade.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                long exp = exp(caller);
                long level = exp / LEVEL_EXP + 1;
                String next = "";
                List<Object> privileges = new ArrayList<Object>();
                for (String[] privilege : PRIVILEGES) {
                    boolean open = Integer.parseInt(privilege[0]) <= level;
                    if (!open && next.isEmpty()) {
                        next = privilege[1];
                    }
                    privileges.add(Json.obj("img", "", "icon", "", "title", privilege[1], "level", privilege[0],
                            "privilege_explain", open ? "已开启" : "LV" + privilege[0] + "开启"));
                }
                return BackendServer.ok("", Json.obj("nickname", caller.nickname, "smallheadpho", caller.headpho,
                        "level", String.valueOf(level), "exp_per", String.valueOf((exp % LEVEL_EXP) / (double) LEVEL_EXP),
                        "upgrade_exp", String.valueOf(LEVEL_EXP - exp % LEVEL_EXP), "next_level_privilege", next,
                        "level_privilege", privileges, "level_promote", Json.obj("explain", "送出礼物可获得经验值",
                                "data", Json.list(Json.obj("icon", "", "title", "送礼物", "content", "送出1金币得1点经验值")))));
            }
        });
        on("/live/level_explain.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                List<Object> rows = new ArrayList<Object>();
                for (String[] privilege : PRIVILEGES) {
                    rows.add(Json.obj("level", privilege[0], "img", "", "title", "LV" + privilege[0],
                            "content", privilege[1] + "（经验值" + (Integer.parseInt(privilege[0]) - 1) * LEVEL_EXP + "）"));
                }
                return BackendServer.ok("", rows);
            }
        });
        on("/live/change_name.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                String name = request.param("name").trim();
                if (name.isEmpty()) {
                    return BackendServer.fail(-1, "请输入粉丝勋章名称");
                }
                if (medalNames.containsKey(caller.userid)) {
                    return BackendServer.fail(-1, "粉丝勋章一年只可以修改一次");
                }
                medalNames.put(caller.userid, name);
                return BackendServer.ok("设置成功");
            }
        });
        on("/live/mine_medal.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                List<Object> watchman = new ArrayList<Object>();
                for (String anchorId : caller.friendly.keySet()) {
                    BackendServer.Account anchor = server.accounts.get(anchorId);
                    if (anchor != null) {
                        watchman.add(Json.obj("wear_medal", anchorId.equals(wornMedal.get(caller.userid)) ? "1" : "0",
                                "medal_name", medalNames.containsKey(anchorId) ? medalNames.get(anchorId) : "",
                                "watchmanid", anchorId, "progress_time", 0, "nickname", anchor.nickname,
                                "headpho", anchor.headpho, "userid", anchorId));
                    }
                }
                String own = medalNames.get(caller.userid);
                return BackendServer.ok("", Json.obj("medal_describe_url", baseUrl(request) + "/web/medal_message_info.php",
                        "medal_level_list_url", baseUrl(request) + "/web/medal_level_list.php",
                        "auth_wear_medal", Boolean.TRUE.equals(autoWear.get(caller.userid)) ? "1" : "0",
                        "medal_name", own == null ? "" : own, "is_live", caller.verify.equals("0") ? 0 : 1, "watchman", watchman));
            }
        });
        // the auto-wear switch: the app sends no value, each call turns it over
        on("/live/my_info.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                autoWear.put(caller.userid, !Boolean.TRUE.equals(autoWear.get(caller.userid)));
                return BackendServer.ok("");
            }
        });
        on("/live/set_watchman.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                String anchorId = request.param("watchmanid");
                if (!caller.friendly.containsKey(anchorId) || !medalNames.containsKey(anchorId)) {
                    return BackendServer.fail(-1, "主播暂未申请粉丝勋章");
                }
                if (request.param("authwear").equals("1")) {
                    wornMedal.put(caller.userid, anchorId);
                } else if (anchorId.equals(wornMedal.get(caller.userid))) {
                    wornMedal.remove(caller.userid);
                }
                return BackendServer.ok("");
            }
        });
    }

    private void registerGuards() {
        on("/live/guard_detail.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                String anchorId = request.param("anchor_id");
                BackendServer.Account anchor = server.accounts.get(anchorId);
                long now = System.currentTimeMillis() / 1000;
                List<String> inRoom = LiveEndpoints.of(server).viewers(anchorId);
                List<Object> online = new ArrayList<Object>();
                List<Object> offline = new ArrayList<Object>();
                Map<String, Guard> ofAnchor = guards.containsKey(anchorId) ? guards.get(anchorId) : new HashMap<String, Guard>();
                for (Map.Entry<String, Guard> e : ofAnchor.entrySet()) {
                    BackendServer.Account guard = server.accounts.get(e.getKey());
                    if (e.getValue().until > now && guard != null) {
                        (inRoom.contains(guard.userid) ? online : offline).add(Json.obj("user_id", guard.userid,
                                "name", guard.nickname, "headpho", guard.headpho));
                    }
                }
                Guard mine = ofAnchor.get(caller.userid);
                boolean guarding = mine != null && mine.until > now;
                Map<String, Object> data = Json.obj("online", online, "offline", offline, "mydata", Json.obj(
                        "button", guarding ? "续费守护" : "开通守护", "headpho", anchor == null ? "" : anchor.headpho,
                        "product_id", guarding ? mine.productid : "", "myguard", guarding ? 1 : 0,
                        "hit", "守护主播，享专属特权", "validity", guarding ? String.valueOf(mine.until) : "0"));
                Map<String, Object> reply = online.isEmpty() && offline.isEmpty() ? BackendServer.fail(-2, "暂无人守护")
                        : BackendServer.ok("");
                reply.put("data", data);
                return reply;
            }
        });
        on("/live/open_guard.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                Map<String, Guard> ofAnchor = guards.get(request.param("live_userid"));
                Guard mine = ofAnchor == null ? null : ofAnchor.get(caller.userid);
                boolean guarding = mine != null && mine.until > System.currentTimeMillis() / 1000;
                List<Object> products = new ArrayList<Object>();
                for (String[] guard : GUARDS) {
                    products.add(Json.obj("productid", guard[0], "name", guard[1],
                            "prices", Json.list(Json.obj("priceid", guard[0] + "-30", "validity", "30", "money", guard[2], "button", "开通")),
                            "items", Json.list(Json.obj("logo_url", "", "item_name", "专属标识", "remark", guard[1] + "标识",
                                    "privilege_detail", "房间内显示" + guard[1] + "标识"))));
                }
                return BackendServer.ok("", Json.obj("user_guard_product", Json.obj("product_id", guarding ? mine.productid : "",
                        "validity", guarding ? String.valueOf(mine.until) : "0"), "product_guard_info", products));
            }
        });
    }

    private void registerAdmins() {
        on("/live/admin_name_list.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                List<Object> data = new ArrayList<Object>();
                for (String userid : admins(caller.userid)) {
                    BackendServer.Account admin = server.accounts.get(userid);
                    data.add(Json.obj("userid", userid, "nickname", admin.nickname, "headpho", admin.headpho, "sex", admin.sex));
                }
                return Json.obj("errno", 0, "content", "", "data", data, "manager_num", data.size(), "max_num", MAX_ADMINS);
            }
        });
        on("/live/set_admin_status.php", new Handler() {
            @Override
            public Object handle(BackendServer.Request request, BackendServer.Account caller) {
                String userid = request.param("userid");
                List<String> list = admins(caller.userid);
                if (!server.accounts.containsKey(userid) || userid.equals(caller.userid)) {
                    return BackendServer.fail(-1, "用户不存在");
                }
                if (request.param("status").equals("1")) {
                    if (list.size() >= MAX_ADMINS) {
                        return BackendServer.fail(-1, "管理员已满" + MAX_ADMINS + "人");
                    }
                    if (!list.contains(userid)) {
                        list.add(userid);
                    }
                } else if (!list.remove(userid)) {
                    return BackendServer.fail(-1, "该用户不是管理员");
                }
                return BackendServer.ok("");
            }
        });
    }

    List<String> admins(String anchor) {
        List<String> list = admins.get(anchor);
        if (list == null) {
            list = new ArrayList<String>();
            admins.put(anchor, list);
        }
        return list;
    }
}
