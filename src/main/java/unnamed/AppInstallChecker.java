package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.ui.activity.HomeActivity;

import java.util.List;

/**
 * App and device facts (versions, channel, process, installed apps, the top activity) and the
 * checks made before an action: an action that needs a bound mobile number ("follow",
 * "livequickmessage", "makevideo", ...) is stopped while none is bound, and the mobile binding
 * screen is opened for it.
 */
public class AppInstallChecker {

    private static final String TAG = "AppInstallChecker";

    /** Channel used when the manifest names none. */
    public static final String DEFAULT_CHANNEL = "official";

    /** Whether this app may install packages (an upgrade), known after check(). */
    public static volatile boolean canInstallPackages = true;

    // ----- start and install checks

    /** Reads whether this app may install packages (API 26+: a user setting). */
    public static void check() {
        Context context = MiChatApplication.getInstance();
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canInstallPackages = context.getPackageManager().canRequestPackageInstalls();
        }
    }

    public static void check(Context context, int type) {
        check();
    }

    public static void checkInstall() {
        check();
    }

    /** Turns on writing the log to a file (the server's print_log switch). */
    public static void enableLogging() {
        FileLogger.setEnabled(true);
    }

    // ----- actions that need a bound mobile number

    /**
     * True when the action must stop: no mobile number is bound. The binding screen is then
     * opened with the action as its type.
     */
    public static boolean check(Context context, String action) {
        if (!StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
            return false;
        }
        try {
            SchemeRouter.handleScheme("in://bindmobile?type=" + action,
                    context != null ? context : ActivityStack.getInstance().getActivityContext());
        } catch (Exception e) {
            ToastUtil.showToast("请先绑定手机");
        }
        return true;
    }

    public static boolean shouldBlock(Context context, String action) {
        return check(context, action);
    }

    public static boolean isRestricted(Context context, String action) {
        return check(context, action);
    }

    public static boolean isFeatureEnabled(Context context, String action) {
        return check(context, action);
    }

    public static boolean hasFlag(Context context, String action) {
        return check(context, action);
    }

    /**
     * Called with a package name ("com.tencent.mm") it tells whether that app is installed; called
     * with an action name ("upshortvideo") it is the bound-mobile check of check(Context, String).
     */
    public static boolean isInstalled(Context context, String name) {
        if (name != null && name.indexOf('.') > 0) {
            return isAppInstalled(context, name);
        }
        return check(context, name);
    }

    /** Opens the mobile binding screen. */
    public static void startBindPhone(Context context) {
        SchemeRouter.handleScheme("in://bindmobile", context);
    }

    /** Shown when the server refuses an action for want of a bound mobile number (-8888). */
    public static void showInstallGuide(Context context) {
        startBindPhone(context);
    }

    public static void showNotice(String text) {
        if (!StringUtils4.isEmpty(text)) {
            ToastUtil.showToast(text);
        }
    }

    // ----- installed apps

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || StringUtils4.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    // ----- versions, package, channel

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** A meta-data value of the application in the manifest, or "" when absent. */
    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            Logger.e(TAG, "readMetaData " + key + ": " + e.getMessage());
        }
        return "";
    }

    public static String getChannelName() {
        String channel = readMetaData(MiChatApplication.getInstance(), "UMENG_CHANNEL");
        return StringUtils4.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    public static int getThemeColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    // ----- process and activities

    /** The name of the process this code runs in (the package name for the main process). */
    public static String getInstalledPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        Context context = MiChatApplication.getInstance();
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    /** Class name of the activity on top of the app's stack, or "" when there is none. */
    public static String getTopClassName(Context context) {
        Activity top = ActivityStack.getInstance().getLastActivity();
        return top == null ? "" : top.getClass().getName();
    }

    /** The screen a gift animation is meant for: the top activity's class name. */
    public static String getChannel(Context context) {
        return getTopClassName(context);
    }

    /** True while a call screen is open. */
    public static boolean isCallActivityStandUp() {
        ActivityStack stack = ActivityStack.getInstance();
        return stack.isActivityAlive("com.mm.michat.call.ui.activity.CallVideoActivity")
                || stack.isActivityAlive("com.mm.michat.call.ui.activity.CallAudioActivity")
                || stack.isActivityAlive("com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity")
                || stack.isActivityAlive("com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity");
    }

    /** True while the app's home screen is alive. */
    public static boolean isAppAlive(Context context) {
        return ActivityStack.getInstance().isActivityAlive(HomeActivity.class.getName());
    }

    public static boolean isAlive(Context context) {
        return isAppAlive(context);
    }

    // ----- restarts

    /** Starts the app again from the splash screen, clearing its task. */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, SplashActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void restartApp() {
        restartApp(MiChatApplication.getInstance());
    }

    /** A screen opened before the splash ran: start over from the splash. */
    public static void reInitApp() {
        restartApp();
    }

    /** After a logout: back to the splash, which leads to sign-in. */
    public static void goToLogin(Context context) {
        restartApp(context);
    }
}
