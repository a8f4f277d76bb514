package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.InviteCallVideoActivity;
import com.mm.michat.call.ui.activity.SimulateCallUserListActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.callsdk.ILVIncomingNotification;

/**
 * The only opener of the call screens. TRTC calls (TRTCVideoCallActivity / TRTCAudioCallActivity)
 * read "type" (1 caller, 0 callee), "TargetId", "Other_User_Info", "MaxCallTime", "Inmode",
 * "CalledTips", "CallPrice", "CallFrom", "CallMode" and, for the callee, the signalling
 * CallModel under "beingcall_user_model". The legacy iLive screens (CallVideoActivity /
 * CallAudioActivity) read "isCall", "FriendID", "HostId", "CallId", "CallType", "CallNumbers",
 * "MakeUserInfo", "AcceptUserInfo", "maxCallTime", "inmode", "calledTips", "callPrice",
 * "callFrom" and "CallMode". Invite mode ("inviteModecall") is the anchor waiting for calls.
 */
public class CallNavigator {

    public static final String MODE_NORMAL = "normalModeCall";
    public static final String MODE_INVITE = "inviteModecall";

    private static void start(Context context, Intent intent) {
        if (context == null) {
            context = com.mm.michat.app.MiChatApplication.getInstance();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static int maxTime(int maxCallTime) {
        return maxCallTime > 0 ? maxCallTime : MiChatActivity.DEFAULT_MAX_CALL_TIME;
    }

    // ---- TRTC, this side calls ----

    private static Intent trtcCallerIntent(Context context, Class<?> screen, String userId, String userInfo, int roomId,
                                           String page, String calledTips, int maxCallTime, String callPrice, String callFrom) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("CallMode", MODE_NORMAL);
        intent.putExtra("type", 1);
        intent.putExtra("TargetId", userId);
        intent.putExtra("Other_User_Info", userInfo);
        intent.putExtra("RoomId", roomId);
        intent.putExtra("Inmode", page);
        intent.putExtra("CalledTips", calledTips);
        intent.putExtra("MaxCallTime", maxTime(maxCallTime));
        intent.putExtra("CallPrice", callPrice);
        intent.putExtra("CallFrom", callFrom);
        return intent;
    }

    /** Calls userId by video after the server pre-check allowed it (status 0). */
    public static void startVideoCall(Context context, String userId, String userInfo, int roomId, String page,
                                      String calledTips, int maxCallTime, String callPrice, String callFrom) {
        start(context, trtcCallerIntent(context, TRTCVideoCallActivity.class, userId, userInfo, roomId, page, calledTips, maxCallTime, callPrice, callFrom));
    }

    /** Calls userId by voice after the server pre-check allowed it (status 0). */
    public static void startAudioCall(Context context, String userId, String userInfo, int roomId, String page,
                                      String calledTips, int maxCallTime, String callPrice, String callFrom) {
        start(context, trtcCallerIntent(context, TRTCAudioCallActivity.class, userId, userInfo, roomId, page, calledTips, maxCallTime, callPrice, callFrom));
    }

    /** Video call the server lets through directly (status 1), with the default time limit. */
    public static void startVideoCallDirectly(Context context, String userId, String userInfo, int roomId, String page,
                                              String calledTips, String callPrice, String callFrom) {
        startVideoCall(context, userId, userInfo, roomId, page, calledTips, -1, callPrice, callFrom);
    }

    /** Voice call the server lets through directly (status 1), with the default time limit. */
    public static void startAudioCallDirectly(Context context, String userId, String userInfo, int roomId, String page,
                                              String calledTips, String callPrice, String callFrom) {
        startAudioCall(context, userId, userInfo, roomId, page, calledTips, -1, callPrice, callFrom);
    }

    // ---- TRTC, this side is called ----

    private static Intent trtcCalleeIntent(Context context, Class<?> screen, CallModel callModel) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("CallMode", MODE_NORMAL);
        intent.putExtra("type", 0);
        intent.putExtra("beingcall_user_model", callModel);
        if (callModel != null) {
            intent.putExtra("TargetId", callModel.callSponsor);
        }
        return intent;
    }

    /** Shows the incoming TRTC video call described by the invite signal (129). */
    public static void showVideoCallInvite(Context context, CallModel callModel) {
        start(context, trtcCalleeIntent(context, TRTCVideoCallActivity.class, callModel));
    }

    /** Shows the incoming TRTC voice call described by the invite signal (129). */
    public static void showAudioCallInvite(Context context, CallModel callModel) {
        start(context, trtcCalleeIntent(context, TRTCAudioCallActivity.class, callModel));
    }

    // ---- legacy iLive calls ----

    private static Intent legacyCalleeIntent(Context context, Class<?> screen, int callId, String friendId,
                                             String acceptUserInfo, int callType, int maxCallTime) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("CallMode", MODE_NORMAL);
        intent.putExtra("isCall", 0);
        intent.putExtra("CallId", callId);
        intent.putExtra("FriendID", friendId);
        intent.putExtra("HostId", friendId);
        intent.putExtra("CallType", callType);
        intent.putExtra("AcceptUserInfo", acceptUserInfo);
        intent.putExtra("maxCallTime", maxTime(maxCallTime));
        return intent;
    }

    /** Builds the intent of the legacy call screen for an incoming iLive call (used by notices). */
    public static Intent createCallIntent(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        boolean video = notification == null || notification.getCallType() == 1;
        return legacyCalleeIntent(context, video ? CallVideoActivity.class : CallAudioActivity.class, callId,
                notification != null ? notification.getSponsorId() : "", notification != null ? notification.getUserInfo() : "",
                video ? 2 : 1, maxCallTime);
    }

    /** Opens the legacy video screen for an incoming iLive call. */
    public static void startVideoCall(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        start(context, legacyCalleeIntent(context, CallVideoActivity.class, callId,
                notification != null ? notification.getSponsorId() : "", notification != null ? notification.getUserInfo() : "", 2, maxCallTime));
    }

    /** Opens the legacy voice screen for an incoming iLive call. */
    public static void startVoiceCall(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        start(context, legacyCalleeIntent(context, CallAudioActivity.class, callId,
                notification != null ? notification.getSponsorId() : "", notification != null ? notification.getUserInfo() : "", 1, maxCallTime));
    }

    /** Re-opens an intercepted incoming video call (kept while the screen could not be shown). */
    public static void openVideoCall(Context context, int callId, String friendId, String userInfo, int maxCallTime) {
        start(context, legacyCalleeIntent(context, CallVideoActivity.class, callId, friendId, userInfo, 2, maxCallTime));
    }

    /** Re-opens an intercepted incoming voice call. */
    public static void openAudioCall(Context context, int callId, String friendId, String userInfo, int maxCallTime) {
        start(context, legacyCalleeIntent(context, CallAudioActivity.class, callId, friendId, userInfo, 1, maxCallTime));
    }

    // ---- invite mode (anchor waits for calls) ----

    /** The anchor's invite-call setup page. */
    public static void startInviteVideoCall(Context context) {
        start(context, new Intent(context, InviteCallVideoActivity.class));
    }

    /** Waiting page of invite mode on the legacy call screen. */
    public static void startCallWaiting(Context context) {
        Intent intent = new Intent(context, CallVideoActivity.class);
        intent.putExtra("CallMode", MODE_INVITE);
        intent.putExtra("isCall", 1);
        intent.putExtra("CallType", 2);
        start(context, intent);
    }

    /** Waiting page of invite mode on the TRTC video call screen. */
    public static void startInviteCallWaiting(Context context) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra("CallMode", MODE_INVITE);
        intent.putExtra("type", 1);
        start(context, intent);
    }

    /** Brings the running invite-mode waiting page back to the front. */
    public static void openInvitingCall(Context context) {
        Class<?> screen = ActivityStack.getInstance().isActivityAlive(TRTCVideoCallActivity.class.getName())
                ? TRTCVideoCallActivity.class : CallVideoActivity.class;
        Intent intent = new Intent(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        start(context, intent);
    }

    /** An invite-mode call (custom message 8896) reaching the waiting anchor on the legacy screen. */
    public static void launchVoiceCall(Context context, InviteCalledUserInfo info) {
        Intent intent = new Intent(context, CallVideoActivity.class);
        intent.putExtra("CallMode", MODE_INVITE);
        intent.putExtra("isCall", 0);
        intent.putExtra("CallType", 2);
        intent.putExtra("InviteCalledUserInfo", info);
        if (info != null) {
            intent.putExtra("FriendID", info.userId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /** An invite-mode call (custom message 8896) reaching the waiting anchor on the TRTC screen. */
    public static void launchVideoCall(Context context, InviteCalledUserInfo info) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra("CallMode", MODE_INVITE);
        intent.putExtra("type", 0);
        intent.putExtra("InviteCalledUserInfo", info);
        if (info != null) {
            intent.putExtra("TargetId", info.userId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /** The reverse (simulated) call user list. */
    public static void startReverseCall(Context context) {
        start(context, new Intent(context, SimulateCallUserListActivity.class));
    }
}
