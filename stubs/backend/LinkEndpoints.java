// Stand-in for the app's PHP backend: a viewer's voice link with the anchor (link-mic), beside the live rooms (LiveEndpoints).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The room's link settings (LiveConstants.LinkSetting, answered with the viewer's join and the
 * anchor's create report), a viewer's request to link with a room on air (the media server then
 * carries it to the anchor), and each link's end as the app reports it: withdrawn (1), ended (2),
 * refused (3) or unanswered (4).
 */
public final class LinkEndpoints {

    final BackendServer server;
    /** The ends reported, "member overType" each. */
    final List<String> ends = new ArrayList<String>();

    private LinkEndpoints(BackendServer server) {
        this.server = server;
    }

    public static LinkEndpoints of(BackendServer s) {
        return s.link;
    }

    /** The link ends reported so far, "member overType" each. */
    public List<String> ends() {
        synchronized (server.lock) {
            return new ArrayList<String>(ends);
        }
    }

    Map<String, Object> settings() {
        return Json.obj("anchorLinkSwitch", "1", "linkTime", 60, "linkTimeOut", 300, "timeOut", 30, "linkFee", 10,
                "jifenIncome", "10", "linkHelpUrl", "");
    }

    static void register(final BackendServer s) {
        final LinkEndpoints link = new LinkEndpoints(s);
        s.link = link;
        s.on("/live/query_link_result.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                if (s.caller(request) == null) {
                    return s.notLoggedIn();
                }
                LiveEndpoints.Room room = s.live.rooms.get(request.param("anchor"));
                return room == null || !room.live ? BackendServer.fail(1, "主播已下播") : BackendServer.ok("");
            }
        });
        s.on("/live/kick_link_mic.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                if (s.caller(request) == null) {
                    return s.notLoggedIn();
                }
                link.ends.add(request.param("member") + " " + request.param("overType"));
                return BackendServer.ok("");
            }
        });
    }
}
