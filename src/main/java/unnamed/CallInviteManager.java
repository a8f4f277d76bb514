/*
 * Singleton that handles outgoing call setup and a call heartbeat to the server through
 * RegisterApi. makeCall runs local checks and posts a CloseEvent of type MAKECALL. It then asks
 * for a pre-call check and hands the result to the caller's CallCheckCallback, followed by UI
 * handling chosen by error code. startHeartbeat schedules a Timer whose thread posts message 0 to
 * a main-looper Handler, which sends a "heart" action; quitHeartbeat sends "quit" and cancels the
 * timer. Most fields are static, so their state is shared across the process, even when it is
 * written through instance setters.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 邀请通话 管理类
 */
public class CallInviteManager {

    public static String simulatorTag = "simulater";

    public static Timer heartTimer = null;
    private static CallInviteManager instance = null;
    String TAG = getClass().getSimpleName();
    public static InviteCalledUserInfo inviteCalledUserInfo = null;
    /**
     * Read only when startHeartbeat schedules the timer, so changing it later does not alter a
     * running timer; 120 gives a period of 120 * 1000 = 120000 ms.
     */
    private static int heartIntervalSeconds = 120;//心跳间隔时间

    public static int getCallSequence() {
        return callSequence;
    }

    public static void setCallSequence(int callSequence) {
        CallInviteManager.callSequence = callSequence;
    }

    private static boolean calling = false;
    private static int callSequence = 0;

    public static boolean  inCall=false;

    public boolean isCalling() {
        return calling;
    }

    /**
     * Writes the static field through this, so every caller sees the same value;
     * setHeartIntervalSeconds works the same way.
     */
    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public int getHeartIntervalSeconds() {
        return heartIntervalSeconds;
    }

    public void setHeartIntervalSeconds(int heartIntervalSeconds) {
        this.heartIntervalSeconds = heartIntervalSeconds;
    }

    /**
     * The first call also constructs heartHandler, which needs MiChatApplication.getInstance() to
     * be available at that point.
     */
    public static CallInviteManager getInstance() {
        if (instance == null) {
            synchronized (CallInviteManager.class) {
                if (instance == null) {
                    instance = new CallInviteManager();
                }
            }
        }
        return instance;
    }


    public interface CallCheckCallback {
        void onCheckSuccess(String data);

        void onFail(int error, String message);
    }


    /**
     * Keeps startHeartbeat from scheduling a second timer; it is cleared only when an existing
     * timer is cancelled.
     */
    private static boolean isSend = false;

    /**
     * 启动 通话 心跳处理
     */
    public synchronized void startHeartbeat() {
        // A repeat call while a timer is active only logs. Otherwise the first beat comes after
        // 2000 ms, then one every heartIntervalSeconds * 1000 ms.
        if (!isSend) {
            isSend = true;
            heartTimer = new Timer();
            heartTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the work is handed to
                    // heartHandler, which calls sendHeartbeatAction on the main looper.
                    heartHandler.sendEmptyMessage(0);
                    Logger.logTag("CallHeartTimer","send calling heart");
                }
            }, 2000, heartIntervalSeconds * 1000);
        } else {
            Logger.logTag(TAG,"invitecallMessage正在发送");
        }

    }

    /**
     * 停止心跳
     */
    private synchronized void stopHeartbeat() {
        // Cancels the timer without notifying the server, unlike quitHeartbeat.
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
            isSend = false;
        } else {
            Logger.d("CallHeartTimer", "heartTimer == null");
        }
    }

    /**
     * 发送 quit 后停止心跳
     */
    public synchronized void quitHeartbeat() {
        // The quit request is started before the timer is cancelled; cancelling the Timer does not
        // remove a message 0 already queued on heartHandler.
        sendHeartbeatAction("quit");
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
            isSend = false;
        } else {
            Logger.d("CallHeartTimer", "heartTimer == null");
        }
    }

    /**
     * 在主线程发送心跳
     */
    Handler heartHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 triggers a request; any other message only reaches the superclass.
            switch (msg.what) {
                case 0:
                    sendHeartbeatAction("heart");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * @param type 心跳动作，如 heart、quit
     */
    public void sendHeartbeatAction(final String type) {
        // Results are only logged: a failure is not retried and does not stop the timer.
        new RegisterApi().sendCallHeart(type, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d(data);
            }

            @Override
            public void onFail(int error, String message) {
                Logger.d("错误码=" + error + "--错误内容=" + message);
            }
        });
    }


    /**
     * Returns before any request in two cases: after a toast when MiChatApplication.unreadCountA
     * is nonzero, or silently when userid is empty.
     */
    public void makeCall(final Context context, final int callType, final String userid, String authorAnchorInfo, int supportTrtc, final CallCheckCallback callback) {
        if (MiChatApplication.unreadCountA != 0) {
            ToastUtil.showToast("正在通话中,须结束当前通话!");
            return;
        }
        if (StringUtils4.isEmpty(userid)) {
            return;
        }
        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));
        // Only a callType equal to MessageTypes.CODE_1000 sends Y; every other type, including
        // CODE_1001, sends N.
        String tag = callType == MessageTypes.CODE_1000 ? "Y" : "N";
        new RegisterApi().getBeforeCallCheck(UserSession.getUserid(), userid, authorAnchorInfo, tag, "", supportTrtc, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onCheckSuccess(data);
                } else {
                    Logger.logTag(TAG, "onSuccess---callCheckCallback=null");
                }
                // peerUserId is recorded after the callback runs, so code inside onCheckSuccess
                // still sees the previous value; it is not set on failure.
                CallPeerHolder.peerUserId = userid;
            }

            @Override
            public void onFail(int error, String message) {
                Logger.d(message);
                Log.i(TAG, " remote getBeforCallCheck error = ");
                // The caller's onFail always runs before the error-code handling below.
                if (callback != null) {
                    callback.onFail(error, message);
                } else {
                    Logger.logTag(TAG, "onFail---callCheckCallback=null");
                }
                // -8 shows the server message as it is. -9 opens the bind-mobile scheme, with
                // makevideo for CODE_1000 and makeaudio otherwise, and a toast if routing throws.
                // Any other code parses the message as a call message.
                if (error == -8) {
                    LiveUiUtils.showMessage(context, message);
                } else if (error == -9) {
                    try {
                        if (callType == MessageTypes.CODE_1000) {
                            SchemeRouter.handleScheme("in://bindmobile?type=makevideo",ActivityStack.getInstance().getActivityContext());
                        } else {
                            SchemeRouter.handleScheme("in://bindmobile?type=makeaudio",ActivityStack.getInstance().getActivityContext());
                        }
                    }catch (Exception e){
                        ToastUtil.showToast("请先绑定手机");
                    }
                } else {
                    // A null parse result shows nothing. With no scheme the content is toasted;
                    // otherwise the scheme URL is routed with the passed context.
                    CallMessageInfo callMessageInfo = ChatMessageParser.parseCallMessage(message);
                    if (callMessageInfo != null) {
                        if (callMessageInfo.getScheme() == null) {
                            ToastUtil.showContentToast(callMessageInfo.getContent());
                        } else {
                            SchemeRouter.handleScheme(callMessageInfo.getSchemeUrl(), context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends call info and only logs the response; the caller gets no result.
     */
    public void reportCall(int channel, String callId, String msgContent) {
        new RegisterApi().reportCallInfo(channel, callId, msgContent, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d("data=" + data);
            }

            @Override
            public void onFail(int error, String message) {
                Logger.d("error=" + error + "---message=" + message);
            }
        });
    }


}
