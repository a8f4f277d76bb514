package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the country/area code database (the asset china_city_name.db, table T_City with CityName,
 * NameSort and AreaCode) into the app's database folder, DATABASE_DIR, where the country code
 * screen opens it. The copy is made once; a present file is kept.
 */
public class CityDbHelper {
    public static final String DATABASE_NAME = "china_city_name.db";
    /** Set by the constructor to the app's database folder. */
    public static String DATABASE_DIR;

    private final Context context;

    public CityDbHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DATABASE_DIR = this.context.getDatabasePath(DATABASE_NAME).getParent();
    }

    /** Makes sure the database folder exists. */
    public boolean prepareDirectory() {
        File dir = new File(DATABASE_DIR);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Copies the asset into the database folder unless it is there already. */
    public boolean copyDatabase() {
        File target = new File(DATABASE_DIR, DATABASE_NAME);
        if (target.exists() && target.length() > 0) {
            return true;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(DATABASE_NAME);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            Logger.e("CityDbHelper", "copy " + DATABASE_NAME + " failed: " + e.getMessage());
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
