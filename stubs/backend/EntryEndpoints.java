// Stand-in for the app's PHP backend: the endpoints of the remaining entry points, the ad banner's
// list (NewAdLayout) and the mount effects (HomeActivity hands their files to LiveMountsService).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class EntryEndpoints {

    /** One ad of the operator's list: a picture banner (type 4) and where a tap leads. */
    static final class Ad {
        final String mode;
        final String title;
        final String link;

        Ad(String mode, String title, String link) {
            this.mode = mode;
            this.title = title;
            this.link = link;
        }
    }

    /** One mount of the catalogue, with its effect file. */
    static final class Mount {
        final String id;
        final String name;
        final int version;
        final byte[] effect;

        Mount(String id, String name, int version) {
            this.id = id;
            this.name = name;
            this.version = version;
            this.effect = ("SVGA effect of " + name).getBytes(StandardCharsets.UTF_8);
        }

        String file() {
            return "/live/effects/mount_" + id + ".svga";
        }
    }

    /** The live list's banner (mode 0): a link to a page of the site and one to the help page. */
    static final List<Ad> ADS = Arrays.asList(
            new Ad("0", "新人福利", "web:///web/wallet.php"),
            new Ad("0", "帮助中心", "web:///web/help.php"));

    static final List<Mount> MOUNTS = Arrays.asList(new Mount("1", "跑车", 1), new Mount("2", "游艇", 1));

    private EntryEndpoints() {
    }

    static void register(final BackendServer s) {
        s.on("/ad/get_ad_list.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                String base = s.baseUrl(request);
                String mode = request.param("mode").isEmpty() ? "0" : request.param("mode");
                List<Object> data = new ArrayList<Object>();
                for (Ad ad : ADS) {
                    if (ad.mode.equals(mode)) {
                        data.add(Json.obj("type", "4", "sub_type", "", "title", ad.title, "img", "",
                                "jump_url", ad.link.replace("web://", "web://" + base), "keep_time", "1"));
                    }
                }
                Map<String, Object> reply = BackendServer.ok("", data);
                reply.put("keep_time", "1");
                reply.put("req_interval", "60000");
                return reply;
            }
        });
        s.on("/live/mounts.php", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                List<Object> data = new ArrayList<Object>();
                for (Mount mount : MOUNTS) {
                    data.add(Json.obj("id", mount.id, "name", mount.name, "version", String.valueOf(mount.version),
                            "size", String.valueOf(mount.effect.length), "murl", s.encrypt(s.baseUrl(request) + mount.file())));
                }
                return BackendServer.ok("", data);
            }
        });
        for (final Mount mount : MOUNTS) {
            s.on(mount.file(), new BackendServer.Endpoint() {
                @Override
                public Object handle(BackendServer.Request request) {
                    return new BackendServer.RawReply(200, "application/octet-stream", mount.effect);
                }
            });
        }
    }
}
