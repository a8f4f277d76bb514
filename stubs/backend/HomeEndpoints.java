package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the home area's endpoints, the
 * rankings of the rank tab and RankActivityK1 (live_rank.php), computed from the accounts' gifts.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    /** What a ranking of one kind counts for an account: gifts received (charm) or given (rich). */
    static long score(BackendServer.Account account, String datatype) {
        if (!datatype.equals("rich")) {
            return account.charm;
        }
        long given = 0;
        for (long value : account.friendly.values()) {
            given += value;
        }
        return given;
    }

    /** Whether an account has every search label of "a|b" (SysParams.searchLabels: online, new, video). */
    static boolean hasLabels(BackendServer.Account account, String labels) {
        for (String label : labels.split("\\|")) {
            if (label.equals("online") && !account.online.equals("1") || label.equals("video") && account.videoPrice.equals("0")
                    || label.equals("new") && account.regTime < System.currentTimeMillis() / 1000 - 7 * 86400) {
                return false;
            }
        }
        return true;
    }

    static void register(final BackendServer s) {
        // The stand-in keeps gift totals, not their times: the day, week and total rankings agree.
        s.on("/live/live_rank.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                final String datatype = request.param("datatype");
                if (datatype.equals("anchor_user")) {
                    return s.live.roomRank(request);
                }
                if (datatype.equals("anchor")) {
                    return s.live.anchorRank(request);
                }
                List<BackendServer.Account> ranked = new ArrayList<BackendServer.Account>();
                for (BackendServer.Account account : s.accounts.values()) {
                    if (account.blockedMessage == null) {
                        ranked.add(account);
                    }
                }
                Collections.sort(ranked, new Comparator<BackendServer.Account>() {
                    @Override
                    public int compare(BackendServer.Account a, BackendServer.Account b) {
                        return Long.compare(score(b, datatype), score(a, datatype));
                    }
                });
                int page = 0;
                try {
                    page = Math.max(0, Integer.parseInt(request.param("pagenum")));
                } catch (NumberFormatException e) {
                    page = 0;
                }
                List<Object> rows = new ArrayList<Object>();
                for (int i = page * BackendServer.PAGE_SIZE; i < ranked.size() && rows.size() < BackendServer.PAGE_SIZE; i++) {
                    BackendServer.Account account = ranked.get(i);
                    rows.add(Json.obj("userid", account.userid, "nickname", account.nickname, "usernum", account.usernum,
                            "headpho", account.headpho, "sex", account.sex, "age", account.age,
                            "num", String.valueOf(i + 1), "jifen", String.valueOf(score(account, datatype))));
                }
                Map<String, Object> reply = BackendServer.ok("", rows);
                reply.put("datatype", datatype);
                reply.put("timetype", request.param("timetype"));
                reply.put("total_num", ranked.size());
                return reply;
            }
        });
    }
}
