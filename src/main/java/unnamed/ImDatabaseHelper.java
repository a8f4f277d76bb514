/*
 * Opens the shared im_message.db at schema version 3 and upgrades older files. onCreate only logs,
 * so it creates no tables in a fresh file.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ImDatabaseHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 3;

    private String TAG = getClass().getSimpleName();

    public static String DB_PREFIX = "im_message";
    public static String DB_SUFFIX = ".db";
    /**
     * Computed once when the class loads, so later changes to DB_PREFIX or DB_SUFFIX leave DB_NAME
     * unchanged.
     */
    public static String DB_NAME = DB_PREFIX + DB_SUFFIX;


    public ImDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "db onCreate");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "db onUpgrade");
        // The two steps are not exclusive: an upgrade from 1 runs both, and an upgrade from 2 only
        // adds the column.
        if (oldVersion == 1) {//用户id索引
            db.execSQL("CREATE INDEX userid ON " + MessageReceiptDao.TABLE_NAME + " (user_id)");
        }
        if (oldVersion < 3) {//添加checktime
            db.execSQL("ALTER TABLE " + MessageReceiptDao.TABLE_NAME + " ADD checktime Integer DEFAULT (0)");
        }
    }

}
