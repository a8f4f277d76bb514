package unnamed;

/**
 * Posted by NetBroadcastReceiver when connectivity changes.
 */
public class NetworkStateEvent {

    private boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
