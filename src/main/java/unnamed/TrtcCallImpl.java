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
import android.view.TextureView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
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
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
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

/**
 * @Description: 腾讯云的实时连麦
 */

public class TrtcCallImpl implements CallManager2 {
    private static final String TAG = "TRTCVideoCallImpl";
    /**
     * This 45 s limit applies to outgoing no-response timers and to incoming invites. Incoming
     * invites are shortened by the message's age.
     */
    private static final long CALL_TIMEOUT_MS = 45 * 1000;

    private HashMap<String, LocalVideoRenderer> effectHandlers;
    private static CallManager2 instance;
    private final Context mContext;
    private TIMManager imManager;
    public TRTCCloud trtcCloud;
    private FaceUnityHelper beautyHelper;
    private LocalVideoRenderer localVideoRenderer;
    private int sdkAppId;
    private String userSig;
    private FaceUnityHelper faceUnityHelper;
    private TRTCCloudListener trtcListener = new TRTCCloudListener() {

        @Override
        public void onFirstVideoFrame(String userId, int width, int height, int streamType) {
            Logger.d("腾讯trtc回调 onFirstVideoFrame--s= " + userId + "---i= " + width
                    + "--i1=" + height + "---i2=" + streamType);
            super.onFirstVideoFrame(userId, width, height, streamType);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "mTRTCCloudListener onError: " + errCode + " " + errMsg);
            Logger.d("腾讯trtc回调 onError--errCode= " + errCode + "---errMsg= " + errMsg
                    + "--extraInfo=" + extraInfo.toString());
            // These two codes reach listeners but leave the call running. Every other code leaves
            // the room (only if it was entered) and resets before listeners are told.
            if (errCode == -1314) {
                callListenerProxy.onError(errCode, errMsg);
            } else if (errCode == -1317) {
                callListenerProxy.onError(errCode, errMsg);
            } else {
                systemError = true;
                if (inRoom) {
                    exitRoom();
                }
                resetCallState();
                callListenerProxy.onError(errCode, errMsg);
            }

            Log.e(TAG, "onError: " + errCode + " " + errMsg);
        }

        @Override
        public void onEnterRoom(long l) {
            Logger.d("腾讯trtc回调 onEnterRoom--result= " + l);
            // A negative result means entry failed. State is dropped and no listener is called on
            // this path.
            if (l < 0) {
                FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "mTRTCCloudListener onEnterRoom: " + l);
                systemError = true;
                resetCallState();
            } else {
                inRoom = true;
                // The invitee (role 0) confirms entry to the sponsor with 130. The sponsor (role
                // 1) sends invites only once the room exists, then starts a 45 s timer per target
                // and the ringback tone.
                if (callRole == 0) {
                    sendCallMessage(currentCall.callSponsor, 130, currentCall);
                } else if (callRole == 1) {
                    // 房间创建者，发送群拨打命令
                    if (!TextUtils.isEmpty(currentCall.imGroupID)) {
                        sendCallMessage("", 129, currentCall);
                    } else {
                        for (String user : currentCall.targets) {
                            sendCallMessage(user, 129, currentCall);
                        }
                    }
                    Logger.d();
                    for (String user : currentCall.targets) {
                        scheduleNoResponseTimeout(user, currentCall.aVRoomID, groupId, CALL_TIMEOUT_MS);
                    }

                    CallNotifyHelper.playCallRingtone();
                }
            }
        }

        @Override
        public void onExitRoom(int i) {
            Logger.d("腾讯trtc回调 onExitRoom--reason= " + i);
        }

        @Override
        public void onRemoteUserEnterRoom(String s) {
            Logger.d("腾讯trtc回调 onRemoteUserEnterRoom--userId= " + s);
            // A remote user joining means they answered: their no-response timer and the ringtone
            // stop. callTargets keeps only users who have not joined yet.
            remoteUserConnected = true;
            inRoomUsers.add(s);
            callTargets.remove(s);
            cancelTimeout(s);

            if (callListenerProxy != null) {
                callListenerProxy.onUserEnter(s);
            }
            CallNotifyHelper.stopCallRingtone();

            // Recording is set up only when the upload flag read in the constructor is 1.
            if (callScene == 1) {
                CallVoiceRecorder.getInstance().init();
                registerAudioFrameListener();
            }

        }

        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            Logger.d("腾讯trtc回调 onRemoteUserLeaveRoom--userId= " + s + "---reason= " + i);
            remoteUserConnected = false;
            inRoomUsers.remove(s);
            callTargets.remove(s);
            // Any remote user leaving ends the call here, group calls included. Listeners get
            // onCallEnd before onUserLeave.
            exitRoomAndReset();
            inRoom = false;
            if (callListenerProxy != null) {
                callListenerProxy.onUserLeave(s);
            }
        }

        @Override
        public void onUserVideoAvailable(String s, boolean b) {
            Logger.d("腾讯trtc回调 onUserVideoAvailable--userId= " + s + "---available= " + b);
            if (callListenerProxy != null) {
                callListenerProxy.onUserVideoAvailable(s, b);
            }
        }

        @Override
        public void onUserAudioAvailable(String s, boolean available) {
            if (callListenerProxy != null) {
                callListenerProxy.onUserAudioAvailable(s, available);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo : userVolumes) {
                // A null userId is stored under selfUserId, that is, as the local user.
                volumeMap.put(trtcVolumeInfo.userId == null ? selfUserId : trtcVolumeInfo.userId, trtcVolumeInfo.volume);
            }
            callListenerProxy.onVolumeUpdate(volumeMap);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            callListenerProxy.onNetworkQuality(localQuality, remoteQuality);
        }
    };
    private TIMMessageListener imMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            return false;
        }
    };
    private CallListenerProxy callListenerProxy;
    private String selfUserId = "";
    private List<String> callTargets = new ArrayList<>();
    private Set<String> inRoomUsers = new HashSet<>();
    private HandlerThread timeoutThread;
    private Handler timeoutHandler;
    private Map<String, Runnable> timeoutTasks = new HashMap<>();
    private boolean callAccepted = false;
    private String groupId = "";

    private CallModel currentCall = new CallModel();
    private SparseArray<CallModel> mIncomingMap = new SparseArray<>();
    private SparseArray<CallModel> callRecords = new SparseArray<>();
    private int callScene = -1;
    private boolean frontCamera;
    private boolean cameraOpen = false;
    private TXCloudVideoView videoView;
    /**
     * 是否占住，不允许其他电话进来
     */
    private boolean callLocked = false;
    private boolean inRoom = false;
    private boolean remoteUserConnected = false;
    // -1=未定,0=被邀请方，1=发起方
    private int callRole = -1;
    private String friendId = "";
    private boolean systemError = false;
    private MyBeautyControlView beautyControlView = null;
    public TrtcCallImpl(Context context) {
        mContext = context;
        imManager = TIMManager.getInstance();
        trtcCloud = TRTCCloud.sharedInstance(context);
        callListenerProxy = new CallListenerProxy();
        // The timeout thread is started here, so init() only starts it when it is not alive. All
        // timeout runnables run on the main thread, beside the signal and room callbacks.
        timeoutThread = new HandlerThread("timeoutThread");
        timeoutThread.start();
        timeoutHandler = new Handler(Looper.getMainLooper());
        callScene = CallNotifyHelper.getUploadCallVoiceFlag();
    }

    /**
     * The first Context passed wins. Later calls ignore theirs until destroySharedInstance clears
     * the instance.
     */
    public static CallManager2 getInstance(Context context) {
        synchronized (TrtcCallImpl.class) {
            if (instance == null) {
                instance = new TrtcCallImpl(context);
            }
            return instance;
        }
    }

    /**
     * destroy runs before the field is cleared. The next getInstance then builds a new instance
     * with a new timeout thread.
     */
    public static void destroySharedInstance() {
        synchronized (TrtcCallImpl.class) {
            if (instance != null) {
                instance.destroy();
                instance = null;
            }
        }
    }

    /**
     * Captured microphone frames are written only while a remote user is connected. Each frame is
     * tagged with the call status, friendId, role and room ID.
     */
    void registerAudioFrameListener() {
        if (trtcCloud != null) {
            trtcCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
                @Override
                public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                    if (remoteUserConnected) {
                        CallVoiceRecorder.getInstance().writeTrtcAudioFrame(trtcAudioFrame, CallState.callStatus, friendId, callRole, currentCall.aVRoomID);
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

    /**
     * 在通话对象未回复时，如果对方再次发起呼叫，其他人应当忽略该请求。
     * 一旦通话已经建立，新的邀请请求应当直接返回拒接，以免打断正在进行的呼叫。
     * (通过lockCall可以实现该功能）
     */
    private void lockCall() {
        callLocked = true;
    }

    /**
     * Returns the call to idle. It unlocks, clears role, targets and flags, removes every pending
     * runnable on timeoutHandler (invite and no-response timers alike), and stops the room's
     * heartbeat and the ringtone. It does not leave the TRTC room, so callers that are in the room
     * call exitRoom first.
     */
    private void resetCallState() {
        Logger.d( "CallHeartTimer","stopHeartService");
        // A null currentCall is replaced so later code can read aVRoomID without a check.
        if (currentCall == null) {
            currentCall = new CallModel();
        } else {
            CallHeartService.getInstance().stopHeart(currentCall.aVRoomID);
            CallPeerHolder.clear();
            CallPeerHolder.clearRoom(currentCall.aVRoomID);
            currentCall.reset();
        }
        callRole = -1;
        friendId = "";
        systemError = false;
        callLocked = false;
        inRoom = false;
        remoteUserConnected = false;
        callTargets.clear();
        inRoomUsers.clear();
        callAccepted = false;
        groupId = "";
        timeoutHandler.removeCallbacksAndMessages(null);
        CallNotifyHelper.stopCallRingtone();
        CallState.isCallRingtoneMuted = false;
        // handleDialing treats a non-zero value as busy, so clearing it is what lets the next
        // incoming call through.
        MiChatApplication.unreadCountA = 0;
        CallVoiceRecorder.getInstance().stopRecordingByMode(callScene);
    }

    @Override
    public void init() {
        if (!timeoutThread.isAlive()) {
            timeoutThread.start();
        }
    }

    private void handleDialing(CallModel model, String user, long timeout) {
        if (model.aVRoomID == currentCall.aVRoomID) {
            // 同房间的用户再次呼叫
            callTargets = model.targets;
            for (String target : callTargets) {
                if (!timeoutTasks.containsKey(target)) {
                    Log.d(TAG, "同步列表:" + target);
                    scheduleNoResponseTimeout(target, model.aVRoomID, groupId, timeout);
                }
            }
            if (callListenerProxy != null) {
                callListenerProxy.onInviteeListUpdate(callTargets);
            }

        } else {
            // 当前正在呼叫或者已经占住
            if (callLocked && model.targets.contains(selfUserId)) {
                sendCallMessage(user, 135, model);
            } else {
                //当前正在通话，回复占线
                if (currentCall.aVRoomID > 0 || MiChatApplication.unreadCountA != 0) {
                    sendCallMessage(user, 135, model);
                    FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "handleDialing busy : aVRoomID " + currentCall.aVRoomID);
                } else if (TextUtils.isEmpty(model.imGroupID) || model.targets.contains(selfUserId)) {
                    //忽略已被同一发起人取消的房间
                    if (callRecords.get(model.aVRoomID) == null || !callRecords.get(model.aVRoomID).sender.equals(model.sender)) {
                        groupId = model.imGroupID;
                        model.targets.remove(selfUserId);// 此处可以加个群功能的判空处理，安全性
                        List<String> invitingList = model.targets;
                        //单人聊的话，不会走下面的判空
                        if (!TextUtils.isEmpty(groupId)) {
                            callTargets.addAll(model.targets);
                            for (String u : callTargets) {
                                scheduleNoResponseTimeout(u, model.aVRoomID, groupId, CALL_TIMEOUT_MS);
                            }
                        }
                        //如果有一对一通话在进行，需要先自动挂断
                        if (CallInviteManager.getInstance().isCalling()) {
                            CallInviteManager.getInstance().sendHeartbeatAction("hangUp");
                            EventBus.getDefault().post(new OpenStatusHolder(false));
                        }
                        //接听的时候，需要先占线,占住产品端
                        lockCall();
                        currentCall = model;

                        Log.i("TRTCVideoCallImpl", "handleDialing r =|" + currentCall.video_resolution + "|f =" + currentCall.video_fps + "|b=" + currentCall.video_bitrate);
                        // These CallState values feed enterRoom's encoder settings and the
                        // custom-capture switch, so they must be set before acceptCall runs.
                        CallState.callVoiceUploadRate = currentCall.video_resolution;
                        CallState.netQualityIntervalSec = currentCall.video_fps;
                        CallState.netQualityMaxValue = currentCall.video_bitrate;
                        CallState.isNetQualityEnabled = currentCall.custom_camera_data == 1;
                        Logger.d("BEAUTYTEST", "Constents.customCamearData");
                        CallRequestHelper.verifyTrtcParams();
                        if (callListenerProxy != null) {
                            callListenerProxy.onInvited(user, invitingList, !TextUtils.isEmpty(groupId), currentCall.callType, model);
                            CallNotifyHelper.playCallRingtoneOrVibrate();
                            MiChatApplication.unreadCountA = currentCall.callType;
                            mIncomingMap.put(currentCall.aVRoomID, currentCall);
                            TrtcLostCallManager.getInstance().handleCallSignal(currentCall);
                            // The invite expires after the remaining time worked out from the
                            // message age. acceptCall and reject both set callAccepted, and this
                            // runnable then does nothing.
                            timeoutHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!callAccepted) {
                                        resetCallState();
                                        if (callListenerProxy != null) {
                                            callListenerProxy.onCallingTimeout();
                                        }
                                    }
                                }
                            }, timeout);
                            //拒绝接听进行页面的跳转关闭操作
                            EventBus.getDefault().post(new CloseEvent(user, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                        }
                    }
                }
            }
        }

    }

    /**
     * 处理呼叫信令
     *
     * @param model
     */
    private void dispatchCallModel(CallModel model, TIMMessage msg, ChatMessage chatMessagea) {
        String sender = msg.getSender();
        // Remaining ring time is 45 s minus the message's age. timestamp() is in seconds, so a
        // message sent 10 s ago gives 45000 - 10 * 1000 = 35000 ms. A message exactly 45 s old
        // gives 0 and is still handled, because isCallExpired only rejects ages above 45000 ms.
        long timeout = CALL_TIMEOUT_MS - (System.currentTimeMillis() / 1000 - msg.timestamp()) * 1000;

        Log.d(TAG, "handleCallModel: " + model.toString() + " sender:" + msg.getSender());

        switch (model.userAction) {
            case 129:
                //首次处理该消息，呼叫被邀请
                if (!isCallExpired(msg)) {
                    handleDialing(model, sender, timeout);
                } else {
                    Log.i(TAG, "信令已经超时  过期信令");
                }
                break;
            case 131:
                // Cancels are recorded even for rooms other than the current one, so a later
                // invite or entry for that room from the same sender is refused.
                callRecords.put(model.aVRoomID, model);

                TrtcLostCallManager.getInstance().handleCallSignal(model);
                if (currentCall.aVRoomID == model.aVRoomID) {
                    resetCallState();
                    if (callListenerProxy != null) {
                        callListenerProxy.onCallingCancel();
                    }
                }
                // On the invitee side the peer entry for this room is dropped.
                if (callRole == 0) {
                    CallPeerHolder.clearRoom(model.aVRoomID);
                }

                // The missed-call record is written for every cancel, whether or not it matched
                // the current room.
                CallNotifyHelper.handleMissedCallMessage(chatMessagea);
                break;
            // Busy, reject and end act only when they refer to the current room. Each one leaves
            // the room, resets, then tells listeners.
            case 135:
                if (currentCall.aVRoomID == model.aVRoomID) {
                    Logger.d("VIDEO_CALL_ACTION_LINE_BUSY---135");
                    callTargets.remove(sender);
                    exitRoom();
                    resetCallState();
                    if (callListenerProxy != null) {
                        callListenerProxy.onLineBusy(sender);
                    }
                }
                break;
            case 133:
                if (currentCall.aVRoomID == model.aVRoomID) {
                    Logger.d("VIDEO_CALL_ACTION_REJECT---133");
                    callTargets.remove(sender);
                    exitRoom();
                    resetCallState();
                    if (callListenerProxy != null) {
                        callListenerProxy.onReject(sender);
                    }
                }
                break;
            case 134:
                if (currentCall.aVRoomID == model.aVRoomID) {
                    exitRoom();
                    resetCallState();
                    if (callListenerProxy != null) {
                        callListenerProxy.onCallEnd();
                    }
                }
                break;
            case 132:
                // Only a timeout for the current room resets the call. The missed-call handling
                // below runs either way.
                if (currentCall.aVRoomID == model.aVRoomID) {
                    resetCallState();
                    if (callListenerProxy != null) {
                        callListenerProxy.onCallingTimeout();
                    }
                }

                if (callRole == 0) {
                    CallPeerHolder.clearRoom(model.aVRoomID);
                }

                //收到超时或者取消，接收方作missedCall处理
                Logger.d("TRTCMissCallRecord");
                CallNotifyHelper.handleMissedCallMessage(chatMessagea);
                break;
        }
        // Any signal other than an invite that refers to the current room stops the sender's
        // no-response timer, whatever the switch did.
        if (model.aVRoomID == currentCall.aVRoomID && model.userAction != 129) {
            cancelTimeout(sender);
        }
    }

    private boolean isCallExpired(TIMMessage message) {
        long msgTimeout = (System.currentTimeMillis() / 1000 - message.timestamp()) * 1000;
        if (msgTimeout > CALL_TIMEOUT_MS) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * 安排一个超时运行体
     *
     * @param userId 类型userId：被叫人Id。
     * @param callId  导致创建一个呼叫超时的呼叫ID。
     * @param  imGroupId 羣呼叫的群ID，点对点呼叫传入为空。
     * @param timeout 等越超时时间。
     */
    private void scheduleNoResponseTimeout(final String userId, final int callId, final  String imGroupId, long timeout) {
        // Runs on the main thread, so listeners receive onNoResponse and onCallEnd there. A
        // single target that never answers ends the whole call.
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "timeout runnable:" + userId + " callid:" + callId);
                if (currentCall != null) {
                    // The room check makes a timer left over from an earlier call do nothing.
                    if (currentCall.aVRoomID == callId) {
                        // Only one-to-one calls (empty group ID) send the 132 signal to the silent
                        // user.
                        if (TextUtils.isEmpty(imGroupId)) {
                            sendCallMessage(userId, 132, currentCall);
                        }
                        if (callListenerProxy != null) {
                            callListenerProxy.onNoResponse(userId);
                        }
                        Log.d(TAG, userId + " no response");
                        callTargets.remove(userId);
                        cancelTimeout(userId);
                        exitRoomAndReset();
                    }
                }
            }
        };
        // Only one entry is kept per user. Callers that may schedule the same user again check
        // containsKey first.
        timeoutTasks.put(userId, timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * 取消应答超时
     *
     * @param userId
     */
    private void cancelTimeout(String userId) {
        Runnable remove = timeoutTasks.remove(userId);
        if (remove != null) {
            timeoutHandler.removeCallbacks(remove);
        }
    }

    @Override
    public void onCallMessage(TIMMessage data,ChatMessage chatMessage) {
        Log.i(TAG, "getCallMessage data = " + data.getCustomStr());
        Log.i(TAG, "getCallMessage data1= " + chatMessage.getDesc());
        CallModel model = JsonParser2.fromJson(chatMessage.getDesc(), CallModel.class);
        // Only models with callType 2 are handled. The TRTC listener is attached before dispatch
        // so room callbacks reach this instance.
        if (model != null && model.callType == 2) {
            trtcCloud.setListener(trtcListener);
            dispatchCallModel(model, data,chatMessage);
        }
    }

    @Override
    public void setCallInfo(int callRole, int roomId, String imUserName, int callType) {
        this.callRole = callRole;
        this.friendId = imUserName;
    }

    @Override
    public void sendCustomHeartbeat() {
        FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "开始发送自定义心跳--房间号=" + currentCall.aVRoomID);
        CallHeart mCallHeart = new CallHeart();
        mCallHeart.AVRoomID = currentCall.aVRoomID;
        mCallHeart.CallType = currentCall.callType;
        mCallHeart.friendid = friendId;
        mCallHeart.Targets.add(friendId);
        mCallHeart.callVersion = "TRTC";
        CallHeartService.getInstance().startHeart(mCallHeart);
    }

    @Override
    public void destroy() {
        // Removes the IM listener, stops the timeout thread and all local media, then leaves the
        // room. quitSafely (API 18+) still runs messages that are already due, while quit drops
        // them all.
        imManager.removeMessageListener(imMessageListener);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= 18) {
            timeoutThread.quitSafely();
        } else {
            timeoutThread.quit();
        }
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.stopAllAudioEffects();
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
        }
    }

    @Override
    public void addListener(CallListener listener) {
        callListenerProxy.addListener(listener);
    }

    @Override
    public void removeListener(CallListener listener) {
        callListenerProxy.removeListener(listener);
    }

    @Override
    public void login(int sdkappid, final String userId, final String sign, final RejectCallbackAudio.ActionCallback callback) {
        Log.i(TAG, "start login, sdkAppId:" + sdkappid + " userId:" + userId + " sign is empty:" + TextUtils.isEmpty(sign));
        // A zero app ID, an empty user or an empty sig each fail with -1 before IM is touched.
        if (sdkappid == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(sign)) {
            Log.e(TAG, "start login fail. params invalid.");
            if (callback != null) {
                callback.onError(-1, "login fail, params is invalid.");
            }
            return;
        }
        // sdkAppId is stored before the IM login result is known.
        this.sdkAppId = sdkappid;
        imManager.addMessageListener(imMessageListener);
        String loginUser = imManager.getLoginUser();
        // When IM is already logged in as this user, the credentials are stored and the call
        // succeeds without a second login. selfUserId and userSig are what enterRoom passes to
        // TRTC.
        if (loginUser != null && loginUser.equals(userId)) {
            Log.d(TAG, "IM已经登录过了：" + loginUser);
            selfUserId = userId;
            userSig = sign;
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        imManager.login(userId, sign, new TIMCallBack() {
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
                userSig = sign;
            }
        });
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
        // Leaving the room and resetting happen at once, without waiting for the IM logout result.
        exitRoom();
        resetCallState();
    }

    @Override
    public void callUser(String user, int callType, String scene, String calledTips, String callPrice, String from, int aVRoomID) {
        if (!TextUtils.isEmpty(user) && !callLocked) {
            currentCall.reset();
            currentCall.userAction = 129;
            currentCall.callScene = scene;
            currentCall.calledTips = calledTips;
            currentCall.callPrice = callPrice;
            currentCall.callFrom = from;
            currentCall.aVRoomID = aVRoomID;
            currentCall.callType = callType;
            currentCall.callDate = CallNotifyHelper.getCurrentSec();
            List<String> users = new ArrayList<>();
            users.add(user);
            int i = enterGroupCall(users, callType, "");//单聊 组聊
            Logger.d("call result= " + i);
        }
    }

    @Override
    public void callGroup(List<String> user, int callType, String callGroupId) {
        if (!isCollectionEmpty(user)) {
            currentCall.imGroupID = callGroupId;
            currentCall.callType = callType;
            currentCall.callDate = CallNotifyHelper.getCurrentSec();
            enterGroupCall(user, callType, callGroupId);
        }
    }

    /**
     * Return codes: -1 when already locked or the room ID is 0 or less; -2 for a cancelled room
     * (from enterRoom) or a changed group ID; -3 when every user is already a target; -5 when the
     * system error flag is set; 0 when entry was requested. Users already in callTargets are
     * filtered out. The lock is taken before the room is entered.
     */
    private int enterGroupCall(List<String> user, int callType, String callUUID) {
        // The listener is set again on each call so that onEnterRoom for this call reaches this
        // instance.
        trtcCloud.setListener(trtcListener);
        if (callLocked) {
            return -1;
        }
        groupId = callUUID;
        lockCall();
        MiChatApplication.unreadCountA = callType;
        int result = enterRoom();
        Logger.d("enterTRTCRoom result= " + result);
        if (result != 0) {
            resetCallState();
        }
        if (result == 0) {
            if (!groupId.equals(callUUID)) {
                return -2;
            }
            List<String> filter = new ArrayList<>();
            for (String userID : user) {
                if (!callTargets.contains(userID)) {
                    filter.add(userID);
                }
            }
            if (isCollectionEmpty(filter)) {
                return -3;
            }
            if (systemError) {
                Log.d(TAG, "groupCall: system_error = true");
                FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "groupCall: system_error = true");
                exitRoom();
                resetCallState();
                return -5;
            }
            // onEnterRoom reads currentCall.targets to send the invites and start the timers.
            currentCall.targets = filter;
            callTargets.addAll(filter);
            Log.d(TAG, "groupCall: filter:" + filter + " all:" + filter);
        }
        return result;
    }

    /**
     * 呼叫重置  成员列表
     */
    private void exitRoomAndReset() {
        Log.d(TAG, "preExitRoom: " + inRoomUsers + " " + callTargets + " mIsInRoom = " + inRoom);
        exitRoom();
        resetCallState();
        if (callListenerProxy != null) {
            callListenerProxy.onCallEnd();
        }
    }

    private void exitRoom() {
        Logger.h(TAG, "exitRoom");
        try {
            setLocalPreview(false);
            if (trtcCloud != null) {
                trtcCloud.stopLocalPreview();
                trtcCloud.stopLocalAudio();
                trtcCloud.exitRoom();
            }
            CallNotifyHelper.stopCallRingtone();
            Log.i(TAG, "exitRoom stopHeart");
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "exitRoom error " + e.toString());
        }

    }

    @Override
    public int acceptCall() {
        Logger.d("接听accept");
        // This must be set before the invite timer fires, or that runnable resets the call and
        // reports a timeout.
        callAccepted = true;
        CallNotifyHelper.stopCallRingtone();
        //音频接听
        int result = enterRoom();
        Logger.d("接听accept--result= " + result);
        return result;
    }

    private int enterRoom() {
        Logger.d("enterTRTCRoom " + currentCall.toString());
        // With custom capture (custom_camera_data == 1) the app supplies the frames, so the SDK's
        // built-in beauty settings are not applied.
        if (!CallState.isNetQualityEnabled) {

            Logger.d("enterTRTCRoom 基础美颜");
            trtcCloud.enableCustomVideoCapture(false);
            TXBeautyManager txBeautyManager = trtcCloud.getBeautyManager();
            txBeautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);
            txBeautyManager.setBeautyLevel(6);
        } else {
            Logger.d("enterTRTCRoom 美颜");
            trtcCloud.enableCustomVideoCapture(CallState.isNetQualityEnabled);
        }
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        Logger.d("enterTRTCRoom Constents.TRTC_VIDEO_RESOLUTION=" + CallState.callVoiceUploadRate);
        encParam.videoResolution = CallState.callVoiceUploadRate;
        encParam.videoFps = CallState.netQualityIntervalSec;
        encParam.videoBitrate = CallState.netQualityMaxValue;

        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        encParam.enableAdjustRes = true;
        trtcCloud.setVideoEncoderParam(encParam);

        Log.d(TAG, "enterTRTCRoom: " + selfUserId + " room:" + currentCall.aVRoomID);

        //接听方 &当前发出的orderID和之前接听的orderID相同就阻止
        if (callRole == 0 && callRecords.get(currentCall.aVRoomID) != null && callRecords.get(currentCall.aVRoomID).sender.equals(currentCall.sender)) {
            return -2;
        }

        if (currentCall == null || currentCall.aVRoomID <= 0) {

        } else {
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(sdkAppId, selfUserId, userSig, currentCall.aVRoomID, "", "");
            params.role = TRTCCloudDef.TRTCRoleAnchor;
            // onUserVoiceVolume is then called every 300 ms.
            trtcCloud.enableAudioVolumeEvaluation(300);
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            //需要先开启  采集麦克风的声音
            trtcCloud.startLocalAudio();
            // A return of 0 only means entry was requested. Success or failure arrives later in
            // onEnterRoom.
            trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
            return 0;
        }
        return -1;

    }

    @Override
    public void reject() {
        // Marking the call accepted keeps the pending invite timer from also reporting
        // onCallingTimeout.
        callAccepted = true;
        sendCallMessage(currentCall.callSponsor, 133, currentCall);
        resetCallState();
    }

    @Override
    public void hangup() {
        Logger.d("hangup--isTalking" + remoteUserConnected);
        // Once the remote user has joined, the hang-up is group or one-to-one depending on whether
        // groupId is set. Before that, the sponsor cancels and the invitee rejects. With callRole
        // -1 nothing happens.
        boolean isGroup = !TextUtils.isEmpty(groupId);
        if (remoteUserConnected) {
            if (isGroup) {
                groupHangup();
            } else {
                singleHangup();
            }
        } else {
            if (callRole == 1) {
                sponsorCancelCall();
            } else if (callRole == 0) {
                reject();
            }
        }
    }

    private void sponsorCancelCall() {
        Logger.d("sponsorCancelCall");
        exitRoom();
        // Every user still being rung gets the 131 signal, which dispatchCallModel on their side
        // turns into onCallingCancel.
        for (String user : callTargets) {
            sendCallMessage(user, 131, currentCall);
        }
        resetCallState();
    }

    private void groupHangup() {
        Logger.d("groupHangup");
        exitRoom();
        // The end signal goes out only when no other user is left in the room.
        if (isCollectionEmpty(inRoomUsers)) {
            sendCallMessage("", 134, currentCall);
        }
        resetCallState();
    }

    private void singleHangup() {
        Logger.d("singleHangup");
        exitRoom();
        // In a connected one-to-one call callTargets is usually empty, because the remote user's
        // entry removed them. friendId from setCallInfo is then the recipient.
        if (callTargets != null && callTargets.size() > 0) {
            for (String id : callTargets) {
                Logger.d("singleHangup---id= " + id);
                sendCallMessage(id, 134, currentCall);
            }
        } else {
            Logger.d("singleHangup---friendId= " + friendId);
            sendCallMessage(friendId, 134, currentCall);
        }
        resetCallState();
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView videoView) {
        if (videoView != null) {
            trtcCloud.startRemoteView(userId, videoView);
        }
    }

    @Override
    public void stopRemoteView(String userId) {
        trtcCloud.stopRemoteView(userId);
    }

    @Override
    public void setFrontCamera(boolean front) {
        // The camera switches only on a real change, because switchCamera toggles rather than
        // sets.
        if (frontCamera != front) {
            frontCamera = front;
            if (faceUnityHelper != null) {
                faceUnityHelper.switchCamera();
            } else {
                trtcCloud.switchCamera();
            }
        }
    }

    @Override
    public void setMicMute(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
    }

    @Override
    public void setHandsFree(boolean usespeaker) {
        if (usespeaker) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    private void sendCallMessage(String user, int action, CallModel mCallModel) {
        if (mCallModel == null || (StringUtils4.isEmpty(user) && TextUtils.isEmpty(mCallModel.imGroupID))) {
            FileLogger.writeLogIfEnabled("TRTCVideoCallImpl", "发送action=" + action + "为空-----user=" + user + "-----mCurrCallModel=" + mCallModel);
            return;
        }
        TIMMessage msg = new TIMMessage();
        //创建自定义消息元素
        TIMCustomElem elem = new TIMCustomElem();
        if (mCallModel != null) {
            // Every outgoing 129 gets a fresh CallUUID, written into the model itself.
            if (action == 129) {
                mCallModel.CallUUID = CallNotifyHelper.generateCallId(UserSession.getUserid());
            }
            String data = CallRequestHelper.buildCallCommand(user, action, mCallModel);
            elem.setData(data.getBytes());
        }
        elem.setExt("CallNotification_TRTC".getBytes());
        //添加自定义消息到消息对象
        msg.addElement(elem);
        //发送消息
        TIMConversation conversation;
        // The model's imGroupID only picks the conversation type. A group message goes to the
        // conversation named by groupId.
        if (!TextUtils.isEmpty(mCallModel.imGroupID))
            conversation = imManager.getConversation(TIMConversationType.Group, groupId);
        else
            conversation = imManager.getConversation(TIMConversationType.C2C, user);
        if (conversation != null) {
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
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
    }


    /**
     * A null collection counts as empty.
     */
    private static boolean isCollectionEmpty(Collection collection) {
        if (collection == null || collection.size() == 0) {
            return true;
        }
        return false;
    }

    private void initBeauty(Context context) {
        if (faceUnityHelper == null) {
            faceUnityHelper = new FaceUnityHelper(context);
        }

        updateBeautyResolution();
        if (beautyControlView != null) {
            beautyControlView.setOnFaceUnityControlListener(faceUnityHelper.getControlListener());
            beautyControlView.setShowToast(false);
            beautyControlView.updateUserParmeter();
        }
        if (localVideoRenderer == null) {
            localVideoRenderer = new LocalVideoRenderer();
        }
        if (effectHandlers == null) {
            effectHandlers = new HashMap<String, LocalVideoRenderer>();
        }
    }

    @Override
    public void openCamera(boolean beCaller, TXCloudVideoView videoView, Context context) {
        if (videoView != null) {
            Logger.d("TRTCVideoCallImpl", "openCamera  isOpenCamera = " + cameraOpen);
            // Repeat opens are ignored until closeCamera clears the flag.
            if(cameraOpen) return;
            cameraOpen = true;
            Log.i(TAG, "openCamera  isFrontCamera = " + beCaller);
            this.frontCamera = beCaller;
            this.videoView = videoView;
            // Beauty helpers exist only with custom capture. Closing the preview destroys them,
            // and this path builds them again.
            if (CallState.isNetQualityEnabled) {
                initBeauty(context);
            }
            setLocalPreview(true);
        }
    }

    @Override
    public void closeCamera() {
        cameraOpen = false;
        Log.i(TAG, "closeCamera");
        setLocalPreview(false);
    }

    private void setLocalPreview(boolean open) {
        if (!CallState.isNetQualityEnabled) {
            startSdkLocalPreview(open);
        } else {
            startBeautyPreview(open);
        }
    }

    void updateBeautyResolution() {

        if (faceUnityHelper != null) {
            // The resolution code maps to the beauty output size, for example 108 gives 640x360.
            // Any other code leaves the size unchanged.
            if (CallState.callVoiceUploadRate == 106) {
                faceUnityHelper.setResolution(480, 270);
            } else if (CallState.callVoiceUploadRate == 108) {
                faceUnityHelper.setResolution(640, 360);
            } else if (CallState.callVoiceUploadRate == 110) {
                faceUnityHelper.setResolution(960, 540);
            } else if (CallState.callVoiceUploadRate == 112) {
                faceUnityHelper.setResolution(1280, 720);
            } else if (CallState.callVoiceUploadRate == 114) {
                faceUnityHelper.setResolution(1920, 1080);
            }
        }
    }

    @Override
    public void setBeautyControlView(MyBeautyControlView controlView) {
        this.beautyControlView = controlView;
    }

    private void startBeautyPreview(boolean flag) {
        if (flag) {
            if (faceUnityHelper != null) {
                faceUnityHelper.start();
            }
            // localVideoRenderer is created by initBeauty, so it is null here only if initBeauty
            // did not run.
            trtcCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, localVideoRenderer);
            if (localVideoRenderer != null) {
                TextureView localView = new TextureView(mContext);
                videoView.addVideoView(localView);
                localVideoRenderer.setView(localView);
            }

        } else {
            destroyBeauty();
        }
    }

    /**
     * The helpers are set to null so that setFrontCamera falls back to trtcCloud.switchCamera.
     */
    void destroyBeauty() {
        try {
            Log.i(TAG, "destroyBeauty destroy");
            if (beautyHelper != null) {
                beautyHelper.stop();
                beautyHelper = null;
            }
            if (faceUnityHelper != null) {
                faceUnityHelper.stop();
                faceUnityHelper = null;
            }

            if(localVideoRenderer != null) {
                localVideoRenderer.stop();
                localVideoRenderer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This always uses the SDK preview, whatever isNetQualityEnabled holds, and leaves cameraOpen
     * untouched.
     */
    @Override
    public void openCameraPreview(boolean isFrontCamera, TXCloudVideoView videoView, Context context) {
        if (videoView != null) {
            Log.i(TAG, "openCamera  isFrontCamera = " + isFrontCamera);
            this.frontCamera = isFrontCamera;
            this.videoView = videoView;
            startSdkLocalPreview(true);
        }
    }

    @Override
    public void closeCameraPreview() {
        startSdkLocalPreview(false);
    }

    private void startSdkLocalPreview(boolean open) {
        try {
            if (open) {
                if (videoView != null) {
                    trtcCloud.startLocalPreview(frontCamera, videoView);
                } else {
                    ToastUtil.showToast("无法找到一个空闲的 View 进行预览，本地预览失败。");
                }
            } else {
                trtcCloud.stopLocalPreview();
                if (videoView != null) {
                    videoView.removeVideoView();
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "startSDKLocalPreview exception  = " + e.toString());
        }
    }

    /**
     * Passes each callback on to every registered listener. Weak references let a listener be
     * collected without removeListener. Cleared references are pruned only in removeListener, and
     * a listener added twice is called twice. Callbacks iterate the ArrayList directly, so a
     * listener must not add or remove listeners from inside a callback, or ArrayList throws
     * ConcurrentModificationException.
     */
    class CallListenerProxy implements CallListener {

        private List<WeakReference<CallListener>> listenerRefs;

        public CallListenerProxy() {
            listenerRefs = new ArrayList<>();
        }

        public void addListener(CallListener listener) {
            Logger.d("addListenter=" + listener.hashCode());
            WeakReference<CallListener> weakReference = new WeakReference<CallListener>(listener);
            listenerRefs.add(weakReference);
            if (listenerRefs != null) {
                Logger.d("addListenter mWeakReferenceList=" + listenerRefs.size());
            }
        }

        public void removeListener(CallListener listener) {
            // a listener may leave while an event is being handed out: the running loop keeps the old list
            listenerRefs = new ArrayList<>(listenerRefs);
            Iterator<WeakReference<CallListener>> iterator = listenerRefs.iterator();
            while (iterator.hasNext()) {
                WeakReference<CallListener> reference = iterator.next();
                if (null == reference.get()) {
                    iterator.remove();
                    Logger.d("removeListenter= reference.get() = null");
                } else if (reference.get() == listener) {
                    iterator.remove();
                    Logger.d("removeListenter=" + reference.get().hashCode());
                }
            }
            if (listenerRefs != null) {
                Logger.d("removeListenter mWeakReferenceList=" + listenerRefs.size());
            }

        }

        @Override
        public void onError(int errCode, String errMsg) {
            Logger.h(TAG, "onError code= " + errCode + "--msg=" + errMsg);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onError(errCode, errMsg);
            }
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model) {
            Logger.h(TAG, "onInvited userIdList= " + model.toString());
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener)
                    listener.onInvited(sponsor, userIdList, isFromGroup, callType, model);
            }
        }

        @Override
        public void onInviteeListUpdate(List<String> userIdList) {
            Logger.h(TAG, "onGroupCallInviteeListUpdate userIdList= " + userIdList.toString());
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onInviteeListUpdate(userIdList);
            }
        }

        @Override
        public void onUserEnter(String userId) {
            Logger.h(TAG, "onUserEnter userId= " + userId);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener)
                    listener.onUserEnter(userId);
            }

        }

        @Override
        public void onUserLeave(String userId) {
            Logger.h(TAG, "onUserLeave userId= " + userId);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener)
                    listener.onUserLeave(userId);
            }
        }

        @Override
        public void onReject(String userId) {
            Logger.h(TAG, "onReject userId= " + userId);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onReject(userId);
            }
        }

        @Override
        public void onNoResponse(String userId) {
            Logger.h(TAG, "onNoResp userId= " + userId);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onNoResponse(userId);

            }
        }

        @Override
        public void onLineBusy(String userId) {
            Logger.h(TAG, "onLineBusy userId= " + userId);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onLineBusy(userId);
            }
        }

        @Override
        public void onCallingCancel() {
            Logger.h(TAG, "onCallingCancel");
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onCallingCancel();
            }
        }

        @Override
        public void onCallingTimeout() {
            Logger.h(TAG, "onCallingTimeout");
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onCallingTimeout();
            }
        }

        @Override
        public void onCallEnd() {
            Logger.h(TAG, "onCallEnd ");
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onCallEnd();
            }
        }

        @Override
        public void onUserVideoAvailable(String uerId, boolean isVideoAvailable) {
            Logger.h(TAG, "onUserVideoAvailable --userId = " + uerId + "--isVideoAvailable= " + isVideoAvailable);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onUserVideoAvailable(uerId, isVideoAvailable);
            }
        }

        @Override
        public void onUserAudioAvailable(String uerId, boolean isVideoAvailable) {
            Logger.h(TAG, "onUserAudioAvailable --userId = " + uerId + "--isVideoAvailable= " + isVideoAvailable);
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onUserAudioAvailable(uerId, isVideoAvailable);
            }
        }

        @Override
        public void onVolumeUpdate(Map<String, Integer> volumeMap) {
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onVolumeUpdate(volumeMap);
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            for (WeakReference<CallListener> listenerWeakReference : listenerRefs) {
                CallListener listener = listenerWeakReference.get();
                if (null != listener) listener.onNetworkQuality(localQuality, remoteQuality);
            }
        }
    }
}
