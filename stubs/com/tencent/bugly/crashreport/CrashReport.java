// Stand-in for Tencent Bugly CrashReport: instead of uploading, it writes uncaught crashes to the app's files dir (bugly-crash.log) and passes them on to the previous handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CrashReport {

    private static Context context;
    private static String appId;
    private static boolean debug;
    private static boolean installed;

    public static synchronized void initCrashReport(Context ctx, String id, boolean isDebug) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appId = id;
        debug = isDebug;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                postCatchedException(e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /** Records a caught exception the same way as a crash. */
    public static void postCatchedException(Throwable e) {
        if (e == null) {
            return;
        }
        if (debug) {
            Log.e("CrashReport", "crash", e);
        }
        if (context == null || context.getFilesDir() == null) {
            return;
        }
        try {
            PrintWriter w = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "bugly-crash.log"), true));
            w.println(System.currentTimeMillis() + " app=" + appId);
            e.printStackTrace(w);
            w.close();
        } catch (Exception ignored) {
        }
    }
}
