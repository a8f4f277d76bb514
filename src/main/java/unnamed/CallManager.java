/*
 * Runs one-to-one audio and video calls on top of the ILVCallManager call SDK and passes each call
 * event to the rest of the app over EventBus. A single instance is set up by initLive and then
 * init, which registers it as call listener and adds an incoming-call listener. makeCall2 and
 * acceptCall2 start a call, endCall2, endCallSilently and rejectCall2 close it, and the SDK
 * callbacks onCallEstablish, onCallEnd, onMicEvent and onException report progress. The current
 * call ID, peer, call type and dial/answer mode live in instance fields, while the
 * application-wide unreadCountA flag is nonzero while a call is ringing, being dialled or active.
 * Establishing a call starts a custom heartbeat; ending it stops the heartbeat and clears shared
 * call state.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Gets member events (camera, mic) and call lifecycle events from the SDK, since the same instance
 * is passed to setMemberListener on each call option and to addCallListener.
 */
public class CallManager implements ILVBCallMemberListener, ILVCallListener  {

    /**
     * Log tag, equal to the simple class name.
     */
    private static String TAG = CallManager.class.getSimpleName();

    // 占位值，需替换为实际的应用ID
    private static final int SDK_APP_ID = 0;

    // 占位值，需替换为实际的账号类型
    private static final int ACCOUNT_TYPE = 0;

    /**
     * Lazily created by getInstance; the constructor is private, so this is the only instance.
     */
    private static CallManager instance = null;

    /**
     * Application context saved by init.
     */
    Context context;

    /**
     * Created in init and registered with the SDK; it decides whether an invite is answered busy
     * or shown as a call screen.
     */
    private ILVIncomingListener incomingListener;

    /**
     * Peer user ID of the current call, set by makeCall2 and acceptCall2; it is the heartbeat
     * target and is reported when a call ends. Nothing here clears it at call end, so it still
     * holds the last peer afterwards.
     */
    private String friendid = "";

    /**
     * Peer ID of an outgoing call, set by makeCall2 and reset to empty by onCallEnd and endCall2.
     */
    private String hostId = "";
    
    /**
     * SDK ID of the current call, written by the incoming listener, onCallEstablish and makeCall2
     * (-1 when dialling fails). endCall2, rejectCall2, acceptCall2 and onException act on this
     * stored value rather than on their own argument.
     */
    private int callId = 0;

    //记录上次挂断的callid，防止结束回调重复处理
    private int lastEndCallId = 0;

    /**
     * Static flag set to true by onException; no method in this class sets it back.
     */
    public static boolean callError = false;

    /**
     * SDK call type passed to makeCall2 or acceptCall2; copied into every CallSessionInfo and the
     * heartbeat. onCallEnd maps type 2 to 1000 and any other type to 1001.
     */
    private int callType;
    /**
     * 接听失败时的延迟时间(毫秒)
     */
    private int acceptDelayMs = 200;

    /**
     * 通话方式(0接听,1拨打)
     */
    private int callMode = -1;
    /**
     * 用户是否主动挂断
     */
    private boolean userHangUp = false;

    /**
     * Private so that instances come only from getInstance.
     */
    private CallManager() {
    }

    /**
     * Double-checked lazy creation: the outer null check skips locking once the instance exists,
     * and the inner check stops two threads that both saw null from each creating an instance.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public synchronized void initLive(Context appContext) {
        // Sets the IM channel mode, initialises the SDK with the app ID and account type,
        // configures the call manager with timeout 50 and auto-busy, then registers the live event
        // handler. ensureSdkReady runs this again when the SDK dispatch object is missing.
        ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
        ILiveSDK.getInstance().initSdk(appContext, SDK_APP_ID, ACCOUNT_TYPE);
        ILVCallManager.getInstance().init(new ILVCallConfig()
                .setTimeOut(50)
                .setAutoBusy(true)
        );
        ILiveSDK.getInstance().addEventHandler(LiveEventHandler.getInstance());
    }

    /**
     * Static login helper. When either identifier or userSig is null it returns without calling
     * the SDK, so callBack is never invoked in that case.
     */
    public static synchronized void iLiveLogin(String identifier, String userSig, ILiveCallBack callBack) {
        if (null != identifier && null != userSig) {
            ILiveSDK.getInstance().setCaptureMode(1);
            ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, callBack);
        }
    }

    /**
     * Resets unreadCountA to 0 so the first invite is not taken as busy, stores the context, and
     * registers this object and a new incoming listener with the call manager.
     */
    public synchronized void init(Context appContext) {
        MiChatApplication.unreadCountA = 0;
        context = appContext;
//接听通话监听
        incomingListener = new ILVIncomingListener() {
            // Runs for each call invite. If unreadCountA is nonzero and the invite has a different
            // call ID, the line is taken: the invite gets responseLineBusy and nothing else
            // happens. If unreadCountA is 0, any live room or running invite session is closed
            // first. The method then stores the sponsor as session token and peer, saves the call
            // ID, opens the video screen for callType 1 or the voice screen otherwise, and plays
            // the alert and sound according to stored preferences.
            @Override
            public void onNewIncomingCall(int callID, final int callType, final ILVIncomingNotification notification) {

                Log.e(TAG, "时间戳 = " + notification.getTimeStamp() + " call_status = " + MiChatApplication.unreadCountA);
                Log.e(TAG, "callId = " + callID + "  userId " + notification.getSponsorId());
                FileLogger.writeDebugLog("ILiveSDKManager", "callId = " + callID + "  userId " + notification.getSponsorId());

                //记录来电信息
                CallInterceptHelper.recordIncomingCall(callType, System.currentTimeMillis(), callID, notification, notification.getSponsorId(), notification.getUserInfo(),MiChatApplication.isScreenOn,AppStateManager.getInstance().isForeground());
                Logger.d("TokenListener", "saveData isScreenOn == " + MiChatApplication.isScreenOn);
                Logger.d("TokenListener", "saveData isForeground == " + AppStateManager.getInstance().isForeground());
                
                if (null == notification) return;


                // Example: a video invite with ID 7 sets callId to 7 and unreadCountA to 1. A
                // second invite with ID 9 is answered busy, while a repeated invite with ID 7
                // skips both the busy reply and the idle cleanup and opens the call screen again.
                if (MiChatApplication.unreadCountA != 0) {
                    if (CallManager.this.callId != callID) {
                        Logger.d("INVITECALLVIDEO", "responseLineBusy=true");
                        ILVCallManager.getInstance().responseLineBusy(callID);

                        return;
                    }
                }else{
                    //有来电时 停止直播
                    if(LiveConstants.isInLiveRoom){
                        Logger.d("ILiveSDKManager","发送结束视频聊房间="+ILiveRoomManager.getInstance().isEnterRoom());
                        // Marks that the live room is being closed because of this incoming call
                        // before the close event is posted.
                        LiveConstants.closedByIncomingCall=true;
                        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                    }

                    //如果是女生拨打电话  发现有电话进来  关闭通话
                    if (UserSession.getSex().equals("2")) {
                        // When the local user's sex is "2" and an invite session is running at
                        // call sequence 2, a CallTypeInfo carrying the incoming callType is
                        // posted.
                        if (CallInviteManager.getInstance().isCalling()) {
                            CallInviteManager.getInstance();
                            if (CallInviteManager.getCallSequence() == 2) {
                                EventBus.getDefault().post(new CallTypeInfo(callType,"QAVCALL"));
                            }
                        }
                    }
                    //判断是否是 音视频情况  关闭通话
                    if (CallInviteManager.getInstance().isCalling()) {
                        // Any running invite session is told to hang up through its heartbeat
                        // action, and OpenStatusHolder(false) is posted.
                        CallInviteManager.getInstance().sendHeartbeatAction("hangUp");
                        EventBus.getDefault().post(new OpenStatusHolder(false));
                    }
                }

                // From here on, both the idle path and a repeated invite for the stored call ID
                // run: the sponsor ID becomes the session token and the peer ID.
                MiChatApplication.sessionToken = notification.getSponsorId();
                callId = callID;
                //把电话 和 谁打来的记录下来
                CallPeerHolder.peerId = notification.getSponsorId();


                // Video (callType 1) is stored as 1001 and anything else as 1000, the same codes
                // onCallEnd reports for types 1 and 2.
                if (callType == 1) {
                    CallPeerHolder.callType = 1001;
                } else {
                    CallPeerHolder.callType = 1000;
                }
                CallPeerHolder.callState = 0;
                AppInstallChecker.check();

                // unreadCountA is set after the screen is started: 1 marks a video call and 2 a
                // voice call. Either value makes later invites with other IDs get a busy reply.
                if (1 == callType) {//视频

                    //立即跳转到视频界面
                    CallNavigator.startVideoCall(ActivityStack.getInstance().getActivityContext(), callID, notification, -1);

                    MiChatApplication.unreadCountA = 1;
                } else {
                    //立即跳转到语音界面
                    CallNavigator.startVoiceCall(ActivityStack.getInstance().getActivityContext(),callID,  notification, -1);

                    MiChatApplication.unreadCountA = 2;

                }

                // The ringtone plays only when KEY_ALERT is exactly 1. The incoming sound plays
                // only when KEY_PLAY_SOUND is 1; any playing sound is stopped first, and playback
                // errors are logged and ignored.
                if (PrefStore.readInt(PrefStore.KEY_ALERT) == 1) {
                    RingtoneHelper.play(true);
                }

                if (PrefStore.readInt(PrefStore.KEY_PLAY_SOUND) == 1) {
                    try {
                        AudioPlayer2.stop();
                        AudioPlayer2.play(AudioPlayer2.SOUND_INCOMING);
                    } catch (Exception e) {
                        Logger.e("PlayMedia play=" + e.getMessage());
                    }
                }

            }
        };

        // This instance receives the establish, end and exception callbacks; member events arrive
        // through setMemberListener on each call option instead.
        ILVCallManager.getInstance().addCallListener(this);
        //添加通话邀请事件监听器
        ILVCallManager.getInstance().addIncomingListener(incomingListener);
    }

    /**
     * Fires when the call connects and posts a CallSessionInfo with status 3 and the current
     * callType. callId is updated before startHeartService because the heartbeat reads it as the
     * room ID. The method also stops the ringing sounds, marks the call as handled in
     * AcceptCallNoUnread and clears the recorded intercepted calls.
     */
    @Override
    public void onCallEstablish(int callID) {
        Logger.d("onCallEstablish callId = " + callID);
        FileLogger.writeDebugLog(TAG, "onCallEstablish callId = " + callID);

        CallSessionInfo info = new CallSessionInfo();
        info.status = 3;
        info.callid = callID;
        info.callMode = callType;
        callId = callID;

        EventBus.getDefault().post(info);
        stopRingtone();

        startHeartService();

        AcceptCallNoUnread.isAcceptOrReject = true;
        Logger.d("TokenListener", "onCallEstablish +cleanAcceptCallList");
        CallInterceptHelper.clearInterceptCalls();
    }

    /**
     * Stops both the sound player and the ringtone; any exception is printed and swallowed so the
     * calling teardown goes on. Used on the establish, end, exception, hang-up and reject paths.
     */
    public void stopRingtone() {
        //来电声音
        try {
            Logger.d("CallVideoActivity", "stopSoundPool");
            AudioPlayer2.stop();
            RingtoneHelper.stop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every end notification from the SDK. Only an end for the stored callId runs the
     * teardown, and lastEndCallId limits that teardown to once per call ID. Ends for other IDs
     * only update AcceptCallNoUnread and clear the intercepted calls.
     */
    @Override
    public void onCallEnd(int callID, int endResult, String endInfo) {

        FileLogger.writeLogIfEnabled("ILIVESDKMANAGER", "onCallEnd--通话ID = " + callID + "--endResult = " + endResult + "---endInfo = " + endInfo);
        Logger.e(TAG, " mCallId = " + callID + " endResult = " + endResult + " endInfo = " + endInfo);
        hostId="";
        CallSessionInfo info = new CallSessionInfo();
        info.status = 4;
        info.callid = callID;
        info.durationSeconds = endResult;
        info.callMode = callType;

        // handleCallEnd runs before the duplicate check, so it runs again when the same ID is
        // reported ended twice.
        if (callID == callId) {

            CallPeerHolder.getInstance().handleCallEnd(callId);

            //防止2重复调用接口  在这里判断 只走一次
            if (callID == lastEndCallId) {
                Logger.e(TAG, "重复结束信令 mCallId = " + callID);
                return;
            }

            Logger.e(TAG, "第一次结束信令 mCallId = " + callID);
            //保存为上次结束  走的通话ID
            lastEndCallId = callID;

            //判断是否是呼叫模式
            if (callMode == 1) {

                if (callType == 2) {
                    CallStateManager.onCallEnd(friendid, callMode, callID, endResult, 1000,CallStateManager.mode,endInfo);

                } else {
                    CallStateManager.onCallEnd(friendid, callMode, callID, endResult, 1001,CallStateManager.mode,endInfo);

                }
                EventBus.getDefault().post(new CallEndEvent(endResult, callID,endInfo));

            }

            FileLogger.writeDebugLog(TAG, "callId  ==  cutcallid");

            // Status 4 is posted for both dialled and answered calls. After that, the busy flag,
            // the current call type, the sounds and the heartbeat are reset.
            EventBus.getDefault().post(info);

            MiChatApplication.unreadCountA = 0;
            MiChatActivity.currentCallType = 1000;
            stopRingtone();
            Logger.d("CallHeartTimer", "stopHeartService");
            stopHeartService(callID);

            //初始化呼叫模式
            callMode = -1;

            // Setting callMode back to -1 and userHangUp to false leaves the instance ready for
            // the next makeCall2 or acceptCall2.
            userHangUp = false;

            // Clears shared call data; this is the only caller of resetCallState.
            resetCallState();

            FileLogger.writeDebugLog(TAG, "onCallEnd 4444444444");
        }
        // Stores the end time in whole seconds and the last peer. This runs for every end that is
        // not a duplicate, including ends for other call IDs.
        AcceptCallNoUnread. time = System.currentTimeMillis() / 1000;
        AcceptCallNoUnread.userId = friendid;
        Logger.d("TokenListener", "onCallEnd +cleanAcceptCallList");
        CallInterceptHelper.clearInterceptCalls();
    }


    /**
     * 开始接听
     */
    public int acceptCall2(int mCallId, final String mHostId, int mCallType) {
        // Answers the call stored by the incoming listener. Returns 0 on success, the SDK's
        // nonzero code on refusal, and -1 when the SDK throws, no positive callId is stored, or
        // mHostId is null or empty. callMode 0 and callType are set before the guard, so they
        // change even when the guard fails.
        int accpet_no;
        callMode = 0;
        callType = mCallType;

        //避免执行的时候慢 防止发生异常  做一个判断  不在继续执行
        if (callId > 0 && mHostId != null && !mHostId.equals("")) {
            friendid = mHostId;

            // The SDK heartbeat interval is 0; this class runs its own heartbeat through
            // startHeartService once the call is established. The control role depends on the
            // user's sex.
            ILVCallOption option = new ILVCallOption(mHostId).callTips("情侣 来电").setMemberListener(this).imsupport(false).heartBeatInterval(0).setCallType(mCallType).setOnlineCall(false);

            if(UserSession.getSex().equals("2")){
                option.controlRole("user");
            }else{
                option.controlRole("zhubo");
            }

            accpet_no = 0;
            final CallSessionInfo info;
            try {
                // A throw from the SDK counts as a failed accept (-1) and takes the failure path below.
                try {
                    accpet_no = ILVCallManager.getInstance().acceptCall(callId, option);
                } catch (Exception e) {
                    accpet_no = -1;
                    Logger.e(TAG, "acceptCall error = " + e.getMessage());
                }
                // On failure, a status 6 CallSessionInfo with call ID 0 is posted and the ringtone
                // stopped after acceptDelayMs (200 ms), and the failure is reported with type "6".
                // new Handler() binds to the calling thread's looper, so this method must run on a
                // thread that has one, such as the main thread.
                if (accpet_no != 0) {
                    info = new CallSessionInfo();
                    info.status = 6;
                    info.callid = 0;
                    info.durationSeconds = 0;
                    info.callMode = callType;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(info);
                            RingtoneHelper.stop();
                        }
                    }, acceptDelayMs);

                    //异常挂断上报
                    ErrorReporter.getInstance().report(UserSession.getUserid(), mHostId, String.valueOf(callId),"通话接听异常挂断  错误码="+accpet_no,"6");
                }
                Logger.d("ILiveSDKManager", "ILVCallManager++acceptCall=" + accpet_no);
            } catch (Exception e) {}
            Logger.e(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + callId + " accpet_no = " + accpet_no);
            FileLogger.writeDebugLog(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + callId + " accpet_no = " + accpet_no);
        } else {
            accpet_no=-1;
            Logger.e(TAG, " start empty acceptCall mHostId = " + mHostId + " mCallId = " + callId);
            FileLogger.writeDebugLog(TAG, "start empty  acceptCall mHostId = " + mHostId + " mCallId = " + callId);
        }
        return accpet_no;
    }

    /**
     * 结束av通话
     */
    public void endCallSilently(int mCallId) {
        // Ends the call as endCall2 does, then sets userHangUp; onCallEnd clears the flag again.
        endCall2(mCallId, false);
        userHangUp = true;
    }

    /**
     * 重置通话相关的状态
     */
    protected void resetCallState() {
        //清空通话的状态值
        CallPeerHolder.getInstance().resetParam();

        // Clears the peer holder, the tip list and the offline call list (each only if non-null),
        // then resets the session token and the callInProgress flag.
        if (CallSystemTipsBean.tips != null) {
            CallSystemTipsBean.tips.clear();
        }
        if (MiChatApplication.offlineCallList != null) {
            MiChatApplication.offlineCallList.clear();
        }
        //重置SESSIONTOKEN
        MiChatApplication.sessionToken = "";
        LiveConstants.callInProgress=false;
    }

    /**
     * 直接挂断
     */
    public void endCall2(int mCallId, boolean gotohome) {
        // Marks the line free at once, stops the heartbeat for the given ID and the sounds, then
        // asks the SDK to end the stored callId. Mode, peer state and resetCallState are left to
        // onCallEnd. The request is sent even when callId is 0 or -1; the log then records an
        // empty end.
        MiChatApplication.unreadCountA = 0;
        hostId="";
        Logger.d("CallHeartTimer", "stopHeartService");
        stopHeartService(mCallId);

        stopRingtone();

        Logger.e("ILVBRoom", "cutcallid= " + this.callId);

        ILVCallManager.getInstance().endCall(this.callId);

        if (this.callId <= 0) {
            Logger.e(TAG, " start empty endCall  mCallId = " + this.callId);
            FileLogger.writeDebugLog(TAG, "start empty  endCall  mCallId = " + this.callId);
        } else {
            Logger.e(TAG, " endCall  mCallId = " + this.callId);
            FileLogger.writeDebugLog(TAG, "endCall = " + this.callId);
        }
    }

    /**
     * 直接拒绝
     */
    public void rejectCall2(int mCallId) {
        // Marks the line free and stops ringing, then rejects the stored callId. As in endCall2,
        // the request is sent even when callId is not positive and is only logged as empty.
        MiChatApplication.unreadCountA = 0;

        stopRingtone();

        ILVCallManager.getInstance().rejectCall(this.callId);

        if (this.callId <= 0) {
            Logger.e(TAG, " start empty rejectCall  mCallId = " + this.callId);
            FileLogger.writeDebugLog(TAG, "start empty  rejectCall  mCallId = " + this.callId);
        } else {
            FileLogger.writeDebugLog(TAG, "rejectCall = " + this.callId);
        }
    }

    /**
     * //构造自定义参数
     *
     * @param mysjson    我的资料
     * @param PickerType 呼叫场景
     * @param calledTips 被呼场景
     * @param callPrice  接通价格
     */
    String buildCustomParam(String mysjson, String PickerType,
                            String calledTips, String callPrice, String callFrom) {


        // Turns the caller's stored profile JSON into the custom call parameter: seven profile
        // fields, an isMode code for the calling scene, and the tips, price and source strings. If
        // parsing yields null or anything throws, including for a null PickerType, the input
        // string is returned unchanged.
        try {
            SendCallCustomParam sendCallCustomParam2 = JsonParser2.fromJson(mysjson, SendCallCustomParam.class);
            if (sendCallCustomParam2 != null) {

                JSONObject jsono = new JSONObject();
                jsono.put("charmvalue", sendCallCustomParam2.charmvalue);
                jsono.put("headpho", sendCallCustomParam2.headpho);
                jsono.put("nickname", sendCallCustomParam2.nickname);
                jsono.put("plutevalue", sendCallCustomParam2.plutevalue);
                jsono.put("sex", sendCallCustomParam2.sex);
                jsono.put("userid", sendCallCustomParam2.userid);
                jsono.put("usernum", sendCallCustomParam2.usernum);

                // Each known scene maps to a fixed isMode string; for example FAST_TYPE gives "5".
                // An unknown scene leaves isMode out of the object.
                if (PickerType.equals(PickerStyle.LIVE_MODE)) {
                    jsono.put("isMode", "1");
                } else if (PickerType.equals(PickerStyle.SIMULATOR_TYPE)) {
                    jsono.put("isMode", "2");
                } else if (PickerType.equals(PickerStyle.USER_INFO_TYPE)) {
                    jsono.put("isMode", "3");
                } else if (PickerType.equals(PickerStyle.MESSAGE_SOURCE)) {
                    jsono.put("isMode", "4");
                } else if (PickerType.equals(PickerStyle.FAST_TYPE)) {
                    jsono.put("isMode", "5");
                } else if (PickerType.equals(PickerStyle.MISSED_CALL_TYPE)) {
                    jsono.put("isMode", "6");
                } else if (PickerType.equals(PickerStyle.SHORT_VIDEO_TYPE)) {
                    jsono.put("isMode", "7");
                }


                jsono.put("calledTips", calledTips);
                jsono.put("callPrice", callPrice);
                jsono.put("callFrom", callFrom);

                mysjson = jsono.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mysjson;
    }

    /**
     * 发起呼叫
     */
    public int makeCall2(AudioManager mAudioManager, String mHostId, final int mCallType, String PickerType, String calledTips, String callPrice, String callFrom, int tjrid) {

        // Dials mHostId and returns the SDK call ID, or -1 when mHostId is null or empty or the
        // SDK fails. hostId, callType and callMode 1 are stored before the guard, so they change
        // even for an empty host.
        final int mCallId;

        hostId=mHostId;

        callType = mCallType;
        callMode = 1;

        //避免执行的时候慢 防止发生异常  做一个判断  不在继续执行
        if (mHostId != null && !mHostId.equals("")) {
            // The caller's profile is read from stored preferences and rebuilt on every call,
            // because scene, tips and price change from call to call.
            PrefStore mPreferences = new PrefStore(PrefsNames.PREFS_NAME);
            String userinfo = mPreferences.getString(PrefsNames.KEY_USER_INFO, "");

            //会动态变化
            String customParam = buildCustomParam(userinfo, PickerType, calledTips, callPrice, callFrom);

            friendid = mHostId;
            // unreadCountA is set to 1 before dialling, so an invite arriving meanwhile is
            // answered busy unless its ID equals the stored callId.
            MiChatApplication.unreadCountA = 1;

            FileLogger.writeDebugLog(TAG, "sendCall mHostId " + mHostId);

            ILVCallOption option = new CallOption(mHostId,tjrid).setMemberListener(this).customParam(customParam).setCallType(mCallType).imsupport(false).heartBeatInterval(0).setOnlineCall(false);

            if(UserSession.getSex().equals("2")){
                option.controlRole("user");
            }else{
                option.controlRole("zhubo");
            }

            //主动拨打
            if (PrefStore.readInt(PrefStore.KEY_PLAY_SOUND) == 1) {
                try {
                    AudioPlayer2.stop();
                    AudioPlayer2.play(AudioPlayer2.SOUND_OUTGOING);
                } catch (Exception e) {
                    FileLogger.writeDebugLog(TAG, "makeCallSoundPool error---play--465");
                    e.printStackTrace();
                }
            }

            // callId receives the SDK's return value. A -1, whether returned or set after an
            // exception, triggers ensureSdkReady before the method returns.
            try {
                // If makeCall throws, callId is set to -1.
                callId = ILVCallManager.getInstance().makeCall(mHostId, option);
            } catch (Exception e) {
                callId = -1;
                Logger.e(TAG, "makeCall error = " + e.getMessage());
            }

            if (callId == -1) {
                //SDK没走通 检查一下
                ensureSdkReady();
            }
            mCallId = callId;
        } else {
            mCallId = -1;
            Logger.e(TAG, " start empty makeCall  mHostId = " + mHostId);
            FileLogger.writeDebugLog(TAG, "start empty  makeCall  mHostId = " + mHostId);
        }

        return mCallId;
    }

    /**
     * 检查SDK是否可用，不可用时重新初始化
     */
    public void ensureSdkReady() {
        // Used after a failed dial. If the SDK dispatch object exists, its surface view resources
        // are released and it is told to process pending tasks. Otherwise the IM SDK and this call
        // layer are initialised again through initLive.
        if (ILiveSDK.getInstance().getDispatch() != null) {
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        } else {
            //重新启动一下
            ImSdkInitializer.init2(MiChatApplication.getInstance());
            CallManager.getInstance().initLive(MiChatApplication.getInstance());
        }
    }

    /**
     * With useForce, the routing comes from four stored preferences: a mode and a force flag each
     * for speaker and for earpiece. setMode is called only when the current mode differs. A force
     * flag of 0 uses setSpeakerphoneOn; any other value goes through setForceUse with config 1 or
     * 0. Without useForce, only setSpeakerphoneOn(speaker) is applied.
     */
    public void setAudioRoute(AudioManager mAudioManager, boolean speaker, boolean useForce) {
        if (useForce) {
            int i_Mode = PrefStore.readInt(PrefStore.KEY_SPEAKER_MODE);

            int i_SpeakerOn = PrefStore.readInt(PrefStore.KEY_SPEAKER_FORCE);

            int i_ModeOff = PrefStore.readInt(PrefStore.KEY_EARPIECE_MODE);

            int i_SpeakerOnOff = PrefStore.readInt(PrefStore.KEY_EARPIECE_FORCE);

            if (speaker) {
                if (mAudioManager.getMode() != i_Mode) {
                    mAudioManager.setMode(i_Mode);
                }

                if (i_SpeakerOn == 0) {
                    mAudioManager.setSpeakerphoneOn(true);
                } else {
                    setForceUse(0, 1);//1 手机扬声器 0手机听筒
                }
            } else {
                if (mAudioManager.getMode() != i_ModeOff) {
                    mAudioManager.setMode(i_ModeOff);
                }

                if (i_SpeakerOnOff == 0) {
                    mAudioManager.setSpeakerphoneOn(false);
                } else {
                    setForceUse(0, 0);//1 手机扬声器 0手机听筒
                }
            }
        } else {
            //老方式
            if (speaker) {
                mAudioManager.setSpeakerphoneOn(true);
            } else {
                mAudioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * Calls the platform's hidden AudioSystem.setForceUse through reflection. Returns false if the
     * class or method can't be found, access is refused, or invoke fails with one of the three
     * caught exceptions; otherwise it returns true. Caught exceptions are printed, not rethrown.
     */
    public static boolean setForceUse(int usage, int config) {
        boolean result = true;
        Class audioSystemClass = null;
        try {
            audioSystemClass = Class.forName("android.media.AudioSystem");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        Method setForceUse = null;
        try {
            setForceUse = audioSystemClass.getMethod("setForceUse",
                    new Class[]{int.class, int.class});
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
        try {
            setForceUse.invoke(null, usage, config);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Camera changes are only logged.
     */
    @Override
    public void onCameraEvent(String m_strVid, boolean bEnable) {
        Logger.e(TAG, "[" + m_strVid + "] " + (bEnable ? "open" : "close") + " camera");
    }

    /**
     * Each mic change is posted as status 5, with recording set to the new mic state and the
     * current callType.
     */
    @Override
    public void onMicEvent(String m_strVid, boolean bEnable) {
        Logger.e(TAG, "[" + m_strVid + "] " + (bEnable ? "open" : "close") + " mic");
        FileLogger.writeDebugLog(TAG, " onMicEvent bEnable = " + bEnable);
        CallSessionInfo info = new CallSessionInfo();
        info.status = 5;
        info.recording = bEnable;
        info.callMode = callType;
        EventBus.getDefault().post(info);
    }


    /**
     * Any SDK exception ends the current call: ringing stops, the static callError flag is set,
     * endCallSilently ends the stored callId, and the error is reported with type "8" and an empty
     * peer. Code 6205 gets one extra log line.
     */
    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        stopRingtone();

        Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
        FileLogger.writeDebugLog(TAG, "onException errCode = " + errCode + " errMsg=" + errMsg);

        callError = true;

        endCallSilently(callId);
        FileLogger.writeLogIfEnabled(TAG, "通话异常挂断onException errCode = " + errCode + " errMsg=" + errMsg);

        ErrorReporter.getInstance().report(UserSession.getUserid(), "", String.valueOf(callId),"通话异常挂断---errCode"+errCode+"---errMsg"+errMsg,"8");

        if(errCode == 6205){
            FileLogger.writeLogIfEnabled("ILIVESDKMANAGER", "通话异常挂断--错误码 = " + errCode + "---QalService");

        }
    }

    /**
     * 开始发送心跳
     */
    void startHeartService() {
        // Starts the app's heartbeat, using the stored callId as room ID, with the current
        // callType and friendid as the only target. Runs from onCallEstablish after callId has
        // been set.
        FileLogger.writeLogIfEnabled(TAG, "开始发送自定义心跳--房间号=" + callId);
        Logger.d("startHeartService");
        CallHeart callHeart = new CallHeart();
        callHeart.AVRoomID = callId;
        callHeart.CallType = callType;
        callHeart.friendid = friendid;
        callHeart.Targets.add(friendid);
        CallHeartService.getInstance().startHeart(callHeart);
    }

    /**
     * 停止发送心跳
     */
    public void stopHeartService(int mCallId) {
        // Stops the heartbeat for the given ID, while the log line shows the stored callId. Any
        // exception from the heartbeat service is logged and swallowed, so the teardown in
        // onCallEnd and endCall2 continues.
        try {
            FileLogger.writeLogIfEnabled(TAG, "关闭发送自定义心跳--房间号=" + callId);
            Logger.d("stopHeartService");
            Logger.d("CallHeartTimer", "stopHeartService");
            CallHeartService.getInstance().stopHeart(mCallId);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
