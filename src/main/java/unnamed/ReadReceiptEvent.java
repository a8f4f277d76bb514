package unnamed;

/**
 * Posted when peers have read our messages; holds their user ids.
 */
public class ReadReceiptEvent {

    private String[] peers;

    public ReadReceiptEvent(String[] peers) {
        this.peers = peers;
    }

    public String[] getPeers() {
        return peers;
    }

    public void setPeers(String[] peers) {
        this.peers = peers;
    }
}
