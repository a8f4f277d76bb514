package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The anchors' PK part of the backend stand-in. An anchor invites another anchor on air
 * (invite_link_mic.php answers the PK's id and times); once the invitee agreed, the inviter's
 * accept_link_mic.php starts it, and end_link_mic.php ends it with its overType (the app sends 1
 * cancelled, 2 ended, 3 refused, 4 no answer, 5 quit). While it runs, the gifts each of the two
 * anchors receives count for that anchor, and each room's online member list carries the PK:
 * pkStatus 1 during pkTime, 3 (the result) during pkPuniTime, 2 once both ran out, 0 without a
 * running PK; pkPrize this room's anchor's gifts, otherPkPrize the other's.
 */
public final class PkEndpoints {

    /** One PK: its id, the inviter and the invitee, when it started (0: not yet), how it ended (-1: not yet), the gifts each received. */
    static final class Pk {
        long id;
        String invite;
        String beInvite;
        long started;
        int overType = -1;
        long invitePrize;
        long beInvitePrize;
    }

    final BackendServer server;
    final List<Pk> pks = new ArrayList<Pk>();
    /** Seconds of the PK, of its result (the punishment), and of an invite's wait for an answer. */
    int pkTime = 300;
    int pkPuniTime = 180;
    int timeOut = 30;

    private PkEndpoints(BackendServer server) {
        this.server = server;
    }

    /** The PKs of a backend (tests set their times and look at how they ended). */
    public static PkEndpoints of(BackendServer s) {
        return s.pk;
    }

    public void setTimes(int pkTime, int pkPuniTime, int timeOut) {
        synchronized (server.lock) {
            this.pkTime = pkTime;
            this.pkPuniTime = pkPuniTime;
            this.timeOut = timeOut;
        }
    }

    /** How the anchor's last PK ended (its overType), -1 while it has not, or null without one. */
    public Integer endOf(String anchor) {
        synchronized (server.lock) {
            Pk pk = last(anchor, false);
            return pk == null ? null : pk.overType;
        }
    }

    /** The anchor's last PK (or only an unended one), or null. */
    Pk last(String anchor, boolean unended) {
        for (int i = pks.size() - 1; i >= 0; i--) {
            Pk pk = pks.get(i);
            if ((pk.invite.equals(anchor) || pk.beInvite.equals(anchor)) && (!unended || pk.overType < 0)) {
                return pk;
            }
        }
        return null;
    }

    int status(Pk pk) {
        if (pk == null || pk.started == 0) {
            return 0;
        }
        long elapsed = System.currentTimeMillis() - pk.started;
        return elapsed < pkTime * 1000L ? 1 : elapsed < (pkTime + pkPuniTime) * 1000L ? 3 : 2;
    }

    static void register(final BackendServer s) {
        final PkEndpoints p = new PkEndpoints(s);
        s.pk = p;
        s.on("/live/invite_link_mic.php", s.live.new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                if (!LiveEndpoints.of(s).isLive(request.param("beInvite"))) {
                    return BackendServer.fail(1, "对方不在直播");
                }
                Pk pk = new Pk();
                pk.id = p.pks.size() + 1;
                pk.invite = self.userid;
                pk.beInvite = request.param("beInvite");
                p.pks.add(pk);
                return BackendServer.ok("", Json.obj("pkid", pk.id, "pkTime", p.pkTime, "pkPuniTime", p.pkPuniTime, "timeOut", p.timeOut));
            }
        });
        s.on("/live/accept_link_mic.php", s.live.new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                Pk pk = p.last(self.userid, true);
                if (pk == null || !pk.invite.equals(self.userid) || !pk.beInvite.equals(request.param("beInvite")) || pk.started != 0) {
                    return BackendServer.fail(1, "连屏对战已结束");
                }
                pk.started = System.currentTimeMillis();
                return BackendServer.ok("");
            }
        });
        s.on("/live/end_link_mic.php", s.live.new SignedIn() {
            @Override
            Object handle(BackendServer.Request request, BackendServer.Account self) {
                Pk pk = p.last(request.param("room_id"), true);
                if (pk == null || !pk.beInvite.equals(request.param("to_room_id"))) {
                    return BackendServer.fail(1, "连屏对战已结束");
                }
                pk.overType = request.param("overType").matches("[0-9]") ? Integer.parseInt(request.param("overType")) : 2;
                return BackendServer.ok("");
            }
        });
        // a gift to either anchor of a running PK counts for that anchor
        after(s, "/gift/send_gift.php", new After() {
            @Override
            public void see(BackendServer.Request request, Map<String, Object> reply) {
                Pk pk = p.last(request.param("userid"), true);
                if (reply.get("data") instanceof Map && p.status(pk) == 1) {
                    long price = ((Number) ((Map<?, ?>) reply.get("data")).get("gift_price")).longValue();
                    if (pk.invite.equals(request.param("userid"))) {
                        pk.invitePrize += price;
                    } else {
                        pk.beInvitePrize += price;
                    }
                }
            }
        });
        after(s, "/live/live_online_members.php", new After() {
            @Override
            public void see(BackendServer.Request request, Map<String, Object> reply) {
                String anchor = request.param("anchor");
                Pk pk = p.last(anchor, true);
                boolean inviter = pk != null && pk.invite.equals(anchor);
                reply.put("pkStatus", p.status(pk));
                reply.put("pkPrize", pk == null ? 0 : inviter ? pk.invitePrize : pk.beInvitePrize);
                reply.put("otherPkPrize", pk == null ? 0 : inviter ? pk.beInvitePrize : pk.invitePrize);
            }
        });
    }

    /** What is added to an endpoint's reply. */
    interface After {
        void see(BackendServer.Request request, Map<String, Object> reply);
    }

    /** The endpoint answers as before, and then the addition sees the request and the reply. */
    private static void after(BackendServer s, String path, final After addition) {
        final BackendServer.Endpoint before = s.endpoints.get(path);
        s.on(path, new BackendServer.Endpoint() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(BackendServer.Request request) throws Exception {
                Map<String, Object> reply = (Map<String, Object>) before.handle(request);
                addition.see(request, reply);
                return reply;
            }
        });
    }
}
