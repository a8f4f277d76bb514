package unnamed;

/**
 * The chat bridge a web screen attaches while its page talks to the app's chat; screens that
 * close detach it so no page keeps it.
 */
public class ChatManager {

    private static ChatManager instance;

    private final Object bridge;

    private ChatManager(Object bridge) {
        this.bridge = bridge;
    }

    public static synchronized ChatManager attach(Object bridge) {
        instance = new ChatManager(bridge);
        return instance;
    }

    public static synchronized ChatManager getInstance() {
        return instance;
    }

    public static synchronized void detach() {
        instance = null;
    }

    public Object getBridge() {
        return bridge;
    }
}
