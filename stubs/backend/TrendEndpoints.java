package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): trends. A trend is what a
 * client posted with add_trend.php, kept in its writer's Account.trends with the users who liked it
 * and its comments; the lists (everyone's when the userid is empty, else one user's) are newest
 * first, and each trend is answered as the asking account sees it (is_up, isfollow).
 */
final class TrendEndpoints {

    /** Comments per page of trend_detail.php. */
    static final int COMMENTS_PAGE = 10;

    private static int lastTrendId;

    private TrendEndpoints() {
    }

    /** The trend with an id and its writer, or null. */
    static Object[] find(BackendServer s, String trendid) {
        for (BackendServer.Account account : s.accounts.values()) {
            for (Map<String, Object> trend : account.trends) {
                if (trendid.equals(trend.get("trendid"))) {
                    return new Object[]{account, trend};
                }
            }
        }
        return null;
    }

    /** A trend as TrendsModel reads it, for the asking account (null when not logged in). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> view(BackendServer.Account writer, Map<String, Object> trend, BackendServer.Account viewer) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(trend);
        List<String> likers = (List<String>) out.remove("likers");
        List<Object> comments = (List<Object>) out.remove("comments");
        out.put("nickname", writer.nickname);
        out.put("headpho", writer.headpho);
        out.put("smallheadpho", writer.headpho);
        out.put("sex", writer.sex);
        out.put("age", writer.age);
        out.put("evaluationok", String.valueOf(likers.size()));
        out.put("evaluationnum", String.valueOf(comments.size()));
        out.put("is_up", viewer != null && likers.contains(viewer.userid) ? "1" : "0");
        out.put("isfollow", viewer != null && viewer.following.contains(writer.userid) ? "Y" : "N");
        return out;
    }

    static void register(final BackendServer s) {
        // A client's new trend: its text (title) and pictures (comma-separated addresses), or a
        // video (isvideo "1": pictures holds the video, converurl its cover).
        s.on("/trends/add_trend.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = s.caller(request);
                if (self == null) {
                    return s.notLoggedIn();
                }
                String isvideo = request.param("isvideo").equals("1") ? "1" : "0";
                List<Object> pictures = new ArrayList<Object>();
                for (String url : request.param("pictures").split(",")) {
                    if (!url.trim().isEmpty()) {
                        pictures.add(Json.obj("url", url.trim(), "converurl", isvideo.equals("1") ? request.param("converurl") : url.trim(),
                                "isvideo", isvideo, "width", "", "height", ""));
                    }
                }
                if (isvideo.equals("1") && pictures.isEmpty()) {
                    return BackendServer.fail(1, "请选择视频");
                }
                String trendid = String.valueOf(++lastTrendId);
                self.trends.add(0, Json.obj("trendid", trendid, "userid", self.userid, "title", request.param("title"),
                        "dateline", String.valueOf(System.currentTimeMillis() / 1000), "isvideo", isvideo, "pictures", pictures,
                        "likers", new ArrayList<String>(), "comments", new ArrayList<Object>()));
                return BackendServer.ok("发布成功", Json.obj("trendid", trendid));
            }
        });
        // An empty userid asks for everyone's trends (the trends tab), newest first; pages of PAGE_SIZE.
        s.on("/trends/get_trends_byuser.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account viewer = s.caller(request);
                String userid = request.param("userid");
                List<Object[]> found = new ArrayList<Object[]>();
                for (BackendServer.Account account : s.accounts.values()) {
                    if (userid.isEmpty() || userid.equals(account.userid)) {
                        for (Map<String, Object> trend : account.trends) {
                            found.add(new Object[]{account, trend});
                        }
                    }
                }
                java.util.Collections.sort(found, new java.util.Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        return Integer.parseInt((String) ((Map<?, ?>) b[1]).get("trendid"))
                                - Integer.parseInt((String) ((Map<?, ?>) a[1]).get("trendid"));
                    }
                });
                List<Object> rows = new ArrayList<Object>();
                for (Object[] pair : found) {
                    rows.add(view((BackendServer.Account) pair[0], castTrend(pair[1]), viewer));
                }
                return BackendServer.ok("", BackendServer.pageOf(rows, request));
            }
        });
        s.on("/trends/evaluation_trend.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = s.caller(request);
                if (self == null) {
                    return s.notLoggedIn();
                }
                Object[] found = find(s, request.param("trendid"));
                if (found == null) {
                    return BackendServer.fail(1, "动态不存在");
                }
                List<String> likers = likers(castTrend(found[1]));
                likers.remove(self.userid);
                if ("Y".equals(request.param("islike"))) {
                    likers.add(self.userid);
                    return BackendServer.ok("点赞成功");
                }
                return BackendServer.ok("已取消");
            }
        });
        // One trend (blogid) as the asking account sees it.
        s.on("/live/trends.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                Object[] found = find(s, request.param("blogid"));
                if (found == null) {
                    return BackendServer.fail(1, "动态不存在");
                }
                return BackendServer.ok("", view((BackendServer.Account) found[0], castTrend(found[1]), s.caller(request)));
            }
        });
        // A page (from 0) of a trend's comments, newest first.
        s.on("/live/trend_detail.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                Object[] found = find(s, request.param("blogId"));
                if (found == null) {
                    return BackendServer.fail(1, "动态不存在");
                }
                List<Object> comments = comments(castTrend(found[1]));
                int page;
                try {
                    page = Math.max(0, Integer.parseInt(request.param("page")));
                } catch (NumberFormatException e) {
                    page = 0;
                }
                int from = Math.min(comments.size(), page * COMMENTS_PAGE);
                return BackendServer.ok("", new ArrayList<Object>(comments.subList(from, Math.min(comments.size(), from + COMMENTS_PAGE))));
            }
        });
        // A comment on a trend answers no one: replyto_userid is its writer, whose profile the
        // comment's head photo opens, and replyto_nickname is empty.
        s.on("/live/reply_to_trend.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                BackendServer.Account self = s.caller(request);
                if (self == null) {
                    return s.notLoggedIn();
                }
                Object[] found = find(s, request.param("blogId"));
                if (found == null) {
                    return BackendServer.fail(1, "动态不存在");
                }
                List<Object> comments = comments(castTrend(found[1]));
                comments.add(0, Json.obj("id", String.valueOf(comments.size() + 1), "userid", self.userid,
                        "nickname", self.nickname, "headpho", self.headpho, "content", request.param("textContent"),
                        "dateline", new SimpleDateFormat("MM-dd HH:mm").format(new Date()),
                        "replyto_userid", self.userid, "replyto_nickname", ""));
                return BackendServer.ok("评论成功");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castTrend(Object trend) {
        return (Map<String, Object>) trend;
    }

    @SuppressWarnings("unchecked")
    private static List<String> likers(Map<String, Object> trend) {
        return (List<String>) trend.get("likers");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> comments(Map<String, Object> trend) {
        return (List<Object>) trend.get("comments");
    }
}
