package unnamed;

import com.mm.michat.new_message_db.NewChatMessage;

/**
 * The signed-in account's stored messages: cleared when the account signs out, so the next
 * account starts with an empty message list.
 */
public class MessageStore {

    public static void clear() {
        NewChatMessage.clearAll();
        try {
            if (MessageDbManager.db != null) {
                MessageDbManager.getInstance().deleteAllRecords();
            }
        } catch (Exception e) {
            Logger.e("MessageStore", "clear: " + e.getMessage());
        }
    }
}
