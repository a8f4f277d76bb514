package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local store of chat messages (ChatMessage2 rows) in the IM database opened by
 * MessageDbManager: one table per peer, named tablePrefix + peer id, keyed by message id and
 * sequence. Each row keeps the message's time and the whole message as JSON.
 */
public class ChatMessageStore {

    private static final String TAG = "ChatMessageStore";

    /** Prefix of a peer's message table (the three names are one prefix). */
    public static final String tablePrefix = "chat_";
    public static final String KEY_PREFIX = tablePrefix;
    public static final String CHAT_KEY_PREFIX = tablePrefix;
    /** Folder of a user's chat files, user id appended. */
    public static final String USER_PATH_PREFIX = "chat/user_";
    /** Name ending of the large picture / video file. */
    public static final String BASE_FILE_SUFFIX = "_base";
    /** Name ending of the local copy of a file. */
    public static final String LOCAL_FILE_SUFFIX = "_local";

    private static final Gson gson = new Gson();

    private static SQLiteDatabase db() {
        if (MessageDbManager.db == null) {
            MessageDbManager.init(MiChatApplication.getInstance());
        }
        return MessageDbManager.db;
    }

    /** Table names can't be bound as parameters, so only letters, digits and '_' are kept. */
    private static String safeTable(String table) {
        return table == null ? tablePrefix : table.replaceAll("[^A-Za-z0-9_]", "_");
    }

    private static String tableOf(ChatMessage2 message) {
        return safeTable(tablePrefix + message.getUser_id());
    }

    private static void ensureTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (msg_id TEXT NOT NULL, msg_seq INTEGER NOT NULL, client_time INTEGER, data TEXT,"
                + " PRIMARY KEY (msg_id, msg_seq))");
    }

    /**
     * Adds the message to its peer's table, replacing a stored one with the same id and sequence;
     * only a new one counts on the peer's session (unread).
     */
    public static synchronized boolean saveMessage(ChatMessage2 message) {
        if (message == null || message.getUser_id() == null || message.getMsg_id() == null) {
            return false;
        }
        try {
            SQLiteDatabase db = db();
            String table = tableOf(message);
            ensureTable(db, table);
            boolean isNew = DatabaseUtils.queryNumEntries(db, table, "msg_id = ? AND msg_seq = ?",
                    new String[]{message.getMsg_id(), String.valueOf(message.getMsg_seq())}) == 0;
            ContentValues values = new ContentValues();
            values.put("msg_id", message.getMsg_id());
            values.put("msg_seq", message.getMsg_seq());
            values.put("client_time", message.getClientTime());
            values.put("data", gson.toJson(message));
            boolean saved = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
            if (saved) {
                MessageReceiptDao.onMessageSaved(message, isNew);
            }
            return saved;
        } catch (Exception e) {
            Logger.e(TAG, "saveMessage " + e.getMessage());
            return false;
        }
    }

    /** Rewrites a stored message (same id and sequence) with the given one. */
    public static synchronized boolean updateMessage(ChatMessage2 message) {
        if (message == null || message.getUser_id() == null || message.getMsg_id() == null) {
            return false;
        }
        try {
            SQLiteDatabase db = db();
            String table = tableOf(message);
            ensureTable(db, table);
            ContentValues values = new ContentValues();
            values.put("client_time", message.getClientTime());
            values.put("data", gson.toJson(message));
            return db.update(table, values, "msg_id = ? AND msg_seq = ?",
                    new String[]{message.getMsg_id(), String.valueOf(message.getMsg_seq())}) > 0;
        } catch (Exception e) {
            Logger.e(TAG, "updateMessage " + e.getMessage());
            return false;
        }
    }

    /**
     * Up to count messages of table (tablePrefix + peer id), skipping the offset newest ones,
     * oldest first.
     */
    public static synchronized List<ChatMessage2> loadMessages(String table, int offset, int count) {
        List<ChatMessage2> result = new ArrayList<ChatMessage2>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = db();
            String name = safeTable(table);
            ensureTable(db, name);
            cursor = db.rawQuery("SELECT data FROM " + name + " ORDER BY client_time DESC, msg_seq DESC LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(count), String.valueOf(offset)});
            while (cursor.moveToNext()) {
                ChatMessage2 message = gson.fromJson(cursor.getString(0), ChatMessage2.class);
                if (message != null) {
                    result.add(message);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "loadMessages " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collections.reverse(result);
        return result;
    }

    /** Drops the table of the messages with peer. */
    public static synchronized void deleteMessages(String peer) {
        try {
            db().execSQL("DROP TABLE IF EXISTS " + safeTable(tablePrefix + peer));
        } catch (Exception e) {
            Logger.e(TAG, "deleteMessages " + e.getMessage());
        }
    }

    /** The newest stored message with userId, or null. */
    public static ChatMessage2 getMessage(String userId) {
        List<ChatMessage2> last = loadMessages(tablePrefix + userId, 0, 1);
        return last.isEmpty() ? null : last.get(0);
    }

    /** Tells the message screens to read the store again (custom message 816). */
    public static void refresh() {
        EventBus.getDefault().post(new RefreshEvent(null));
    }
}
