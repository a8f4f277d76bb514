/*
 * Static helpers that build Intents for the chat screen, the video player, the app's launch
 * activity and the home screen. Most pass the peer as an OtherUserInfoReqParam under the extra key
 * "personal_info". Helpers given an Activity start from it. navToChatByUserId and
 * navToHomeWithUser start from the application context and add FLAG_ACTIVITY_NEW_TASK, which
 * Android requires outside an Activity. navToChat also posts CallEndEvent when a chat activity is
 * already on the stack.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.PlayVideoActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Intent 导航管理类，如：Activity 的跳转等
 */

public class ChatIntentHelper {

    /**
     * 导航到聊天 Activity
     * @param activity 当前上下文 Activity。
     * @param otherUserInfoReqParam 用户信息。
     * @param index 会话索引。
     */
    public static void navToChatWithIndex(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam, int index) {
        // Only this helper also passes the conversation index under "Conversation_index"; a debug
        // log line is written before the start.
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.putExtra("Conversation_index", index);
        FileLogger.writeDebugLog("ChatIntentManager", "navToMiChatActivity001");
        activity.startActivity(intent);
    }

    /**
     * 导航到聊天 Activity
     * @param activity 当前上下文 Activity。
     * @param otherUserInfoReqParam 用户信息。
     */
    public static void navToChat(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam) {
        try {
            // A chat screen already on the stack gets a CallEndEvent over EventBus before the new
            // Intent is started.
            if (ActivityStack.getInstance().hasMiChatActivity()) {
                EventBus.getDefault().post(new CallEndEvent());
            }
            Intent intent = new Intent(activity, MiChatActivity.class);
            intent.putExtra("personal_info", otherUserInfoReqParam);
            // Compares class names, so only an exact MiChatActivity, not a subclass, takes this
            // branch; it starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
            if (activity.getClass().getName().equals(MiChatActivity.class.getName())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getInstance().startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        }catch (Exception e){
            // Any exception, from the event post or from startActivity, is logged by message and
            // swallowed, so the caller cannot tell the navigation failed.
            Logger.e(e.getMessage());
        }
    }

    /**
     * 导航到聊天 Activity
     * @param activity 当前上下文 Activity。
     * @param otherUserInfoReqParam 用户信息。
     */
    public static void navToChatWithInfo(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam, String personal_info) {
        // Both use the key "personal_info" (the chat reads either form); the string, the info as
        // JSON, goes only when there is no parameter object, so it does not replace it.
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        if (otherUserInfoReqParam == null) {
            intent.putExtra("personal_info", personal_info);
        }
        activity.startActivity(intent);
    }

    /**
     * 跳转到视频播放页面
     * @param activity 当前上下文 Activity。
     * @param videoPath 视频的路径。
     */
    public static void navToVideoPlayer(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        // videoPath goes under "video_path" as it is; it is not checked here.
        intent.putExtra("video_path", videoPath);
        activity.startActivity(intent);
    }

    /**
     * 跳转聊天页面
     * uid
     */
    public static void navToChatByUserId(String uid) {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        // Only userid is filled in; the request object's other fields keep their defaults.
        otherUserInfoReqParam.userid = uid;
        Intent intent = new Intent(MiChatApplication.getInstance(), MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        // setFlags replaces any existing flags; REORDER_TO_FRONT brings a running MiChatActivity
        // to the front of its task instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MiChatApplication.getInstance().startActivity(intent);
    }

    /**
     * 跳转聊天页面
     */
    public static void navToChatFromActivity(Activity activity, OtherUserInfoReqParam otherUserInfoReqParam) {
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", otherUserInfoReqParam);
        activity.startActivity(intent);
    }

    /**
     * 判断 activity 是否存活
     */
    public static boolean isActivityAlive(Activity activity) {
        // Below API 17 this returns false without calling isDestroyed, which that level lacks, so
        // older devices always report the activity as not alive.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 启动应用
     */
    public static void launchApp() {
        // The launch Intent is looked up by a fixed package name string, not the running context's
        // own package.
        Intent launchIntent = MiChatApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.mm.michat");
        MiChatApplication.getInstance().startActivity(launchIntent);
    }

    public static void navToHomeWithUser(String uid) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Targets the home activity by explicit package and class strings rather than a class
        // reference, so renaming that class is not caught at compile time.
        intent.setComponent(new ComponentName("com.mm.michat", "com.mm.michat.home.ui.activity.HomeActivity"));

        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = uid;
        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MiChatApplication.getInstance().startActivity(intent);
    }
}
