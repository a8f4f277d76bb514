/*
 * Turns the end of a call into a tip and delivers it. onCallEnd logs and reports the end reason,
 * then maps the reason code, and for one code the SDK log text, to MiChatActivity.callTip. It then
 * either sends the tip to the peer as a one-to-one custom message or posts it as a
 * CallResultEvent, which sendCustomMessage can send. Call state sits in public static fields
 * shared across the app, and reset clears only callType, callStatus and mode.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.tencent.TIMConversationType;

public class CallStateManager {
    private static String TAG = CallStateManager.class.getSimpleName();
    public static int callType = -1;
    public static int callStatus = -1;
    public static String mode = "";
    public static String userId = "";
    public static String callDuration = "";
    public static String noAvContextError = "no AVContext found";
    public static String operationPendingError = "last operate not completed";
    public static String serverTimeoutError = "wait serverResp timeout";

    public CallStateManager() {
    }

    public static void reset() {
        callType = -1;
        callStatus = -1;
        mode = "";
    }

    public static void onCallEnd(String id, int type, int callId, int reason, int userAction, String lastWriteLog, String printlog) {
        Logger.e(TAG, "onCallEnd->id: " + callId + "|" + reason);
        FileLogger.writeDebugLog(TAG, "onRemoteCallEnd->id: " + callId + "|" + reason);
        ErrorReporter.getInstance().report(reason, printlog, userAction);
        // The branches compare one int against distinct codes, so at most one of them fires; a
        // code that matches none leaves callTip as it was before this call.
        if (reason == 8008) {
            MiChatActivity.callTip = "呼叫失败，请稍后重拨";
        }

        if (reason == 4) {
            MiChatActivity.callTip = "通话时长 " + callDuration;
        }

        if (reason == 3) {
            MiChatActivity.callTip = "已拒接，点击回拨";
        }

        // Reason 1 splits on CallManager.callError, which is cleared at the end of this method so
        // a stale flag cannot carry into the next call's tip.
        if (reason == 1) {
            if (CallManager.callError) {
                MiChatActivity.callTip = "网络异常，请检查网络";
            } else {
                MiChatActivity.callTip = "已取消，点击重拨";
            }
        }

        if (reason == 2) {
            MiChatActivity.callTip = "呼叫超时";
        }
        if (reason == 1003) {
            MiChatActivity.callTip = "对方已挂断";
        }

        if (reason == 101) {
            // The first two constants must equal printlog exactly, while the timeout text only has
            // to appear somewhere inside it; a null printlog gets its own tip.
            if (printlog != null) {
                if (printlog.equals(noAvContextError)) {
                    MiChatActivity.callTip = "网络异常，请检查网络";
                } else if (printlog.equals(operationPendingError)) {
                    MiChatActivity.callTip = "内部异常，请稍后重拨";
                } else if (printlog.contains(serverTimeoutError)) {
                    MiChatActivity.callTip = "网络异常，请检查网络";
                } else {
                    MiChatActivity.callTip = "对方暂时不方便接听";
                }
            } else {
                MiChatActivity.callTip = "对方正忙";
            }

        }
        if (reason == 5) {
            MiChatActivity.callTip = "对方暂时不方便接听";
        }

        // The fallback applies only when nothing has set the tip, so an unmatched reason with a
        // leftover tip reuses that tip.
        if (MiChatActivity.callTip.equals("")) {
            MiChatActivity.callTip = "对方正忙.";
        }

        // With a nonzero chatState the tip is sent at once and callDuration becomes "0". With
        // chatState 0 it is posted on the default EventBus, carrying the same action, tip and user
        // id.
        if (MiChatActivity.chatState != 0) {
            sendCustomVideoMsg(userAction, MiChatActivity.callTip, id);
            callDuration = "0";
        } else {
            EventBus.getDefault().post(new CallResultEvent(userAction, MiChatActivity.callTip, id));
        }

        CallManager.callError = false;
    }

    /**
     * Holds the sender for the latest message; each send replaces it, so it refers only to the
     * most recent recipient.
     */
    private static C2CSender conversation;

    public static void sendCustomVideoMsg(int action, String status, String userid) {
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + action + "  desc " + status);
        conversation = new C2CSender(userid, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(action, status);
        // Both outcomes are ignored: success forwards to an empty onMessageSent and failures are
        // dropped, so callers get no delivery feedback.
        conversation.sendMessage(customMessage, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onMessageSent((ChatMessage) data);
            }

            public void onMessageSent(ChatMessage msg) {
            }

            @Override
            public void onFail(int code, String desc) {
            }
        });
    }

    public static void sendCustomMessage(CallResultEvent msgResultevent) {
        if (!(msgResultevent == null || StringUtils4.isEmpty(msgResultevent.userId))) {
            // Uses the event's userId that was just checked.
            conversation = new C2CSender(msgResultevent.userId, TIMConversationType.C2C);
            // An empty desc returns after the sender is created, so nothing is sent but
            // conversation already points at this user.
            if (StringUtils4.isEmpty(msgResultevent.desc)) {
                return;
            }
            CustomMessage msg = new CustomMessage(msgResultevent.UserAction, msgResultevent.desc);
            conversation.sendMessage(msg, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onMessageSent((ChatMessage) data);
                }

                public void onMessageSent(ChatMessage msg) {
                }

                @Override
                public void onFail(int code, String desc) {
                }
            });
        }
    }
}
