package backend;

/**
 * Part of the backend stand-in (see BackendServer): the video-chat tab's waiting rooms. An account
 * opens one with live_server.php type add and closes it with type pop (served in BackendServer);
 * this reads which room an account waits in.
 */
public final class VideoChatEndpoints {

    private final BackendServer server;

    private VideoChatEndpoints(BackendServer server) {
        this.server = server;
    }

    public static VideoChatEndpoints of(BackendServer s) {
        return new VideoChatEndpoints(s);
    }

    /** The room the account waits in for callers, null when it waits in none. */
    public String waitingRoom(String userid) {
        synchronized (server.lock) {
            return server.waitingRooms.get(userid);
        }
    }
}
