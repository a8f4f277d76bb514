/*
 * Runs one audio call screen for both a caller (type 1) and a callee (type 0). getIntentData reads
 * the extras, then initView parses the peer's JSON, loads gifts, attaches callListener to the
 * TrtcAudioCall instance, starts a timer thread, lays out the role-specific view and dials once
 * the microphone check passes. Results from TrtcCallListener, the bottom control bar and the
 * room-id hangup payload all end in finishCall, which detaches the listener and closes the task.
 * After the remote side joins, a per-second Runnable counts call time into callSeconds and
 * CallState.callStatus. For a caller, that Runnable also enforces maxCallTime.
 */
package com.mm.michat.trtc.callaudio.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayout;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.CallManager;
import unnamed.CallOperationListener;
import unnamed.CallTimeEvent;
import unnamed.FloatPermissionCallback;
import unnamed.ConfigKeys;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.PickerStyle;
import unnamed.GiftPopup;
import unnamed.UserInfoCache;
import unnamed.GiftApi;
import unnamed.AutoReconnectEvent;
import unnamed.UserSession;
import unnamed.PrefsNames;
import unnamed.RejectCallbackAudio;
import unnamed.TrtcAudioCall;
import unnamed.AudioCallListener;
import unnamed.TextPayload;
import unnamed.CallState;
import unnamed.CallNotifyHelper;
import unnamed.AudioFocusManager;
import unnamed.CallPeerHolder;
import unnamed.DensityUtil;
import unnamed.FloatPermissionChecker;
import unnamed.ClickUtil;
import unnamed.PrefStore;
import unnamed.ScreenOrientationHelper;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.CallStateManager;
import unnamed.BlurTransformation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds all call state in fields shared by the lifecycle methods, the anonymous listeners and the
 * timer Runnable. Most flags are read on the UI thread, while callSeconds is also incremented on
 * the timer thread.
 */
public class TRTCAudioCallActivity extends TRTCBaseActivity {
    String TAG        = TRTCAudioCallActivity.class.getSimpleName();



    private TRTCCallBottomView bottomView;
    private CallAudioCenterView callCenterView;
    TRTCAudioLayout audioLayout;

    private RejectCallbackAudio callAudio;
    private SendGiftsViewPager2  sendGiftsViewPager;
    private GiftsListsInfo      giftsListsInfo;

    private ImageView global_headpho_main;



    // Handler
    private HandlerThread timeThread;
    private Handler       timeHandler;
    // Timer
    private int       callSeconds   = 0;
    private boolean   isConnecting  = false;
    private boolean   isHandsFree   = false;
    private boolean   isMicMuted    = false;
    private boolean   isRemoteEntered = false;
    /**
     * Written only by onUserAudioAvailable, and only when the callback's userId equals targetId.
     */
    private boolean   isRemoteVideoAvailable = false;
    /**
     * Records whether bindService succeeded in minimizeCall, so that onRestart and onDestroy
     * unbind only a connection that exists.
     */
    private boolean   isServiceBound = false;
    /**
     * Set to 1 by the floating-window permission callback in minimizeCall. onResume reads it once
     * and resets it to 0, so minimizeCall is retried at most once per request.
     */
    private int         resumeAction    = 0;
    /**
     * A null value means the timer is not running. startTimer uses this as its guard, and
     * stopTimer clears it so the timer can start again.
     */
    private Runnable timerRunnable;
    String userId;

    // call params
    SendCallCustomParam callParam;
    CallModel           callModel;
    /**
     * The value 1 means this side is calling out and 0 means this side was called. It comes from
     * the "type" extra and defaults to 0.
     */
    private int                 mCallType;
    /**
     * For a caller, it is set in startCall; for a callee, it is copied from callModel.aVRoomID in
     * initCallView. It is matched against the hangup payload and passed to CallPeerHolder when
     * minimizing.
     */
    private int                 roomId;

    private GiftPopup    giftPopup;
    /**
     * Comes straight from the "CalledTips" extra and is sent in the outgoing call request.
     * callTips, below, is filled only from the parsed JSON and shown on the callee's screen.
     */
    String calledTips = "";
    private String callTips = "";
    String callPrice = "";
    String callFrom = "";
    String inMode = "";
    public String targetId ="";
    /**
     * Call length limit in seconds from the "MaxCallTime" extra, defaulting to 0. A caller's timer
     * ends the call once callSeconds reaches it; with 0, that happens on the first tick.
     */
    int                 maxCallTime;
    String                      otherUserInfo;
    String                      customParam;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are applied here, before the layout is inflated,
        // because requestWindowFeature has to run before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenOrientationHelper.init(this);
        //保存常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenOrientationHelper.acquireWakeLock();

        // audioFocusListener is a field initializer, so it already exists during construction and
        // is non-null by the time this method runs. onDestroy clears it and abandons focus.
        AudioFocusManager.getInstance().setFocusListener(audioFocusListener);
        AudioFocusManager.getInstance().requestFocus(2);

        // Paired with unregisterSensor in onDestroy.
        registerSensor();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) at the end of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.trtc_audiocall_activity_online_call;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the minimized state releases the floating-window service binding made by
        // minimizeCall, and clears the flag so onDestroy does not unbind a second time.
        if(isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }


    @Override
    public void onBackPressed() {
        // Back always hangs up before the activity closes. callAudio is assigned in initView, so
        // this depends on initView having run.
        callAudio.hangUp();
        super.onBackPressed();

    }
    @Override
    public void onResume() {
        try{
            // resumeAction is reset even when the permission is still missing, so a refused
            // request is not retried on later resumes.
            if(resumeAction == 1)
            {
                if(FloatPermissionChecker.getInstance().checkPermission(this)) {
                    minimizeCall();
                }
                resumeAction = 0;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showNotice("视频最小化不支持此设备");
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the shared call-time counter that the timer increments, so that stale seconds are
        // not left after the screen is gone.
        CallState.callStatus = 0;
        if (callAudio != null) {
            callAudio.removeListener(callListener);
        }
        // stopTimer runs before the thread quits so that the self-reposting Runnable is removed
        // from the queue first.
        stopTimer();
        if (timeThread != null) {
            timeThread.quit();
        }
        if(isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }

        unregisterSensor();
        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();
        // After all teardown, a new AutoReconnectEvent is passed to EventBus.getDefault().Y_2.
        EventBus.getDefault().post(new AutoReconnectEvent());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TextPayload trtcHungUpEvent) {
        // isDestroyed exists only from API 17, hence the version guard around the finishing check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if(isFinishing() || isDestroyed())
            {
                return;
            }
        }

        if (trtcHungUpEvent == null || StringUtils4.isEmpty(trtcHungUpEvent.data)) {
            return;
        }
        try {
            // The payload is JSON with an integer "roomId". For example, a caller whose roomId is
            // 1234 and who receives {"roomId":1234} hangs up, reports the formatted duration and
            // closes. A callee compares the same key against callModel.aVRoomID instead and closes
            // without reporting. Parse errors are swallowed.
            JSONObject mHungUpData = new JSONObject(trtcHungUpEvent.data);
            if (mHungUpData.has("roomId")) {
                if (roomId == mHungUpData.getInt("roomId")&&(mCallType == 1)) {
                    FileLogger.writeLogIfEnabled(TAG,"TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " +roomId);
                    callAudio.hangUp();
                    CallNotifyHelper.showCallDuration(1001,formatDuration(callSeconds), targetId);
                    finishCall();
                }
                if (callModel.aVRoomID == mHungUpData.getInt("roomId")&&(mCallType == 0)) {
                    FileLogger.writeLogIfEnabled(TAG,"TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" +callModel.aVRoomID);
                    callAudio.hangUp();
                    finishCall();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives call engine events. onUserEnter, onReject and onNoResponse move their UI work to
     * the main thread with runOnUiThread; the other callbacks call ToastUtil and finishCall
     * directly on whatever thread delivers them.
     */
    private AudioCallListener callListener = new AudioCallListener() {
        /*
        * 通话发生错误时，会收到此回调
        */
        @Override
        public void onError(final int code, final String msg) {

            // Errors with codes -1314 and -1317 are only ignored; every other code is logged and
            // closes the screen.
            if (code != -1314 && code != -1317) {
                FileLogger.writeLogIfEnabled(TAG,"errorcode= " + code + " msg= " + msg);
                finishCall();
            }
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel callBase) {

        }

        @Override
        public void onInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onUserEnter(String userId) {
            Log.i(TAG, "onUserEnter userId = " + userId);
            // This flag decides two things: whether minimizeCall is allowed, and whether hangUp
            // reports a duration or result code 131.
            isRemoteEntered = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the call timer. If Accept already started it, the null-runnable guard
                    // in startTimer makes this second call a no-op.
                    showCallConnected();//显示通话信息

                }
            });
            if (callAudio != null) {
                boolean isAudio = mCallType == 1;
                if (isAudio) {
                    callAudio.sendHeartbeat();
                } else {
                    callAudio.sendHeartbeat();
                }
            }
        }

        @Override
        public void onUserLeave(String userId) {
            Log.i(TAG, "onUserLeave userId = " + userId);
            ToastUtil.showToast("通话结束");
        }

        @Override
        public void onReject(final String userId) {
            Log.i(TAG, "onReject userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("对方拒接");
                    // Only the calling side reports; here it sends result code 133 with the
                    // rejecting user's id.
                    if (mCallType == 1) {
                        CallNotifyHelper.showCallResultTip(1001, 133, userId );
                    }
                    finishCall();
                }
            });
        }

        @Override
        public void onNoResponse(final String userId) {
            Log.i(TAG, "onNoResp userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("无响应");
                    finishCall();
                }
            });
        }

        @Override
        public void onLineBusy(final String userId) {
            Log.i(TAG, "onLineBusy userId = " + userId);
            ToastUtil.showToast("对方正忙");
            // The caller reports result code 135 before closing.
            if (mCallType == 1) {
                CallNotifyHelper.showCallResultTip(1001, 135, userId );
            }
            finishCall();
        }

        @Override
        public void onCallingCancel() {
            Log.i(TAG, "onCallingCancel ");
            // The cancel toast is shown only when callModel carries a sponsor, which is the case
            // on the callee side.
            if(!StringUtils4.isEmpty(callModel.callSponsor)) {
                ToastUtil.showToast(" 对方取消通话");
            }
            finishCall();
        }

        @Override
        public void onCallingTimeout() {
            Log.i(TAG, "onCallingTimeout");
            if(!StringUtils4.isEmpty(callModel.callSponsor)) {
                ToastUtil.showToast(" 通话超时");
            }
            finishCall();
        }

        @Override
        public void onCallEnd() {
            Log.i(TAG, "onCallEnd");
            finishCall();
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            if (userId.equals(targetId)) {
                TRTCAudioCallActivity.this.isRemoteVideoAvailable = isVideoAvailable;
            }
            Log.i(TAG, "onUserAudioAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> map) {

        }
    };

    /**
     * Detaching the listener first stops later engine callbacks from reaching a finishing
     * activity. finishAndRemoveTask, available from API 21, also removes the task from recents,
     * while finish is the fallback. This method does not hang up, so callers that must end the
     * engine session call hangup or reject before it.
     */
    private void finishCall() {
        if (callAudio != null) {
            callAudio.removeListener(callListener);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    public void hangUp() {
        callAudio.hangUp();
        Logger.d("Hangup--mCallType"+ mCallType + "---isCalling= " +isRemoteEntered  );
        // Only a caller reports. Before the remote side entered, it sends result 131; afterwards,
        // it sends the formatted duration from callSeconds.
        if (mCallType == 1) {
            if (!isRemoteEntered)
                CallNotifyHelper.showCallResultTip(1001, 131, targetId);
            else
                CallNotifyHelper.showCallDuration(1001, formatDuration(callSeconds), targetId);
        }
        finishCall();
    }

    public void rejectCall() {
        callAudio.reject();
        // A callee also passes the room id to CallPeerHolder.cancel before closing.
        if (mCallType == 0) {
            CallPeerHolder.clearRoom(callModel.aVRoomID);
        }
        finishCall();
    }

    @Override
    protected void initData() {
    }

    private void initCallView() {
        // A caller waits with the control bar visible and no role is set yet, because startCall
        // does that. A callee adopts callModel.aVRoomID as roomId, sets role 0 on the engine and
        // shows the accept and reject view.
        if (mCallType == 1) {
            callCenterView.setCallStatus("正在接通中，请耐心等待...");
            bottomView.showControls();
            bottomView.setCallMode(2);
            callCenterView.bindCallParam(callParam);
            // The avatar comes from callParam.headpho when present, with a bundled image as
            // placeholder and error fallback. Otherwise, login_bg2 is shown with the same
            // transform.
            if(null != callParam && !StringUtils4.isEmpty(callParam.headpho))
            {
                Glide.with(this)
                        .load(callParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransformation(this, 6, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(global_headpho_main);
            }
            else{
                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.login_bg2))
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 6, 3))
                        .into(global_headpho_main);
            }
        } else {
            roomId = callModel.aVRoomID;
            callAudio.setCallRole(0,callModel.aVRoomID, targetId, 1);
            callCenterView.setCallStatus("正在邀请您进行语音聊天~");
            callCenterView.bindCallParam(callParam);
            bottomView.showAcceptView();
            bottomView.setCallMode(2);
            // The default invitation status set above is replaced by the HTML-rendered callFrom
            // text when one was supplied by the intent or the parsed JSON.
            if (!StringUtils4.isEmpty(callFrom)) {
                callCenterView.setCallStatus(Html.fromHtml(callFrom));
            } else {
                callCenterView.setCallStatus("正在邀请您进行语音聊天~");
            }
            // An empty price or tips value explicitly clears the corresponding text view rather
            // than leaving the layout's own text.
            if (!StringUtils4.isEmpty(callPrice)) {
                callCenterView.setCallPrice(Html.fromHtml(callPrice));
            } else {
                callCenterView.setCallPrice("");
            }
            if (!StringUtils4.isEmpty(callTips)) {
                callCenterView.setCallTips(callTips);
            } else {
                callCenterView.setCallTips("");
            }
            if (null != callParam && !StringUtils4.isEmpty(callParam.headpho)) {

                Glide.with(this)
                        .load(callParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransformation(this, 8, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(global_headpho_main);
            } else {
                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.login_bg2))
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 8, 3))
                        .into(global_headpho_main);
            }
        }
    }

    public void startCall() {
        if (mCallType == 1) {
            // A room id of zero or less is replaced with a random one before dialing. That id is
            // then used for the role, the call request and the hangup match.
            if(roomId <= 0)
                roomId = CallNotifyHelper.generateRandomId();
            // Dialing happens only for a caller; a callee does nothing here and waits for the
            // Accept operation.
            callAudio.setCallRole(1,roomId, targetId, 1);
            sendCallRequest();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent mCallIntent = getIntent();
        mCallType = mCallIntent.getIntExtra("type", 0);

        targetId =mCallIntent.getStringExtra("TargetId");
        otherUserInfo = mCallIntent.getStringExtra("Other_User_Info");
        maxCallTime = mCallIntent.getIntExtra("MaxCallTime",0);
        inMode = mCallIntent.getStringExtra("Inmode");
        calledTips = mCallIntent.getStringExtra("CalledTips");
        callPrice = mCallIntent.getStringExtra("CallPrice");
        callFrom = mCallIntent.getStringExtra("CallFrom");
        // For a callee, the id taken from the "TargetId" extra is overwritten by
        // callModel.callSponsor, and the sponsor's CustomParam becomes the JSON source for
        // parseCallParam. A missing model is only logged.
        if(mCallType == 0){
            callModel =  (CallModel) mCallIntent.getSerializableExtra("beingcall_user_model");
            if(null != callModel)
            {
                targetId =  callModel.callSponsor;
                customParam = callModel.CustomParam;
            }else{
                FileLogger.writeLogIfEnabled(TAG,"callmodel "+ "无效信令null");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent newintent) {
        super.onNewIntent(newintent);
    }

    private void parseCallParam() {
        try {
            Gson gson = new Gson();
            // The caller's Other_User_Info JSON takes precedence, and the callee's customParam is
            // used only when that is empty. Any parse failure leaves callParam null, which every
            // later reader checks before use.
            if(!StringUtils4.isEmpty(otherUserInfo))
                {
                callParam = gson.fromJson(otherUserInfo, SendCallCustomParam.class);
                parseExtraJson(otherUserInfo);
            }
            else if(!StringUtils4.isEmpty(customParam))
            {
                callParam = gson.fromJson(customParam,SendCallCustomParam.class);
                parseExtraJson(customParam);
                // Only the callee path asks UserInfoCache to fetch the peer's details.
                UserInfoCache.fetch(targetId);
            }

        } catch (Exception e) {
            callParam = null;
        }
    }

    /**
     * Each of the three fields is overwritten only when its key exists, so intent values survive a
     * JSON without them. callTips, not the intent-sourced calledTips, receives "calledTips".
     */
    private void parseExtraJson(String extraStr) {
        try {
            JSONObject extraObj = new JSONObject(extraStr);
            if (extraObj.has("calledTips")) {
                callTips = extraObj.getString("calledTips");
            }
            if (extraObj.has("callFrom")) {
                callFrom = extraObj.getString("callFrom");
            }
            if (extraObj.has("callPrice")) {
                callPrice = extraObj.getString("callPrice");
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // The views are looked up before parseCallParam and initGifts, because initGifts already
        // toggles the gift button on bottomView.
        global_headpho_main =(ImageView) findViewById(R.id.iv_bgheadpho);
        callCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        bottomView = (TRTCCallBottomView) findViewById(R.id.callBottomView);

        userId = UserSession.getUserid();
        parseCallParam();
        initGifts();
        bottomView.setOnControlListener(operationListener);
        // The engine instance and its listener must exist before initCallView, because the callee
        // branch calls setCallRole there.
        callAudio = TrtcAudioCall.getInstance(this);
        callAudio.addListener(callListener);

        // The timer thread and its handler are created here, before anything can call
        // showCallConnected, because startTimer posts to timeHandler without a null check.
        timeThread = new HandlerThread("time-count-thread");
        timeThread.start();
        timeHandler = new Handler(timeThread.getLooper());

        initCallView();

        // When PermissionUtil.hasPermissions passes, dialing starts immediately. Otherwise PermissionUtil.requestPermissions is called with request
        // code 1001, and its outcome returns through onPermissionsGranted or onPermissionsDenied
        // below.
        if (PermissionUtil.hasPermissions(this, callPermissions)) {
            startCall();
        } else {
            PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", 1001, callPermissions);
        }
        CallState.callStatus = 0;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder returned for the floating-window service is cast to
            // TRTCFloatWindowService.FloatBinder, and its getService is called.
            TRTCFloatWindowService.FloatBinder mFloatBinder = (TRTCFloatWindowService.FloatBinder) service;
            mFloatBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.d("PERMISSIONTEST",    "requestCode" + requestCode);
        switch (requestCode) {
            // Request code 1001 matches the permission request in initView; granting it resumes
            // the normal dialing path.
            case 1001:
                startCall();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1001:
                showMicPermissionDialog();
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, and both buttons end the call. A callee rejects, so the
     * sponsor is notified and the room is cancelled, while a caller simply closes. The positive
     * button first opens the sound-permission settings route.
     */
    public void showMicPermissionDialog() {
        try {
            final MessageDialog dialog = new MessageDialog(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=sound", TRTCAudioCallActivity.this);
                    if (mCallType == 0)
                        rejectCall();
                    else
                        finishCall();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mCallType == 0)
                        rejectCall();
                    else
                        finishCall();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void sendCallRequest() {
        // An empty target only shows a toast; no call is placed and the screen stays open.
        if (StringUtils4.isEmpty(targetId)) {
            ToastUtil.showToast("被叫用户ID号不能为空");
        } else {
            callAudio.call(targetId,1,inMode,calledTips,callPrice,callFrom,roomId);
        }
    }

    CallOperationListener operationListener = new CallOperationListener() {
        @Override
        public void onOperation(OperationType operationType) {
            switch (operationType) {
                case Accept:
                    // A return of 0 from accept counts as success, and any other value closes the
                    // screen. For a callee, the room is cancelled in CallPeerHolder whether or not
                    // accept succeeded.
                    int ret = callAudio.accept();
                    if (mCallType == 0) {
                        CallPeerHolder.clearRoom(callModel.aVRoomID);
                    }
                    if (ret == 0) {
                        showCallConnected();
                    } else {
                        ToastUtil.showNotice("通话已结束或异常");
                        finishCall();
                    }
                    break;
                case Reject:
                    rejectCall();
                    break;
                case LoudSpeaker:
                    // Each toggle flips the local flag first, then pushes the same value to the
                    // engine and to bottomView, so all three stay in step.
                    isHandsFree = !isHandsFree;
                    callAudio.setHandsFree(isHandsFree);
                    ToastUtil.showToast(isHandsFree ? "使用扬声器" : "使用听筒");
                    bottomView.setHandsFree(isHandsFree);
                    break;
                case Muted:
                    isMicMuted = !isMicMuted;
                    callAudio.setMicMute(isMicMuted);
                    ToastUtil.showToast(isMicMuted ? "开启静音" : "关闭静音");
                    bottomView.setMicMute(isMicMuted);
                    break;
                case Hangup:
                    hangUp();
                    break;
                case Packup:
                    minimizeCall();
                    break;
                case QuickReply:
                    showQuickReplyDialog();
                    break;
                case SendGift:
                    // Clicks arriving within the 888 threshold of ClickUtil.isFastClick are
                    // dropped. A finishing or destroyed activity is also skipped so that no popup
                    // is attached to a dead window.
                    if(ClickUtil.isFastClick(888))
                        return;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                            && (isFinishing() || isDestroyed())) {
                        return;
                    }
                    showGiftPopup();
                    break;
            }
        }
    };

    void minimizeCall() {
        try {
            // Minimizing is allowed only after onUserEnter. With the overlay permission, the task
            // moves to the back and the floating service is bound with the peer id and call type
            // 1. CallPeerHolder is then cleared and shown with roomId. Without the permission, a
            // request is made, and its callback arms resumeAction so that onResume retries.
            if(!isRemoteEntered)
            {
                ToastUtil.showNotice("仅通话过程中支持");
            }else if (FloatPermissionChecker.getInstance().checkPermission(this)) {
                moveTaskToBack(true);

                Intent intent = new Intent(this, TRTCFloatWindowService.class);
                intent.putExtra("userId", targetId);
                intent.putExtra("callType", 1);
                isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                CallPeerHolder.clear();
                CallPeerHolder.showNotice(roomId, "语音最小化,点击继续", false);
            }
            else
            {
                FloatPermissionChecker.getInstance().requestPermission(this, new FloatPermissionCallback() {
                    @Override
                    public void onRequested() {
                        resumeAction = 1;
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showNotice("视频最小化不支持此设备");
        }
    }

    void showQuickReplyDialog() {
        // The three refusal texts are read from the "refusemessage" store, falling back to
        // built-in defaults. Sheet item positions 1 to 3 map to them in the order they are added.
        final PrefStore store = new PrefStore("refusemessage");
        final String refuseOne = store.getString("refuseone","现在不方便接电话");
        final String refuseTwo = store.getString("refusetwo","请半小时后再打来");
        final String refuseThree = store.getString("refusethree","亲爱的 先送我礼物哦~");

        ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        // The reply goes to callModel.callSponsor, so this path needs the callee's
                        // model.
                        CallNotifyHelper.rejectCall(TRTCAudioCallActivity.this, callModel.callSponsor, refuseOne, callAudio);
                        break;
                    case 2:
                        CallNotifyHelper.rejectCall(TRTCAudioCallActivity.this, callModel.callSponsor, refuseTwo, callAudio);
                        break;
                    case 3:
                        CallNotifyHelper.rejectCall(TRTCAudioCallActivity.this, callModel.callSponsor, refuseThree, callAudio);
                        break;
                }
            }
        };
        new ActionSheetDialog(this)
                .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .setTextColor(Color.parseColor("#333333"))
                .addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK, sheetListener)
                .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK, sheetListener)
                .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK, sheetListener)
                .show();
    }

    void showGiftPopup() {
        try {
            // Integer division happens before the multiplication. For example, a 1080 px screen at
            // density 3 gives an item width of 1080 − 96 = 984. The height is then 984 / 4 = 246,
            // times 3 is 738, plus 183 is 921 px. The popup itself spans the full screen width and
            // is anchored at the bottom of the avatar view.
            int itemWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 32.0F);
            int itemHeight = itemWidth / 4 * 3 + DensityUtil.dpToPx(this, 61.0F);
            giftPopup = new GiftPopup.Builder(this).setSize(DensityUtil.getScreenWidth(this), itemHeight)
                    .setView(sendGiftsViewPager)
                    .setFocusable(false)
                    .setBackgroundAlpha(0.7f)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    })
                    .create().showAtLocation(global_headpho_main, Gravity.BOTTOM, 0, 0);

            // The gift data is pushed again on every show, so a list loaded after initGifts
            // finished is still picked up.
            if(!StringUtils4.isEmpty(targetId) && giftsListsInfo != null)
                 sendGiftsViewPager.bindData(giftsListsInfo, targetId, PickerStyle.VIDEO_TYPE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGifts() {
        sendGiftsViewPager =new SendGiftsViewPager2(this,getSupportFragmentManager());
        if (!StringUtils4.isEmpty(targetId)) {
            bottomView.showSendGifts();

            // The cached gift list is stored as JSON under LIST_KEY plus CALL_TYPE. A network
            // fetch happens only when that cache does not parse and at least callTimeoutMillis has
            // passed since CallState.lastCallTime.
            PrefStore store = new PrefStore(PrefsNames.GIFT_PREFS);
            String giftsInfo = store.getString(ConfigKeys.Gift.LIST_KEY + PickerStyle.CALL_TYPE, "");
            giftsListsInfo = GiftsListsInfo.PaseJsonData(giftsInfo);
            if (giftsListsInfo != null) {
                sendGiftsViewPager.bindData(giftsListsInfo,targetId,PickerStyle.VIDEO_TYPE);
            }
            else{
                if(System.currentTimeMillis() - CallState.lastCallTime >= CallState.callTimeoutMillis){
                //礼物信息 为空，请求
                new GiftApi().getGiftList("0", PickerStyle.CALL_TYPE, targetId, new ResponseCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo data) {
                        giftsListsInfo = data;
                        // Stamping lastCallTime on success throttles the next fetch made from any
                        // call screen.
                        CallState.lastCallTime = System.currentTimeMillis();
                        sendGiftsViewPager.bindData(giftsListsInfo,targetId,PickerStyle.VIDEO_TYPE);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure, the same cache is read again in case it was filled in the
                        // meantime, and the pager is updated only if that parse succeeds.
                        PrefStore store = new PrefStore(PrefsNames.GIFT_PREFS);
                        String giftsInfo = store.getString(ConfigKeys.Gift.LIST_KEY + PickerStyle.CALL_TYPE, "");
                        giftsListsInfo = GiftsListsInfo.PaseJsonData(giftsInfo);
                        if (giftsListsInfo != null) {
                            sendGiftsViewPager.bindData(giftsListsInfo,targetId,PickerStyle.VIDEO_TYPE);
                        }
                    }
                });
            }
          }
        } else {
            FileLogger.writeLogIfEnabled(TAG,"FriendID为null");
            // Without a peer id, the gift button is hidden and no gift list is loaded.
            bottomView.hideSendGifts();
        }
    }

    /**
     * Reached from both onUserEnter and a successful Accept. It stops the ringtone, switches the
     * bar to in-call controls and starts the timer. Any exception is swallowed.
     */
    public void showCallConnected() {
        try {
            bottomView.setCallMode(2);
            callCenterView.setVisibility(View.VISIBLE);
            global_headpho_main.setVisibility(View.VISIBLE);
            CallManager.getInstance().stopRingtone();
            bottomView.showControlsOnly();
            startTimer();
        } catch (Exception e) {}
    }

    private void startTimer() {

        if (timerRunnable == null) {
            // The shared counter is reset together with callSeconds, so both start from zero and
            // advance in step on each tick.
            callSeconds = 0;
            CallState.callStatus = callSeconds;
            callCenterView.setCallStatus("通话时长:" + formatDuration(callSeconds));
            if (timerRunnable == null) {
                timerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the timer thread, and the UI update below is handed back to
                        // the main thread.
                        callSeconds++;
                        CallState.callStatus ++;
                        TRTCAudioCallActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callCenterView.setCallStatus("通话时长:" + formatDuration(callSeconds));
                                // While CallState.isCallRingtoneMuted is set, each tick passes a
                                // CallTimeEvent carrying the elapsed time in milliseconds
                                // (callStatus × 1000) to EventBus.getDefault().Y_2.
                                if (CallState.isCallRingtoneMuted)
                                    EventBus.getDefault().post(new CallTimeEvent(3, CallState.callStatus * 1000, 1));
                                if (mCallType == 1) {
                                    //时间限制
                                    if (callSeconds >= maxCallTime) {
                                        callAudio.hangUp();
                                        finishCall();
                                    }
                                    //小于60s提示
                                    int delta = maxCallTime - callSeconds;
                                    if (delta < 60) {
                                        callCenterView.setCallStatus("剩余时长:" + formatDuration(delta));
                                    }
                                }
                            }
                        });
                        // The Runnable reposts itself each second; only stopTimer's
                        // removeCallbacks breaks the chain.
                        timeHandler.postDelayed(timerRunnable, 1000);
                    }
                };
            }
            // The first tick fires one second after the call connects, not immediately.
            timeHandler.postDelayed(timerRunnable, 1000);
        }
    }

    private void stopTimer() {
        // timeHandler must already exist, which initView guarantees. Clearing the field re-arms
        // startTimer.
        timeHandler.removeCallbacks(timerRunnable);
        timerRunnable = null;
    }

    private String formatDuration(int duration) {
        // Converts seconds to milliseconds and switches to the hour format from 3600 seconds on.
        // For example, 3725 s becomes 3,725,000 ms, which is at or above 3,600,000, so
        // formatWithHours is used. The result is also stored in CallStateManager.callDuration as a
        // side effect on every call.
        if (duration * 1000 >= 60 * 60 * 1000)
            CallStateManager.callDuration = StringUtils4.formatWithHours(duration * 1000);
        else
            CallStateManager.callDuration = StringUtils4.formatWithoutHours(duration * 1000);
        return CallStateManager.callDuration;
    }


    /**
     * Only logs focus changes; no focus change pauses audio or ends the call.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    //表示暂时性失去焦点 可播放
                    Logger.d("视频页面说话",  "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.d("视频页面说话",   "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.d("视频页面说话",    "focusChange 失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.d("视频页面说话",   "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
            }

        }
    };



}
