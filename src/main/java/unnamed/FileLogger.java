package unnamed;

import android.content.Context;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs a tagged line to logcat and, once file logging is switched on (the server's print_log
 * switch, see AppInstallChecker.enableLogging), also appends it to files/log/michat_log.txt.
 */
public class FileLogger {

    public static final String LOG_DIR = "log";
    public static final String LOG_FILE = "michat_log.txt";

    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void writeLogIfEnabled(String tag, String msg) {
        Log.d(tag == null ? Logger.DEFAULT_TAG : tag, String.valueOf(msg));
        if (enabled) {
            append(tag, msg);
        }
    }

    public static void writeDebugLog(String tag, String msg) {
        writeLogIfEnabled(tag, msg);
    }

    public static void writeLog(String tag, String msg) {
        writeLogIfEnabled(tag, msg);
    }

    public static void write(String tag, String msg) {
        writeLogIfEnabled(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        writeLogIfEnabled(tag, msg);
    }

    public static void info(String tag, String msg) {
        writeLogIfEnabled(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag == null ? Logger.DEFAULT_TAG : tag, String.valueOf(msg));
        if (enabled) {
            append(tag, msg);
        }
    }

    /** The log file, or null before the application exists. */
    public static File getLogFile() {
        Context context = MiChatApplication.getInstance();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        return new File(dir, LOG_FILE);
    }

    private static synchronized void append(String tag, String msg) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        FileWriter writer = null;
        try {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            writer = new FileWriter(file, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(Logger.DEFAULT_TAG, "FileLogger: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
