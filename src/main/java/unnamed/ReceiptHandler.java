package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per peer, when the peer last sent a read receipt for our messages.
 */
public class ReceiptHandler {

    private static final Map<String, Long> receiptTimes = new HashMap<String, Long>();

    public static synchronized void markReceived(String peer) {
        if (peer == null) {
            return;
        }
        receiptTimes.put(peer, System.currentTimeMillis());
    }

    public static synchronized boolean hasReceipt(String peer) {
        return peer != null && receiptTimes.containsKey(peer);
    }

    public static synchronized long getReceiptTime(String peer) {
        Long time = peer == null ? null : receiptTimes.get(peer);
        return time == null ? 0L : time;
    }

    public static synchronized void clear() {
        receiptTimes.clear();
    }
}
