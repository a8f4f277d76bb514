package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessagePriority;
import com.tencent.TIMValueCallBack;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrtcAudioCall implements RejectCallbackAudio {
    private static final String TAG = "TRTCAudioCallImpl";
    private static RejectCallbackAudio sharedInstance;

    //TRTC 相关
    private TRTCCloud trtcCloud;
    private int sdkAppId;
    private String userSign;
    private String selfUserId = "";

    private TIMManager imManager;

    private List<String> pendingUserIds = new ArrayList<>();
    private Set<String> enteredUserIds = new HashSet<>();
    private Map<String, Runnable> timeoutTasks = new HashMap<>();
    private HandlerThread handlerThread;
    private Handler timeoutHandler;
    private String groupId = "";
    private boolean accepted = false;
    private static final long callTimeoutMillis = 45 * 1000L;
    private CallListenerDispatcher callbackDispatcher;
    private final Context mContext;
    private CallModel callModel = new CallModel();//当前通话数据
    private SparseArray<CallModel> mIncomingMap = new SparseArray<CallModel>();//呼入集合，可能不只一条，key为房间号
    private SparseArray<CallModel> callHistory = new SparseArray<CallModel>();//已被取消的呼叫，key为房间号
    private int callMode = -1;

    public TrtcAudioCall(Context context) {
        mContext = context;
        imManager = TIMManager.getInstance();
        trtcCloud = TRTCCloud.sharedInstance(context);
        callbackDispatcher = new CallListenerDispatcher();
        handlerThread = new HandlerThread("timeoutThread");
        handlerThread.start();
        timeoutHandler = new Handler(Looper.getMainLooper());
        // Read once at construction. It decides both recording on remote entry and the recorder
        // mode stopped on reset.
        callMode = CallNotifyHelper.getUploadCallVoiceFlag();
    }

    /**
     * Lazily created under the class lock. The context passed on the first call is the one kept.
     */
    public static RejectCallbackAudio getInstance(Context context) {
        synchronized (TrtcAudioCall.class) {
            if (sharedInstance == null) {
                sharedInstance = new TrtcAudioCall(context);
            }
            return sharedInstance;
        }
    }

    /**
     * Releases the room and the timeout thread. The next getInstance builds a fresh instance.
     */
    public static void destroySharedInstance() {
        synchronized (TrtcAudioCall.class) {
            if (sharedInstance != null) {
                sharedInstance.destroy();
                sharedInstance = null;
            }
        }
    }


    void setupAudioFrameListener() {
        if (trtcCloud != null) {
            trtcCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
                @Override
                public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                    // Frames are written only while a remote user is in the room. remoteUserJoined
                    // is cleared on leave and on reset.
                    if (remoteUserJoined) {
                        CallVoiceRecorder.getInstance().writeTrtcAudioFrame(trtcAudioFrame, CallState.callStatus, friendId, callRole, callModel.aVRoomID);
                    }
                }

                @Override
                public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }

                @Override
                public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String s) {

                }

                @Override
                public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }
            });
        }
    }


    private void markBusy() {
        busy = true;
    }

    /**
     * Heartbeat and peer-holder cleanup run before the reset because both use the room id that
     * reset clears. The handler cleanup removes both the per-invitee timers and the incoming-call
     * timeout.
     */
    private void resetCallState() {
        Logger.d("CallHeartTimer", "stopHeartService");
        CallHeartService.getInstance().stopHeart(callModel.aVRoomID);
        CallPeerHolder.getInstance().clearRoom(callModel.aVRoomID);
        if (callModel == null) {
            callModel = new CallModel();
        } else {
            callModel.reset();
        }
        callRole = -1;
        friendId = "";

        systemError = false;
        busy = false;
        roomEntered = false;
        remoteUserJoined = false;
        pendingUserIds.clear();
        enteredUserIds.clear();
        accepted = false;
        groupId = "";
        timeoutHandler.removeCallbacksAndMessages(null);

        CallNotifyHelper.stopCallRingtone();
        CallState.isCallRingtoneMuted = false;

        // Clears the in-call marker that handleDialing checks before accepting a new dial.
        MiChatApplication.unreadCountA = 0;

        CallVoiceRecorder.getInstance().stopRecordingByMode(callMode);
    }


    @Override
    public void init() {
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }
    }

    /**
     * Holds listeners only weakly. A caller must keep its own reference or its callbacks stop.
     * Cleared entries are skipped when dispatching.
     */
    class CallListenerDispatcher implements AudioCallListener {
        private List<WeakReference<AudioCallListener>> listeners = new ArrayList<>();

        public CallListenerDispatcher() {
        }

        /**
         * Adding the same listener twice makes it receive each event twice.
         */
        public void addListener(AudioCallListener listener) {
            WeakReference<AudioCallListener> weakReference = new WeakReference<>(listener);
            listeners.add(weakReference);
        }

        /**
         * Removes every entry for this listener and prunes cleared references on the same pass.
         */
        public void removeListener(AudioCallListener listener) {
            // a listener may leave while an event is being handed out: the running loop keeps the old list
            listeners = new ArrayList<>(listeners);
            Iterator<WeakReference<AudioCallListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<AudioCallListener> weakReference = iterator.next();
                if (weakReference.get() == null) {
                    iterator.remove();
                } else if (weakReference.get() == listener) {
                    iterator.remove();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        }

        @Override
        public void onInvited(String inviter, List<String> inviteList, boolean isGroupCall, int callType, CallModel model) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onInvited(inviter, inviteList, isGroupCall, callType, model);
                }
            }
        }

        @Override
        public void onInviteeListUpdate(List<String> userInList) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onInviteeListUpdate(userInList);
                }
            }
        }

        @Override
        public void onUserEnter(String userId) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onUserEnter(userId);
                }
            }
        }

        @Override
        public void onUserLeave(String s) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onUserLeave(s);
                }
            }
        }

        @Override
        public void onReject(String userId) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onReject(userId);
                }
            }
        }

        @Override
        public void onNoResponse(String s) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onNoResponse(s);
                }
            }
        }

        @Override
        public void onLineBusy(String s) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onLineBusy(s);
                }
            }
        }

        @Override
        public void onCallingCancel() {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onCallingCancel();
                }
            }
        }

        @Override
        public void onCallingTimeout() {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onCallingTimeout();
                }
            }
        }

        @Override
        public void onCallEnd() {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onCallEnd();
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onUserAudioAvailable(userId, isVideoAvailable);
                }
            }
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            for (WeakReference<AudioCallListener> weakReference : listeners) {
                AudioCallListener listener = weakReference.get();
                if (listener != null) {
                    listener.onUserVoiceVolume(volumeMap);
                }
            }
        }
    }


    private void handleDialing(CallModel callModel, String user, long time) {
        List<String> inviteeList;

        // A dial for the room already in progress is an invite-list sync, not a new call. Only
        // invitees without a timer get one, and the method returns before any busy check, so a
        // sync never answers 135.
        if (callModel.aVRoomID == this.callModel.aVRoomID) {
            pendingUserIds = callModel.targets;
            for (String s : pendingUserIds) {
                if (!timeoutTasks.containsKey(s)) {
                    Log.d(TAG, "同步列表:" + s);
                    scheduleTimeout(s, callModel.aVRoomID, this.groupId, time);
                }
            }
            if (callbackDispatcher != null) {
                callbackDispatcher.onInviteeListUpdate(pendingUserIds);
            }
            return;
        }

        if (busy && callModel.targets.contains(selfUserId)) {
            sendCallMessage(user, 135, callModel);
            return;
        }

        // unreadCountA is set to the call type whenever a call starts and is zeroed in
        // resetCallState. A non-zero value, or a positive room id, therefore means a call is in
        // progress, and the dial is answered with 135 (busy).
        if (this.callModel.aVRoomID > 0 || MiChatApplication.unreadCountA != 0) {
            sendCallMessage(user, 135, callModel);
            FileLogger.writeLogIfEnabled(TAG, "handleDialing busy : aVRoomID " + this.callModel.aVRoomID);
            return;
        }
        if (!TextUtils.isEmpty(callModel.imGroupID) && !callModel.targets.contains(selfUserId)) {
            return;
        }

        // callHistory keeps every room for which a 131 (cancel) was seen. A dial for such a room
        // from the same sender is dropped, so a cancelled call never starts ringing.
        if (callHistory.get(callModel.aVRoomID) != null) {
            CallModel callModel1 = callHistory.get(callModel.aVRoomID);
            if (callModel1.sender.equals(callModel.sender)) {
                return;
            }
        }

        this.groupId = callModel.imGroupID;
        // Removes this user from the target list, so listeners receive only the other invitees.
        callModel.targets.remove(selfUserId);
        inviteeList = callModel.targets;

        // Per-invitee no-response timers are started only for group calls. A one-to-one incoming
        // call relies on the single timeout posted below.
        if (!TextUtils.isEmpty(this.groupId)) {
            pendingUserIds.addAll(callModel.targets);
            for (String s : pendingUserIds) {
                scheduleTimeout(s, callModel.aVRoomID, this.groupId, time);
            }
        }
        markBusy();
        this.callModel = callModel;
        if (callbackDispatcher != null) {
            callbackDispatcher.onInvited(user, inviteeList, !TextUtils.isEmpty(this.groupId), this.callModel.callType, callModel);
            CallNotifyHelper.playCallRingtoneOrVibrate();
            MiChatApplication.unreadCountA = this.callModel.callType;
            mIncomingMap.put(this.callModel.aVRoomID, this.callModel);
            // Fires once the remaining ring time runs out. accept() sets accepted, which keeps an
            // answered call alive. resetCallState removes this runnable together with every other
            // callback on the handler.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!accepted) {
                        resetCallState();
                        if (callbackDispatcher != null) {
                            callbackDispatcher.onCallingTimeout();
                        }
                    }
                }
            }, time);
            EventBus.getDefault().post(new CloseEvent(user, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
        }
    }

    private void handleCallModel(CallModel callModel, TIMMessage timMessage, ChatMessage message) {
        String sender = timMessage.getSender();
        // Milliseconds left of the 45 s ring window, counted from the message's send time in
        // seconds. For example, a dial sent 10 s ago gives 45000 - 10 * 1000 = 35000 ms. The value
        // becomes the delay for the incoming-call timeout and for the per-invitee timers.
        long time = callTimeoutMillis - (System.currentTimeMillis() / 1000 - timMessage.timestamp()) * 1000;
        Log.d(TAG, "handleCallModel: " + callModel.toString() + " sender:" + timMessage.getSender());
        switch (callModel.userAction) {
            case 129://拨打
                if (!isExpired(timMessage)) {
                    handleDialing(callModel, sender, time);
                } else {
                    Log.i(TAG, "信令已经超时  过期信令");
                }
                break;
            case 131://发起方取消
                callHistory.put(callModel.aVRoomID, callModel);
                if (this.callModel.aVRoomID == callModel.aVRoomID) {
                    resetCallState();
                    if (callbackDispatcher != null) {
                        callbackDispatcher.onCallingCancel();
                    }
                }
                if (callRole == 0) {
                    CallPeerHolder.clearRoom(callModel.aVRoomID);
                }
                CallNotifyHelper.handleMissedCallMessage(message);
                break;
            case 132://无应答
                if (this.callModel.aVRoomID == callModel.aVRoomID) {
                    resetCallState();
                    if (callbackDispatcher != null) {
                        callbackDispatcher.onCallingTimeout();
                    }
                }
                if (callRole == 0) {
                    CallPeerHolder.clearRoom(callModel.aVRoomID);
                }
                break;
            case 133://拒绝
                if (this.callModel.aVRoomID == callModel.aVRoomID) {
                    Logger.d("VIDEO_CALL_ACTION_REJECT---133");
                    pendingUserIds.remove(sender);
                    exitRoom();
                    resetCallState();
                    if (callbackDispatcher != null) {
                        callbackDispatcher.onReject(sender);
                    }
                }
                break;
            case 134://挂断
                if (this.callModel.aVRoomID == callModel.aVRoomID) {
                    resetCallState();
                    if (callbackDispatcher != null) {
                        callbackDispatcher.onCallEnd();
                    }
                }
                break;
            case 135://占线
                if (this.callModel.aVRoomID == callModel.aVRoomID) {
                    Logger.d("VIDEO_CALL_ACTION_LINE_BUSY---135");
                    pendingUserIds.remove(sender);
                    exitRoom();
                    resetCallState();
                    if (callbackDispatcher != null) {
                        callbackDispatcher.onLineBusy(sender);
                    }
                }
                break;
            default:
                break;
        }
        // After any non-dial message about the current room, the sender has answered, so its
        // no-response timer is dropped.
        if (callModel.aVRoomID != this.callModel.aVRoomID || callModel.userAction == 129) {
            return;
        }
        cancelTimeout(sender);
    }

    private boolean isExpired(TIMMessage timMessage) {
        long timeout;
        // Age of the message in whole seconds, scaled to ms. At 46 s the age is 46000 > 45000, so
        // the message is expired. At exactly 45 s it still passes, and the remaining time computed
        // in handleCallModel is 0.
        long time = (System.currentTimeMillis() / 1000 - timMessage.timestamp()) * 1000;
        timeout = callTimeoutMillis;
        return time > timeout;
    }

    private void scheduleTimeout(String user, int callid, String groupId, long timeout) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "timeout runnable:" + user + " callid:" + callid);
                // Reads the current callModel when it runs, not when it was scheduled. A timer
                // left over from an earlier room does nothing once the room id no longer matches.
                if (callModel == null) {
                    //already hangup
                    return;
                }
                if (callModel.aVRoomID != callid) {
                    //old call
                    return;
                }
                // 132 (no answer) goes only to one-to-one peers. In a group call the other members
                // are told only through the local callbacks.
                if (TextUtils.isEmpty(groupId)) {
                    sendCallMessage(user, 132, callModel);
                }
                if (callbackDispatcher != null) {
                    callbackDispatcher.onNoResponse(user);
                }
                Log.d(TAG, user + " no response");
                pendingUserIds.remove(user);
                cancelTimeout(user);
                // One invitee not answering ends the whole call for this user, not just that
                // invitee's slot.
                onPeerLeft();
            }
        };
        timeoutTasks.put(user, runnable);
        timeoutHandler.postDelayed(runnable, timeout);
    }

    private void cancelTimeout(String user) {
        Runnable runnable = timeoutTasks.remove(user);
        if (runnable != null) {
            timeoutHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void destroy() {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely still runs messages already due. Timers posted for later are dropped.
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }

        trtcCloud.stopLocalPreview();
        trtcCloud.stopLocalAudio();
        trtcCloud.exitRoom();
    }

    @Override
    public void addListener(AudioCallListener listener) {
        callbackDispatcher.addListener(listener);
    }

    @Override
    public void removeListener(AudioCallListener listener) {
        callbackDispatcher.removeListener(listener);
    }

    private TRTCCloudListener trtcCloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            FileLogger.writeLogIfEnabled(TAG, "mTRTCCloudListener onError: " + errCode + " " + errMsg);
            systemError = true;
            resetCallState();
            if (callbackDispatcher != null) {
                callbackDispatcher.onError(errCode, errMsg);
            }
            Log.e(TAG, "onError: " + errCode + " " + errMsg);
        }

        @Override
        public void onEnterRoom(long result) {
            Log.e(TAG, "onEnterRoom: " + result + " ");
            // A negative result is an entry error code and ends the call state. Any other value
            // means the room was entered.
            if (result < 0) {
                FileLogger.writeLogIfEnabled(TAG, "mTRTCCloudListener onEnterRoom: " + result);
                systemError = true;
                resetCallState();
            } else {
                roomEntered = true;
                // The callee sends 130 to the sponsor only after its own room entry succeeds.
                if (callRole == 0) {
                    sendCallMessage(callModel.callSponsor, 130, callModel);
                } else if (callRole == 1) {
                    if (!TextUtils.isEmpty(callModel.imGroupID)) {
                        sendCallMessage("", 129, callModel);
                    } else {
                        String targetUserId;
                        for (String targets : callModel.targets) {
                            targetUserId = targets;
                            sendCallMessage(targetUserId, 129, callModel);
                        }
                    }
                    Logger.d();
                    String targetUserId;
                    for (String targets : callModel.targets) {
                        targetUserId = targets;
                        scheduleTimeout(targetUserId, callModel.aVRoomID, groupId, 45 * 1000);
                    }
                    CallNotifyHelper.playCallRingtone();
                }
            }
        }

        @Override
        public void onExitRoom(int i) {
        }

        // The first remote user to enter stops the ringtone, clears that user's timer, and, in
        // callMode 1, starts recording captured audio.
        @Override
        public void onRemoteUserEnterRoom(String s) {
            remoteUserJoined = true;
            enteredUserIds.add(s);
            pendingUserIds.remove(s);
            cancelTimeout(s);
            if (callbackDispatcher != null) {
                callbackDispatcher.onUserEnter(s);
            }
            CallNotifyHelper.stopCallRingtone();
            if (callMode == 1) {
                CallVoiceRecorder.getInstance().init();
                setupAudioFrameListener();
            }
        }

        // Any remote user leaving ends the call locally through onPeerLeft, even in a group call.
        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            remoteUserJoined = false;
            enteredUserIds.remove(s);
            pendingUserIds.remove(s);
            onPeerLeft();
            roomEntered = false;
            if (callbackDispatcher != null) {
                callbackDispatcher.onUserLeave(s);
            }
        }

        @Override
        public void onUserAudioAvailable(String s, boolean b) {
            if (callbackDispatcher != null) {
                callbackDispatcher.onUserAudioAvailable(s, b);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            Map<String, Integer> map = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                // Volume entries without a user id are reported under selfUserId.
                map.put(info.userId == null ? selfUserId : info.userId, info.volume);
            }
            callbackDispatcher.onUserVoiceVolume(map);
        }
    };

    @Override
    public void onCallMessage(TIMMessage timMessage, ChatMessage message) {

        Log.i(TAG, "getCallMessage " + "data = " + timMessage.getCustomStr());
        Log.i(TAG, "getCallMessage " + "data1= " + message.getDesc());

        // Runs for every call message, before the payload is parsed.
        CallNotifyHelper.handleMissedCallMessage(message);
        final CallModel newCallModel = JsonParser2.fromJson(message.getDesc(), CallModel.class);
        if (newCallModel != null) {
            // Only callType 1 is handled here. TRTCCloud is a shared instance, so the listener is
            // attached again before handling, to route room events for this call to this class.
            if (newCallModel.callType == 1) {
                trtcCloud.setListener(trtcCloudListener);
                handleCallModel(newCallModel, timMessage, message);
            }
        } else {
            Logger.d("newCallModel == null");
        }
    }

    @Override
    public void setCallRole(int callRole, int aVRoomID, String friendId, int interactType) {
        this.callRole = callRole;
        this.friendId = friendId;
    }

    /**
     * Heartbeat for the current room and friendId. resetCallState stops it.
     */
    @Override
    public void sendHeartbeat() {
        CallHeart callHeart = new CallHeart();
        callHeart.AVRoomID = callModel.aVRoomID;
        callHeart.CallType = callModel.callType;
        callHeart.friendid = friendId;
        callHeart.Targets.add(friendId);
        callHeart.callVersion = "TRTC";
        CallHeartService.getInstance().startHeart(callHeart);
    }


    @Override
    public void login(final int sdkAppId, final String userId, final String userSign, final RejectCallbackAudio.ActionCallback callback) {
        Log.i(TAG, "start login, sdkAppId:" + sdkAppId + " userId:" + userId + " sign is empty:" + TextUtils.isEmpty(userSign));
        // A zero sdkAppId, or an empty user id or sign, fails at once without contacting IM.
        if (sdkAppId == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSign)) {
            Log.e(TAG, "start login fail. params invalid.");
            if (callback != null) {
                callback.onError(-1, "login fail, params is invalid.");
            }
            return;
        }
        this.sdkAppId = sdkAppId;
        String loginUser = imManager.getLoginUser();
        // IM login is skipped when the same user is already logged in. selfUserId and userSign are
        // stored only on success.
        if (loginUser == null || !loginUser.equals(userId)) {
            imManager.login(userId, userSign, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.i(TAG, "login  error i = " + i + " s = " + s);
                    if (callback != null) {
                        callback.onError(i, s);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Log.i(TAG, "login onSuccess");
                    selfUserId = userId;
                    TrtcAudioCall.this.userSign = userSign;
                }
            });
        } else {
            Log.d(TAG, "IM已经登录过了：" + loginUser);
            selfUserId = loginUser;
            this.userSign = userSign;
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    @Override
    public void logout(final RejectCallbackAudio.ActionCallback callback) {
        imManager.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Local call state is torn down at once, without waiting for the IM logout result.
        resetCallState();
        exitRoom();
    }

    @Override
    public void call(String user, int callType, String callScene, String calledTips, String callPrice, String callFrom, int roomId) {
        if (TextUtils.isEmpty(user) || busy) {
            return;
        }
        // The model is reset and refilled for each outgoing call. The room id comes from the
        // caller, and enterRoom rejects ids not greater than 0.
        this.callModel.reset();
        this.callModel.userAction = 129;
        this.callModel.callScene = callScene;
        this.callModel.calledTips = calledTips;
        this.callModel.callPrice = callPrice;
        this.callModel.callFrom = callFrom;
        this.callModel.aVRoomID = roomId;
        this.callModel.callType = callType;
        this.callModel.callDate = CallNotifyHelper.getCurrentSec();

        List<String> userList = new ArrayList<>();
        userList.add(user);

        int result = startCall(userList, callType, "");
        Logger.d("call " + this.callModel.toString());
        Logger.d("call result= " + result);
    }

    @Override
    public void groupCall(List<String> userIdList, int callType, String groupId) {
        if (isEmpty(userIdList)) {
            return;
        }

        this.callModel.imGroupID = groupId;
        this.callModel.callType = callType;
        this.callModel.callDate = CallNotifyHelper.getCurrentSec();
        startCall(userIdList, 1, groupId);
    }

    private static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    private boolean busy = false;//是否占线

    /**
     * Return codes: -1 busy, enterRoom's own code when non-zero, -2, -3 when every user is already
     * pending, -5 after a system error, and 0 on success. busy and unreadCountA are set before
     * room entry; a failed entry and -5 clear them, -2 and -3 do not.
     */
    private int startCall(List<String> userIdList, int chatType, String groupId) {
        trtcCloud.setListener(trtcCloudListener);

        if (busy) {
            return -1;
        }
        this.groupId = groupId;
        markBusy();
        MiChatApplication.unreadCountA = chatType;
        int ret = enterRoom();
        Logger.d("enterTRTCRoom result= " + ret);

        if (ret != 0) {
            resetCallState();
            return ret;
        }

        if (!this.groupId.equals(groupId)) {
            return -2;
        }
        // Users already pending are not invited a second time.
        List<String> filterUserIdList = new ArrayList<>();
        for (String userId : userIdList) {
            if (!pendingUserIds.contains(userId)) {
                filterUserIdList.add(userId);
            }
        }
        if (isEmpty(filterUserIdList)) {
            return -3;
        }

        if (systemError) {
            Log.d(TAG, "groupCall: system_error = true");
            FileLogger.writeLogIfEnabled(TAG, "groupCall: system_error = true");
            exitRoom();
            resetCallState();
            return -5;
        }
        // Targets stored here are the ones onEnterRoom invites and times out.
        callModel.targets = filterUserIdList;
        pendingUserIds.addAll(filterUserIdList);
        Log.d(TAG, "groupCall: filter:" + filterUserIdList + " all:" + filterUserIdList);
        return 0;
    }

    private void onPeerLeft() {
        Log.d(TAG, "preExitRoom: " + enteredUserIds + " " + pendingUserIds);
        exitRoom();
        resetCallState();
        if (callbackDispatcher != null) {
            callbackDispatcher.onCallEnd();
        }
    }

    private void exitRoom() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
        }
        CallNotifyHelper.stopCallRingtone();
    }

    private boolean roomEntered = false;
    private boolean remoteUserJoined = false;
    private int callRole = -1;//0 被叫，1 主叫
    private String friendId = "";//对方id

    /**
     * Setting accepted keeps the incoming-call timeout from tearing the call down. The result is
     * enterRoom's code.
     */
    @Override
    public int accept() {
        Logger.d("接听accept");
        accepted = true;
        CallNotifyHelper.stopCallRingtone();

        int result = enterRoom();
        Logger.d("接听accept--result= " + result);
        return result;
    }

    private boolean systemError = false;

    /**
     * Returns -6 when the callee's room was already cancelled by the same sender, and -7 without a
     * positive room id. Otherwise returns 0 after starting an asynchronous room entry, whose
     * outcome arrives in onEnterRoom.
     */
    private int enterRoom() {
        Logger.d("enterTRTCRoom " + this.callModel.toString());
        if (callRole == 0) {
            if (callHistory.get(callModel.aVRoomID) != null) {
                CallModel callModel = callHistory.get(this.callModel.aVRoomID);
                if (callModel.sender.equals(this.callModel.sender)) {
                    return -6;
                }
            }
        }
        if (this.callModel == null || this.callModel.aVRoomID <= 0) {
            return -7;
        }

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(sdkAppId, selfUserId, userSign, callModel.aVRoomID, "", "");
        // Anchor role, so local audio can be published in the room.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        // Volume callbacks every 300 ms. They feed onUserVoiceVolume.
        trtcCloud.enableAudioVolumeEvaluation(300);
        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        trtcCloud.startLocalAudio();
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return 0;
    }


    @Override
    public void reject() {
        // Marks the call as handled before 133 (reject) is sent to the sponsor and the state is
        // reset.
        accepted = true;
        sendCallMessage(callModel.callSponsor, 133, callModel);
        resetCallState();
    }

    /**
     * Before any remote user has joined, the caller cancels and the callee rejects. With callRole
     * still -1, nothing happens. After a join, the group or one-to-one hang-up path is taken.
     */
    @Override
    public void hangUp() {
        boolean isInGroupCall = !TextUtils.isEmpty(groupId);
        if (!remoteUserJoined) {
            if (callRole == 1) {
                sponsorCancelCall();
            } else if (callRole == 0) {
                reject();
            }
        } else if (isInGroupCall) {
            hangUpInRoom();
        } else {
            singleHangup();
        }
    }

    /**
     * Messages go out before resetCallState, because the reset empties pendingUserIds and resets
     * callModel.
     */
    private void sponsorCancelCall() {
        Logger.d("sponsorCancelCall");
        // With no pending invitees, no 131 is sent at all.
        for (String user : pendingUserIds) {
            sendCallMessage(user, 131, callModel);
        }
        resetCallState();
        exitRoom();
    }

    /**
     * 134 goes to the group only when no other member has entered the room.
     */
    private void hangUpInRoom() {
        if (isEmpty(enteredUserIds)) {
            sendCallMessage("", 134, callModel);
        }
        resetCallState();
        exitRoom();
    }

    /**
     * Sends 134 to every invitee still pending, or to friendId when none are pending. As in
     * sponsorCancelCall, sending must come before the reset.
     */
    private void singleHangup() {
        if (pendingUserIds != null && pendingUserIds.size() > 0) {
            for (String id : pendingUserIds) {
                Logger.d("singleHangup---id= " + id);
                sendCallMessage(id, 134, callModel);
            }
        } else {
            Logger.d("singleHangup---friendId= " + friendId);
            sendCallMessage(friendId, 134, callModel);
        }
        resetCallState();
        exitRoom();
    }

    @Override
    public void setMicMute(boolean isMute) {
        trtcCloud.muteLocalAudio(isMute);
    }

    @Override
    public void setHandsFree(boolean isOn) {
        if (isOn) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * Nothing is sent when the model is null, or user is empty outside a group call; that case is
     * only logged. In a group call the message goes to the group conversation whatever user is. Send failures are
     * only logged and never reach the listeners.
     */
    private void sendCallMessage(String user, int action, CallModel callModel) {
        if (callModel != null && (!StringUtils4.isEmpty(user) || !TextUtils.isEmpty(groupId))) {
            TIMMessage message = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            if (callModel != null) {
                //组装数据 以定好的消息格式
                elem.setData(CallRequestHelper.buildCallCommand(user, action, callModel).getBytes());
            }
            // The ext bytes tag the element as a TRTC call notification.
            String callNotificationKey = "CallNotification_TRTC";
            byte[] extData = callNotificationKey.getBytes();
            elem.setExt(extData);
            message.addElement(elem);
            message.setPriority(TIMMessagePriority.High);
            boolean isGroupCall = !TextUtils.isEmpty(groupId);
            TIMConversation conversation = null;
            if (isGroupCall) {
                conversation = imManager.getConversation(TIMConversationType.Group, groupId);
            } else {
                conversation = imManager.getConversation(TIMConversationType.C2C, user);
            }
            if (conversation != null) {
                conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "send error: " + s + " userId = " + user);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "send success:" + user + " " + timMessage.msg);
                    }
                });
            }
        } else {
            FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "发送action=" + action + "为空-----user=" + user + "-----mCurrCallModel=" + callModel);
        }
    }

}
