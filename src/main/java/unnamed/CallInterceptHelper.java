/*
 * Records incoming calls that arrive while another call is active or being set up, and later
 * reopens or re-rings the newest recorded one. Records go into the static interceptCalls list,
 * which is created on first use. onInterceptedCallEvent and restartRingtone read only the last
 * element, and act only while a call state is still active and the record is younger than
 * callTimeoutMillis. recordIncomingCall also posts a high-priority notification when the app is in
 * the background. clearInterceptCalls empties the list and cancels that notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.InterceptCallBean;
import com.tencent.callsdk.ILVIncomingNotification;
import com.wang.avi.R;

import java.util.ArrayList;
import java.util.List;

public class CallInterceptHelper {
    private static String TAG = CallInterceptHelper.class.getSimpleName();
    /**
     * Shared static list, null until the first record is added. Readers use only the last entry,
     * so it stands for the newest intercepted call.
     */
    public static List<InterceptCallBean> interceptCalls = null;
    /**
     * Age limit in milliseconds, compared with System.currentTimeMillis. A record stamped 25000 ms
     * ago is still acted on; one stamped 30000 ms ago is not, because the test is strictly less
     * than.
     */
    public static int callTimeoutMillis = 30000;

    private static NotificationManager notificationManager;
    /**
     * One fixed id, so each new call notification replaces the previous one and
     * clearInterceptCalls can cancel it by the same id.
     */
    private static int notificationId = 188;


    private static boolean shouldIntercept() {
        return CallStateChecker.isInCallState();
    }

    /**
     * OPPO 机型且应用不在前台时也需要拦截
     */
    private static boolean shouldInterceptOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO")
                && !ForegroundUtil.isAppInForeground(MiChatApplication.getInstance());
    }


    /**
     * Adds a record only while a call is in progress, or on OPPO devices when the app is not in
     * the foreground; otherwise the call is not recorded. Unlike recordIncomingCall, it stores no
     * screen or foreground flags and posts no notification.
     */
    public static void addInterceptCall(int callType, long timestamp, int callId, String selfId, String userInfo) {
        if (shouldIntercept() || shouldInterceptOppo()) {
            if (interceptCalls == null) {
                interceptCalls = new ArrayList<>();
            }

            InterceptCallBean interceptVideoCall = new InterceptCallBean();
            interceptVideoCall.setUserId(selfId);
            interceptVideoCall.setCallId(callId);
            interceptVideoCall.setCallType(callType);
            interceptVideoCall.setTimestamp(timestamp);
            interceptVideoCall.setUserInfo(userInfo);
            interceptCalls.add(interceptVideoCall);
        }
    }


    /**
     * The list is created even when nothing gets recorded. A record is kept only if any of the
     * in-call, ringing, connecting or incoming states holds.
     */
    public static void recordIncomingCall(int callType, long timestamp, int callId, ILVIncomingNotification incomingContent, String selfId, String userInfo, int isScreenOn, boolean isForeground) {
        if (interceptCalls == null) {
            interceptCalls = new ArrayList<>();
        }

        if (CallStateChecker.isInCallState() || CallStateChecker.isRingingState() || CallStateChecker.isConnectingState() || CallStateChecker.isIncomingState()) {
            InterceptCallBean interceptVideoCall = new InterceptCallBean();
            interceptVideoCall.setUserId(selfId);
            interceptVideoCall.setCallId(callId);
            interceptVideoCall.setCallType(callType);
            interceptVideoCall.setTimestamp(timestamp);
            interceptVideoCall.setUserInfo(userInfo);
            interceptVideoCall.setIsScreenOn(isScreenOn);
            interceptVideoCall.setForeground(isForeground);
            interceptCalls.add(interceptVideoCall);

            // In the background, the notification title is the caller nickname from the userInfo
            // JSON. The app name is used when the nickname is missing, empty or unparsable.
            // callType 1 picks the voice-call text, and any other value picks the video-call text.
            if (!isForeground) {
                SendCallCustomParam sendCallCustomParam = parseCustomParam(userInfo);
                String nickname;
                if (sendCallCustomParam != null && !StringUtils4.isEmpty(sendCallCustomParam.nickname)) {
                    nickname = sendCallCustomParam.nickname;
                } else {
                    nickname = MiChatApplication.getInstance().getResources().getString(R.string.app_name);
                }
                showCallNotification(nickname,
                        callType == 1 ? "有新的语音来电" : "有新的视频来电", callId,
                        incomingContent, selfId, userInfo);
            }
        }

    }

    /**
     * Returns null for an empty string or for JSON that Gson cannot map. Parse errors are logged
     * and not thrown.
     */
    private static SendCallCustomParam parseCustomParam(String customParam) {
        SendCallCustomParam sendCallCustomParam = null;

        try {
            Gson gson = new Gson();
            if (!StringUtils4.isEmpty(customParam)) {
                sendCallCustomParam = gson.fromJson(customParam, SendCallCustomParam.class);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return sendCallCustomParam;
    }

    /**
     * Cancels the notification only when the list exists, that is, after at least one record has
     * been made.
     */
    public static void clearInterceptCalls() {
        if (interceptCalls != null) {
            interceptCalls.clear();
            Logger.d("TokenListener", "cleanAcceptCallList");

            notificationManager =
                    (NotificationManager) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }


    /**
     * Reopens the call screen for the newest record. This requires an active call state, a
     * positive call id and a record within callTimeoutMillis. intentType must be non-null when the
     * record was made with the screen off.
     */
    public static void onInterceptedCallEvent(String intentType) {
        if (interceptCalls != null && interceptCalls.size() > 0) {
            int size = interceptCalls.size();

            if (CallStateChecker.isInCallState() || CallStateChecker.isRingingState() || CallStateChecker.isConnectingState() || CallStateChecker.isIncomingState()) {
                int callId = interceptCalls.get(size - 1).getCallId();
                int callType = interceptCalls.get(size - 1).getCallType();
                String selfid = interceptCalls.get(size - 1).getUserId();
                String userInfo = interceptCalls.get(size - 1).getUserInfo();
                long timestamp = interceptCalls.get(size - 1).getTimestamp();
                int isScreenOn = interceptCalls.get(size - 1).getIsScreenOn();
                boolean isForeground = interceptCalls.get(size - 1).isForeground();
                long now = System.currentTimeMillis();

                // Example: now = 1,010,000 and timestamp = 1,000,000 gives 10000 < 30000, so the
                // record is used.
                if (callId > 0 && now - timestamp < callTimeoutMillis) {
                    Logger.log("TokenListener", "callId=" + callId);
                    Logger.log("TokenListener", "isScreenOn=" + isScreenOn);
                    Logger.d("TokenListener", "isForeground == " + AppStateManager.getInstance().isForeground());
                    // A record made with the screen off (isScreenOn 0) opens only on a "ScreenOn"
                    // event. Other records open only when the call activity is not already up.
                    if (isScreenOn == 0) {//0，不亮屏   1，亮屏
                        Logger.log("TokenListener", "isScreenOn222222=" + isScreenOn);
                        if (intentType.equals("ScreenOn")) {
                            Logger.log("TokenListener", "isScreenOn333333=" + isScreenOn);
                            // callType 1 opens the audio call screen and sets unreadCountA to 1.
                            // Any other type opens the video call screen and sets it to 2.
                            if (1 == callType) {
                                CallNavigator.openAudioCall(ActivityStack.getInstance().getActivityContext(), callId, selfid, userInfo, -1);
                                MiChatApplication.unreadCountA = 1;
                            } else {
                                CallNavigator.openVideoCall(ActivityStack.getInstance().getActivityContext(), callId, selfid, userInfo, -1);
                                MiChatApplication.unreadCountA = 2;
                            }
                        }
                    } else {

                        Logger.log("TokenListener", "isCallActivityStandUp=" + !AppInstallChecker.isCallActivityStandUp());
                        if (!AppInstallChecker.isCallActivityStandUp()) {
                            if (1 == callType) {
                                CallNavigator.openAudioCall(ActivityStack.getInstance().getActivityContext(), callId, selfid, userInfo, -1);
                                MiChatApplication.unreadCountA = 1;
                            } else {
                                CallNavigator.openVideoCall(ActivityStack.getInstance().getActivityContext(), callId, selfid, userInfo, -1);
                                MiChatApplication.unreadCountA = 2;
                            }
                        }
                    }
                } else {
                    if (CallStateChecker.isConnectingState()) {
                    }
                }
            }
        }
    }


    /**
     * Uses the same newest-record, call-id and age checks as onInterceptedCallEvent, except that
     * the incoming state does not count as active here.
     */
    public static void restartRingtone() {

        if (interceptCalls != null && interceptCalls.size() > 0) {
            int size = interceptCalls.size();

            if (CallStateChecker.isInCallState() || CallStateChecker.isRingingState() || CallStateChecker.isConnectingState()) {
                int callId = interceptCalls.get(size - 1).getCallId();
                int callType = interceptCalls.get(size - 1).getCallType();
                String selfid = interceptCalls.get(size - 1).getUserId();
                String userInfo = interceptCalls.get(size - 1).getUserInfo();
                long timestamp = interceptCalls.get(size - 1).getTimestamp();
                long now = System.currentTimeMillis();

                if (callId > 0 && now - timestamp < callTimeoutMillis) {
                    // Each preference enabled with value 1 triggers its own sound. The ringtone is
                    // reset, and the alert player is stopped before it replays the default
                    // ringtone, so two copies do not overlap. Failures of the alert player are
                    // ignored.
                    if (PrefStore.getIntValue(PrefStore.PREF_RINGTONE_ENABLED) == 1) {
                        RingtoneHelper.resetRingtone(true);
                    }

                    if (PrefStore.getIntValue(PrefStore.PREF_ALERT_ENABLED) == 1) {
                        try {
                            AudioPlayer2.stop();
                            AudioPlayer2.play(AudioPlayer2.DEFAULT_RINGTONE);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }


    /**
     * The intent opens the call screen with the incoming content. It is marked as a launcher main
     * intent with new-task and reorder-to-front flags, so tapping the notification can bring an
     * existing task forward.
     */
    public static void showCallNotification(String title, String content, int callId,
                                            final ILVIncomingNotification incomingContent, String selfid, String userInfo) {
        Logger.d("TokenListener", "sendNotification");
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        // 设置PendingIntent
        Intent notificationIntent = CallNavigator.createCallIntent(MiChatApplication.getInstance(), callId, incomingContent, -1);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT, so an existing PendingIntent for an equal intent
        // is reused and its extras are replaced with the newest call's.
        PendingIntent intent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setTicker(title + ":" + content)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(com.mm.michat.R.drawable.app_logo);
        // From API 26 a notification needs a channel id, and the channel named here must have been
        // created by the app.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("yonghuxiaoxi");
        }
        notificationManager =
                (NotificationManager) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().NOTIFICATION_SERVICE);
        Notification n = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, n);
    }


}
