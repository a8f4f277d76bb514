/*
 * Opens the message database and hands out one shared manager for table checks and deletion. The
 * helper, database and context are static, so every instance and every call shares one open
 * handle. The constructor and init each create these only when they are null, then call
 * MessageReceiptDao.initTables. getInstance reopens the handles after deleteAllRecords has cleared
 * them, so calls made after a deletion work on a new file.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MessageDbManager {

    public static ImDatabaseHelper dbHelper = null;


    public static SQLiteDatabase db = null;

    private static Context context = null;
    private static MessageDbManager instance = null;
    private String TAG = getClass().getSimpleName();


    public MessageDbManager(Context context) {
        MessageDbManager.context = context;
        if (dbHelper == null) {
            dbHelper = new ImDatabaseHelper(context);

        }
        if (db == null) {
            db = dbHelper.getWritableDatabase();
        }
        // Runs on every construction, even when the handles already existed.
        MessageReceiptDao.initTables();

    }

    public static void init(Context clientApplicationContext) {
        context = clientApplicationContext;
        if (dbHelper == null) {
            dbHelper = new ImDatabaseHelper(context);
        }
        if (db == null) {
            db = dbHelper.getWritableDatabase();
        }
        MessageReceiptDao.initTables();
    }


    public static MessageDbManager getInstance() {
        if (context == null) {
            init(com.mm.michat.app.MiChatApplication.getInstance());   // as MessageReceiptDao does on first use
        } else if (db == null) {
            init(context);
        }
        if (instance == null) {
            // The instance is built once. Later calls only restore the static handles.
            instance = new MessageDbManager(context);
        }
        return instance;
    }


    /**
     * Compares tabName exactly, case included, with each table name in sqlite_master. tabName must
     * not be null, because equals is called on it.
     */
    public boolean hasTable(String tabName) {
        boolean result = false;
        Cursor cursor = null;
        String tabnametest = "select name from sqlite_master where type='table';";
        // The cursor is placed before the first row, so moveToNext visits every table listed.
        cursor = db.rawQuery(tabnametest, null);
        if (cursor != null) {
            cursor.moveToPosition(-1);
        }
        while (cursor.moveToNext()) {
            String tabName2 = cursor.getString(0);
            Logger.debug("tabnametest", "TABNAME=" + tabName2);
            if (tabName.equals(tabName2)) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return result;
    }


    public boolean deleteAllRecords() {
        boolean res = false;
        try {
            // The file is removed first. The open handles are then closed and set to null, so the
            // next getInstance opens a new file instead of reusing the old handle.
            res = context.deleteDatabase(ImDatabaseHelper.DB_NAME);

            if (MessageDbManager.db != null) {
                MessageDbManager.db.close();
                MessageDbManager.db = null;
            }
            if (MessageDbManager.dbHelper != null) {
                MessageDbManager.dbHelper.close();
                MessageDbManager.dbHelper = null;
            }
        } catch (Exception e) {
            // If deleteDatabase threw, res stays false. If a close threw, res keeps the deletion
            // result.
            e.printStackTrace();

            FileLogger.writeLogIfEnabled("cleanAllChattingrecords", "删除失败");
            ToastUtil.showToast("删除失败，请重试，否则可能影响您的正常使用");

        }
        FileLogger.writeLogIfEnabled("cleanAllChattingrecords", "删除结果" + res);

        return res;
    }


    public boolean deleteRecords(String uid) {
        boolean res = false;
        try {
            // A null or empty uid returns false at once, and the result logging below is skipped.
            if (StringUtils4.isEmpty(uid)) {
                return false;
            }
            // The name inserts an underscore and the uid, for example im_message_42.db for uid 42.
            // The next statement uses the non-short-circuit |, so removeAccount runs even when the
            // deletion succeeds, and the result is true if either call returns true.
            String dbName = ImDatabaseHelper.DB_PREFIX + "_"+uid + ImDatabaseHelper.DB_SUFFIX;
            // the app keeps one im_message.db for all accounts, so no such file is found: the account's saved login goes
            res = context.deleteDatabase(dbName) | AccountUtils.getInstance().removeAccount(uid);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(e.getMessage());


            FileLogger.writeLogIfEnabled("cleanAllChattingrecords", "删除失败");
            ToastUtil.showToast("删除失败，请重试，否则可能影响您的正常使用");

        }

        Logger.debug("删除结果" + res);
        FileLogger.writeLogIfEnabled("cleanAllChattingrecords", "删除结果" + res);

        return res;
    }

}
