package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The private-letter sessions (one row per peer) in the IM database: the peer's name and photo,
 * the last message, its time and type, and how many messages are unread. ChatMessageStore
 * records each stored message here; the private-letter lists read and clear it.
 */
public class MessageReceiptDao {

    private static final String TAG = "MessageReceiptDao";
    public static final String TABLE_NAME = "chat_session";

    private static SQLiteDatabase db() {
        if (MessageDbManager.db == null) {
            MessageDbManager.init(MiChatApplication.getInstance());
        }
        return MessageDbManager.db;
    }

    public static void initTables() {
        try {
            SQLiteDatabase db = MessageDbManager.db;
            if (db == null) {
                return;
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (user_id TEXT PRIMARY KEY, nickname TEXT, headpho TEXT,"
                    + " unread INTEGER DEFAULT (0), last_time INTEGER DEFAULT (0), msg_body TEXT, msg_type INTEGER DEFAULT (0),"
                    + " checktime INTEGER DEFAULT (0))");
        } catch (Exception e) {
            Logger.e(TAG, "initTables " + e.getMessage());
        }
    }

    /** Records message as the last one with its peer; a new received one (msgType 0) adds one unread. */
    public static synchronized void onMessageSaved(ChatMessage2 message, boolean isNew) {
        if (message == null || message.getUser_id() == null) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            initTables();
            String body = message.getSummary() != null ? message.getSummary() : message.getDesrc();
            db.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + " (user_id) VALUES (?)", new Object[]{message.getUser_id()});
            db.execSQL("UPDATE " + TABLE_NAME + " SET last_time = ?, msg_body = ?, msg_type = ?, unread = unread + ? WHERE user_id = ?",
                    new Object[]{message.getClientTime(), body, message.getMsgType(), isNew && message.getMsgType() == 0 ? 1 : 0, message.getUser_id()});
        } catch (Exception e) {
            Logger.e(TAG, "onMessageSaved " + e.getMessage());
        }
    }

    /** Keeps the peer's current name and photo on the session. */
    public static void updateUserInfo(OtherUserInfoReqParam param) {
        if (param == null || param.userid == null) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            initTables();
            db.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + " (user_id) VALUES (?)", new Object[]{param.userid});
            ContentValues values = new ContentValues();
            values.put("nickname", param.nickname);
            values.put("headpho", param.smallheadpho);
            db.update(TABLE_NAME, values, "user_id = ?", new String[]{param.userid});
        } catch (Exception e) {
            Logger.e(TAG, "updateUserInfo " + e.getMessage());
        }
    }

    /** A session with userId and a first text, when there is none yet. */
    public static void addSession(String userId, String text) {
        try {
            initTables();
            db().execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + " (user_id, msg_body) VALUES (?, ?)", new Object[]{userId, text});
        } catch (Exception e) {
            Logger.e(TAG, "addSession " + e.getMessage());
        }
    }

    public static void deleteSession(String userId) {
        try {
            db().delete(TABLE_NAME, "user_id = ?", new String[]{userId == null ? "" : userId});
        } catch (Exception e) {
            Logger.e(TAG, "deleteSession " + e.getMessage());
        }
    }

    /** The session with userId has been read. */
    public static void markRead(String userId) {
        if (userId == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("unread", 0);
            values.put("checktime", System.currentTimeMillis() / 1000);
            db().update(TABLE_NAME, values, "user_id = ?", new String[]{userId});
        } catch (Exception e) {
            Logger.e(TAG, "markRead " + e.getMessage());
        }
    }

    /** Every session has been read. */
    public static void clearAllUnread() {
        try {
            ContentValues values = new ContentValues();
            values.put("unread", 0);
            values.put("checktime", System.currentTimeMillis() / 1000);
            db().update(TABLE_NAME, values, null, null);
        } catch (Exception e) {
            Logger.e(TAG, "clearAllUnread " + e.getMessage());
        }
    }

    public static ChatUser getSession(String userId) {
        List<ChatUser> list = query("user_id = ?", new String[]{userId == null ? "" : userId});
        return list.isEmpty() ? null : list.get(0);
    }

    /** All sessions, the latest first. */
    public static List<ChatUser> getAllSessions() {
        return query(null, null);
    }

    /** All sessions except the one with userId (the room's anchor), the latest first. */
    public static List<ChatUser> getOtherSessions(String userId) {
        return query("user_id <> ?", new String[]{userId == null ? "" : userId});
    }

    private static List<ChatUser> query(String where, String[] args) {
        List<ChatUser> result = new ArrayList<ChatUser>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = db();
            initTables();
            cursor = db.query(TABLE_NAME, new String[]{"user_id", "nickname", "headpho", "unread", "last_time", "msg_body", "msg_type"},
                    where, args, null, null, "last_time DESC");
            while (cursor.moveToNext()) {
                ChatUser user = new ChatUser();
                user.setUser_id(cursor.getString(0));
                user.setNickName(cursor.getString(1));
                user.setHeadUrl(cursor.getString(2));
                user.setUnreadCount(cursor.getInt(3));
                user.setLastTime(cursor.getLong(4));
                user.setMsgBody(cursor.getString(5));
                user.setMsgType(cursor.getInt(6));
                result.add(user);
            }
        } catch (Exception e) {
            Logger.e(TAG, "query " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
