package unnamed;

/**
 * State of the viewer's own co-host link (link-mic) with the anchor: whether it runs and since
 * when, so the room can show its duration and end it.
 */
public class AudienceLinkManager {

    private static final AudienceLinkManager INSTANCE = new AudienceLinkManager();

    private boolean linking;
    private long startTime;

    public static AudienceLinkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startAudienceLink() {
        linking = true;
        startTime = System.currentTimeMillis();
    }

    public synchronized void stopAudienceLink() {
        linking = false;
        startTime = 0;
    }

    public synchronized boolean isLinking() {
        return linking;
    }

    /** Seconds the link has lasted, 0 when none runs. */
    public synchronized long getLinkSeconds() {
        return linking ? (System.currentTimeMillis() - startTime) / 1000 : 0;
    }
}
