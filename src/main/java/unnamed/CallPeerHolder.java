package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;

import java.util.List;

/**
 * State of the one-to-one call in progress shared by the call screens, the call engines and the
 * floating call window: who the peer is, which side called, the call type, the call timer, the
 * floating window's place, and the "call minimized, tap to continue" notification.
 */
public class CallPeerHolder {

    private static final String TAG = "CallPeerHolder";
    /** Intent extra of the floating call window service: 1000 video, 1001 voice. */
    public static final String KEY_FLOAT_TYPE = "floatType";
    private static final String NOTICE_CHANNEL_ID = "call_notice";
    private static final int NOTICE_ID_BASE = 0x2000;

    /** Peer of the legacy (iLive) call. */
    public static String peerId = "";
    /** Peer of the TRTC call being placed. */
    public static String peerUserId = "";
    /** 1 this side called, 0 this side was called, -1 unknown. */
    public static int callDirection = -1;
    /** 1000 video, 1001 voice. */
    public static int callType = 0;
    /** Phase of the call: -1 none, 0 incoming, 1 ringing, 2 connecting, 3 in call. */
    public static final int STATE_NONE = -1;
    public static final int STATE_INCOMING = 0;
    public static final int STATE_RINGING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_IN_CALL = 3;
    public static int callState = STATE_NONE;
    /** Duration of the current call so far, in milliseconds. */
    public static long callDurationMs = 0;
    public static boolean isFloatWindowShown = false;
    public static int floatWindowX = 0;
    public static int floatWindowY = 0;
    public static boolean isPeerCameraClosed = false;
    /** Set when the caller cancelled (131) before this side answered: a missed call to show. */
    public static boolean missedCallPending = false;
    /** Room of the call whose "minimized" notification is shown; 0 when none. */
    private static int noticeRoomId = 0;

    private static CallPeerHolder instance;

    private int timerCallType;
    private long timerStart = 0;

    public static synchronized CallPeerHolder getInstance() {
        if (instance == null) {
            instance = new CallPeerHolder();
        }
        return instance;
    }

    public void setCallType(int type) {
        this.timerCallType = type;
    }

    /** Starts timing the call; callDurationMs then grows until stopCallTimer. */
    public void startCallTimer() {
        timerStart = SystemClock.elapsedRealtime();
        callDurationMs = 0;
    }

    /** Stops timing and keeps the final duration in callDurationMs. */
    public void stopCallTimer() {
        updateDuration();
        timerStart = 0;
    }

    public long getCallDuration() {
        updateDuration();
        return callDurationMs;
    }

    private void updateDuration() {
        if (timerStart != 0) {
            callDurationMs = SystemClock.elapsedRealtime() - timerStart;
        }
    }

    /** The legacy call with this id ended: stop the timer and forget its notice. */
    public void handleCallEnd(int callId) {
        Logger.d(TAG, "handleCallEnd " + callId + " type " + timerCallType);
        stopCallTimer();
        clearRoom(callId);
    }

    /** Resets the call state kept between calls (not the floating window's place). */
    public void resetParam() {
        clear();
    }

    /** Forgets the call in progress: peer, direction, camera state and the timer. */
    public static void clear() {
        CallPeerHolder holder = getInstance();
        holder.timerStart = 0;
        holder.timerCallType = 0;
        callDurationMs = 0;
        callDirection = -1;
        callState = STATE_NONE;
        isPeerCameraClosed = false;
        isFloatWindowShown = false;
    }

    /** The call in room roomId is over: removes its "minimized" notification. */
    public static void clearRoom(int roomId) {
        if (noticeRoomId != 0 && noticeRoomId == roomId) {
            cancelNotice();
        }
    }

    /**
     * Shows the "call minimized, tap to continue" notification for the call in roomId; tapping it
     * brings the TRTC call screen back.
     */
    public static void showNotice(int roomId, String text, boolean isVideo) {
        try {
            Context context = MiChatApplication.getInstance();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            Intent intent = new Intent(context, isVideo ? TRTCVideoCallActivity.class : TRTCAudioCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, roomId, intent, flags);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(NOTICE_CHANNEL_ID, "call", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, NOTICE_CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            manager.notify(NOTICE_ID_BASE, builder.build());
            noticeRoomId = roomId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void cancelNotice() {
        try {
            NotificationManager manager = (NotificationManager) MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTICE_ID_BASE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        noticeRoomId = 0;
    }

    /**
     * Runs shortly after an incoming TRTC invite asked for the call screen: if no TRTC call screen
     * came to the front (the system blocked the start from the background or the lock screen),
     * the invite is kept with TrtcLostCallManager so the screen is opened when the user returns.
     */
    public static void handleIncomingCall(Context context, CallModel callModel) {
        if (callModel == null) {
            return;
        }
        if (!isCallScreenOnTop(context)) {
            Logger.d(TAG, "call screen not shown, keep invite of room " + callModel.aVRoomID);
            TrtcLostCallManager.getInstance().handleCallSignal(callModel);
        }
    }

    private static boolean isCallScreenOnTop(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                return top != null && (top.getClassName().equals(TRTCVideoCallActivity.class.getName())
                        || top.getClassName().equals(TRTCAudioCallActivity.class.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
