package unnamed;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Start-up work shared by the feature modules: the notification channels the app posts on.
 */
public class ModuleInitializer {

    /** Channel for user messages; MiChatApplication.showOfflineNotification posts on it. */
    public static final String CHANNEL_MESSAGE = "yonghuxiaoxi";
    /** Channel for the foreground IM service. */
    public static final String CHANNEL_SERVICE = "imservice";

    private static boolean initialized = false;

    public static synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_MESSAGE, "用户消息", NotificationManager.IMPORTANCE_HIGH));
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_SERVICE, "消息服务", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
