/*
 * Runs the full-screen one-to-one video call screen for the caller (isCall 1) or the callee
 * (isCall 0), in either "normalModeCall" or "inviteModecall". beforeCreate claims the audio mode,
 * audio focus, both receivers and the proximity sensor. initView then builds the render view, the
 * beauty renderer and one CallOperationListener shared by the top and bottom views, and it starts
 * the call flow once microphone and camera permissions are in place. Progress then arrives as
 * EventBus events and broadcasts, which switch the views, start timers and end or recycle the
 * call. callMode, callDirection, callId and callConnected are mutable state shared by these
 * handlers, and three java.util.Timer countdowns post back through mHandler or runOnUiThread.
 */
package com.mm.michat.call.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.faceunity.nama.FURenderer;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AnimationFactory;
import unnamed.AppStateHelper;
import unnamed.AudioCallEndEvent;
import unnamed.AudioFocusManager;
import unnamed.BlurTransformation;
import unnamed.C2CSender;
import unnamed.CallAcceptedEvent;
import unnamed.CallActivityDestroyedEvent;
import unnamed.CallDeviceController;
import unnamed.CallEstablishedEvent;
import unnamed.CallInterceptHelper;
import unnamed.CallInviteManager;
import unnamed.CallManager;
import unnamed.CallMessageInfo;
import unnamed.HeadsetCallback;
import unnamed.CallOperationListener;
import unnamed.CallPeerHolder;
import unnamed.CallTextHolder;
import unnamed.CallQuitEvent;
import unnamed.CallNotifyInfo;
import unnamed.CallSessionInfo;
import unnamed.CallSignalMessage;
import unnamed.CallStateManager;
import unnamed.CallTimeEvent;
import unnamed.CallTypeInfo;
import unnamed.CameraStatusEvent;
import unnamed.CallVoiceRecorder;
import unnamed.ChatMessageEvent;
import unnamed.ChatMessageParser;
import unnamed.CloseEvent;
import unnamed.ConfigKeys;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ClickUtil;
import unnamed.FileLogger;
import unnamed.FloatPermissionChecker;
import unnamed.GiftApi;
import unnamed.GiftPopup;
import com.bumptech.glide.Glide;
import unnamed.ImInitializer;
import unnamed.Logger;
import unnamed.MediaPlayerRegistry;
import unnamed.MessageDialog;
import unnamed.OpenStatusHolder;
import unnamed.FloatPermissionCallback;
import unnamed.PermissionUtil;
import unnamed.PickerStyle;
import unnamed.PlayerSettings;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.RefreshInfoEvent;
import unnamed.ResponseCallback;
import unnamed.RingtoneHelper;
import unnamed.SchemeRouter;
import unnamed.ScreenOrientationHelper;
import unnamed.SingleButtonDialog;
import unnamed.VolumeKeyHelper;
import unnamed.AudioPlayer2;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserInfoCache;
import unnamed.UserProfileNavigator;
import unnamed.UserRelationApi;
import unnamed.UserSession;

public class CallVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {
    private static final String TAG = CallVideoActivity.class.getSimpleName();
    /**
     * 视频播放器页面AudioManager 状态
     **/
    public static AudioManager audioManager = null;
    /**
     * The values 3, 4 and 5 match the literal cases in onRequestPermissionsResult: 3 shows the
     * microphone dialog, 4 the camera dialog and 5 both. The permission chain in initView uses the
     * separate codes 1001 and 1002.
     */
    private final int permissionRequestAudio = 3;
    private final int permissionRequestCamera = 4;
    private final int permissionRequestBoth = 5;
    /**
     * Bound to the looper of the thread that builds the activity. The camera-switch, camera-reopen
     * and release paths post FURenderer surface resets here, so they run later on that looper
     * rather than inline.
     */
    private Handler uiHandler = new Handler(Looper.myLooper());
    private FURenderer faceRenderer;
    private MyBeautyControlView beautyControlView;
    private CallVideoTopView topView;
    private CallAudioCenterView centerView;
    private CallBottomView bottomView;
    private LinearLayout beautyDetailLayout;
    private LinearLayout controlLayout;
    private LinearLayout dialingLayout;
    private RelativeLayout callLayout;
    private TextView serverHintView;
    private boolean beautyPanelShown = false;
    private boolean controlsVisible = true;
    /**
     * Set true by showInCallView when the user accepts and by onCallEstablished. It is passed to
     * every CallManager.setAudioRoute call in this class, decides whether Packup may minimize, and
     * picks which branch of dispatchTouchEvent runs. resetCallState and onDestroy set it back to
     * false.
     */
    boolean callConnected = false;
    /**
     * setMode(1) turns the speaker off and any other value turns it on. initSpeakerState, by
     * contrast, stores 1 after turning the speaker on and 0 after turning it off, so the stored
     * value depends on which of the two wrote it last.
     */
    private int speakerMode = 0;
    /**
     * Auto-hide countdown for the in-call controls, in timer ticks of 1000 ms. startTouchTimer
     * decrements touchCountdown from 5, and the controls hide at 0, about 5 s after the last
     * reset. stopTouchTimer restores it to touchTimeoutSeconds, and each system-tips event adds
     * another 5, so an event arriving at 3 raises the count to 8.
     */
    int touchTimeoutSeconds = 5;
    int touchCountdown = touchTimeoutSeconds;
    Timer touchTimer = null;
    /**
     * Caller-side wait for the IM login flag. startLoginWait ticks loginWaitSeconds down from 8
     * once per second. It posts message 5 as soon as MiChatApplication.flagH is true, or message 6
     * (the network error dialog) once the count reaches 0. cancelLoginWait resets it to 8.
     */
    Timer loginWaitTimer = null;
    int loginWaitSeconds = 8;
    CallSystemTipsBean systemTipsBean = null;
    /**
     * Sizes tipTextViews and caps the shared tips list in showSystemTips. The three slots are
     * bound to txt_joke, txt_error and txt_notice in initSystemTipsView.
     */
    int tipsMaxCount = 3;
    private LinearLayout systemTipsLayout;
    TextView[] tipTextViews = new TextView[tipsMaxCount];
    /**
     * Audio mode in effect when the screen opened. initAudioMode captures it before switching to a
     * communication mode, and onDestroy writes it back to AudioManager.
     */
    int savedAudioMode = 0;
    /**
     * Makes the normal-mode Accept action run its accept steps once; a second tap only reposts
     * CallAcceptedEvent. resetCallState clears it when an invite-mode session recycles the screen
     * for another call, and onDestroy clears it too.
     */
    private boolean acceptHandled = false;

    //视频悬浮窗模式
    private boolean serviceBound = false;
    /**
     * Set to 1 when Packup has requested the floating-window permission. The next onResume retries
     * minimizeToFloatWindow if the permission is now granted, then sets this back to 0 whether or
     * not it was.
     */
    private int resumeFloatPending = 0;

    /**
     * Time in ms of the last accept. Hangup ignores taps that come within 2000 ms of it, so an
     * accept at t followed by a hangup tap at t+1500 ms does nothing.
     */
    long lastAcceptTime = 0;
    /**
     * Records the local camera off state set by the CloseCamear action, alongside the
     * camera_status message sent to the peer.
     */
    private boolean cameraClosed = false;
    private TextView cameraTipsText;

    /**
     * Gift catalogue bound to giftPager. loadGifts fills it from the cached JSON or, failing that,
     * from GiftApi, and SendGift binds it again each time the popup opens.
     */
    private GiftsListsInfo giftsInfo;
    /**
     * 礼物列表
     **/
    private SendGiftsViewPager2 giftPager;
    /**
     * A new popup is created around giftPager on each SendGift action; onPause and onDestroy
     * dismiss the latest one.
     */
    private GiftPopup giftPopup;
    //礼物变量
    private SendGiftsViewPager2 giftPager2;

    /**
     * 直播传来参数
     **/
    private String inMode = "", calledTips = "", callPrice = "", callFrom = "", calledTipsText = "";
    /**
     * True only when the peer info JSON carries isMode "1". An Accept taken while a live show is
     * on screen then reports EVENT_ACCEPT_IN_LIVE.
     */
    private boolean specialMode = false;
    /**
     * 视频SurfaceView
     **/
    private AVRootView avRootView;


    /**
     * Limit in seconds for one call placed by this user. The CallTimeEvent handler compares
     * elapsed ms / 1000 against it, so with a value of 600 the caller hangs up once 600000 ms have
     * elapsed.
     */
    int maxCallTime;
    /**
     * -1 means unknown, 1 means this user placed the call and 0 means this user received it.
     * reportHangup calls order the two user ids by this value. endCall, onRemoteCallEnd and
     * checkBeforeCall can change it mid-session.
     */
    private int callDirection = -1;

    /**
     * Sensor
     **/
    private SensorManager sensorManager;
    private ImageView bgHeadImage;
    private ShanaiShortVideoView videoView;
    private SendCallCustomParam callCustomParam;
    MediaPlayerRegistry shortVideoHolder;
    /**
     * Either "normalModeCall" or "inviteModecall". It starts as normal and is replaced from the
     * intent. It flips to invite mode when an inviting session ends a call, and to normal mode
     * when an invite is accepted through checkBeforeCall.
     */
    String callMode = "normalModeCall";

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scheduled 10 s after the call connects. Each run calls hasDuplicateSession; if that returns
     * false, the task reschedules itself 10 s later. The check therefore repeats every 10 s until
     * a duplicate is found or cancelCallbacks removes it at call end or in onDestroy.
     */
    private Runnable connectCheckTask = new Runnable() {
        @Override
        public void run() {
            if (hasDuplicateSession()) {
                mMainHandler.removeCallbacks(connectCheckTask);
            } else {
                mMainHandler.postDelayed(this, 10000L);
            }
        }
    };
    /**
     * Number of preview frames still to pass undrawn before beauty drawing resumes; the frame
     * callback draws only while this is negative. Setting it to 3 drops 4 frames (3, 2, 1 and 0
     * each decrement, then -1 draws). Its initial 0 drops the first frame.
     */
    private int pendingFrameSkips;

    /**
     * Looks for callId among the keys of the app-wide idToNameMap whose mapped name equals
     * friendId. A match ends the call, logs and reports the hangup with the ids ordered by
     * callDirection, and returns true. For example, a map of {1234 → "u1"} with callId 1234 and
     * friendId "u1" hangs up, while the same key mapped to "u2" leaves isdup false and the loop
     * continues. If either map is empty, it returns false without scanning.
     */
    public boolean hasDuplicateSession() {
        if (MiChatApplication.getInstance().idToValueMap.size() == 0 || MiChatApplication.getInstance().idToNameMap.size() == 0)
            return false;
        boolean isdup = false;
        for (Object key : MiChatApplication.getInstance().idToNameMap.keySet()) {
            isdup = key.equals(callId);

            Logger.d("sampleuser", "比对mCallId:" + callId + "和map" + key + "是否相同= " + isdup);

            if (isdup) {
                isdup = MiChatApplication.getInstance().idToNameMap.get(key).equals(friendId);
                if (isdup) {
                    Logger.d("sampleuser", "检查到相同的话单ID和通话人= " + isdup);
                    endCall();
                    FileLogger.warn(TAG, "相同的话单ID挂断");
                    if (callDirection == 1) {
                        ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "相同的话单ID挂断", "5");
                    } else if (callDirection == 0) {
                        ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "相同的话单ID挂断", "5");
                    }
                    return isdup;
                } else {
                    Logger.d("sampleuser", "检查到相同的话单ID和通话人= " + isdup);
                }
            }

        }

        return isdup;
    }

    /**
     * Bound in minimizeToFloatWindow; the connect callback only fetches the service from its
     * LocalBinder. onRestart and onDestroy unbind it only while serviceBound is true, so
     * unbindService is not called for a connection that was never made.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) service;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    CallOperationListener controlListener;
    /**
     * 邀请呼叫主叫用户信息
     **/
    InviteCalledUserInfo inviteUserInfo = null;
    /**
     * Seconds an invited callee may leave the invitation ringing. startInviteTimer counts it down
     * from 45 once per second and posts message 8 (onInviteTimeout) at 0; cancelInviteTimer puts
     * it back to 45.
     */
    int inviteRingSeconds = 45;
    Timer inviteRingTimer = null;

    @Override
    protected void beforeCreate(Bundle savedInstance) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstance);
        ScreenOrientationHelper.init(this);
        // Reapplies the system brightness to this window whenever the setting changes; onDestroy
        // unregisters the observer.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true, brightnessObserver);

        // Copies the system brightness, as a 0..1 fraction from getScreenBrightness, onto the
        // window, so the proximity sensor can restore it after blanking the screen.
        brightness = getScreenBrightness();
        ScreenOrientationHelper.setBrightness(this, brightness);
        ScreenOrientationHelper.acquireWakeLock();

        registerReceiver();
        initAudioMode();
        registerSensor();
        // Audio focus is requested with a listener that only logs changes; onDestroy abandons it.
        AudioFocusManager.getInstance().requestFocus(audioFocusListener);
        AudioFocusManager.getInstance().setFocusType(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

    }

    /**
     * Registers two receivers. HeadsetReceiver handles headset plug broadcasts and reports back
     * through setMode. MessageChangeReceiver handles the app's "callStateAction131" broadcast and
     * rejects the call when the named user is the host.
     */
    void registerReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);

        messageReceiver = new MessageChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        registerReceiver(messageReceiver, intentFilter);
    }

    /**
     * Each receiver is unregistered only if it was created. The try/catch absorbs the exception
     * Android throws for a receiver that is not registered.
     */
    void unregisterReceivers() {
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
            if (messageReceiver != null) {
                unregisterReceiver(messageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HeadsetReceiver headsetReceiver;

    MessageChangeReceiver messageReceiver;


    @Override
    public void setMode(int mode) {
        Log.i(TAG, "callback = " + mode);
        speakerMode = mode;
        if (speakerMode == 1) {
            deviceController.setSpeakerEnabled(false);
            CallManager.getInstance().setAudioRoute(audioManager, false, callConnected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            deviceController.setSpeakerEnabled(true);
            CallManager.getInstance().setAudioRoute(audioManager, true, callConnected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);

        }
    }

    /**
     * Saves the current mode before switching so onDestroy can restore it. API 11 and up uses
     * MODE_IN_COMMUNICATION, and older devices use MODE_IN_CALL. The volume keys stay tied to the
     * voice-call stream for the life of the screen.
     */
    private void initAudioMode() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        savedAudioMode = audioManager.getMode();
        Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + "-----" + audioManager.getMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ///专为通信设计的模式
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Listens to the proximity sensor at normal rate; the try/catch covers devices where the
     * sensor lookup or registration fails. onSensorChanged blanks the screen when something is
     * near.
     */
    void registerSensor() {

        try {
            sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("ILiveSDKManager", "video " + " onCreate   start ok");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Logger.e("ILiveSDKManager", "video " + " onCreate   start end");

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        callMode = intent.getStringExtra("CallMode");
        inviteUserInfo = (InviteCalledUserInfo) intent.getSerializableExtra("InviteCalledUserInfo");
        mCallType = intent.getIntExtra("CallType", 2);
        callDirection = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);

        inMode = intent.getStringExtra("inmode");
        if (StringUtils4.isEmpty(inMode))
            inMode = "";

        calledTips = intent.getStringExtra("calledTips");
        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");
        // Publishes the direction and peer id in static fields of CallPeerHolder; checkBeforeCall
        // reads the peer id back as the user to call.
        CallPeerHolder.callDirection = callDirection;
        CallPeerHolder.peerId = friendId;

        FileLogger.info(TAG, "getIntentData");
        Logger.d("getIntentData--AcceptUserInfo" + acceptUserInfo);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        Logger.log(TAG, "onRestart");

        //从视频流窗口模式回来回复摄像头
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
            initAvRootView2(false);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(TAG, "onStart");
    }

    @Override
    protected void initView() {
        super.initView();
        Logger.d("initView");
        cameraTipsText = (TextView) findViewById(R.id.txt_dst_camear_status_tips);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        bgHeadImage = (ImageView) findViewById(R.id.iv_bgheadpho);
        videoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        centerView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        bottomView = (CallBottomView) findViewById(R.id.callBottomView);

        beautyDetailLayout = (LinearLayout) bottomView.findViewById(R.id.ll_beautifuldetail);
        controlLayout = (LinearLayout) bottomView.findViewById(R.id.ll_control_layout);
        dialingLayout = (LinearLayout) bottomView.findViewById(R.id.ll_dialingsimulater_call);
        callLayout = (RelativeLayout) topView.findViewById(R.id.ll_call_layout);
        serverHintView = (TextView) this.findViewById(R.id.tv_serverhint);

        try {
            // loadGifts needs bottomView and friendId to be set already. The controller must exist
            // before the views receive it through setCallControl below.
            loadGifts();
            //构造Controller
            deviceController = new CallDeviceController(avRootView);
            parseCustomParams();
            initAvRootView2(false);
            initBeautyView();
            initSystemTipsView();
            bottomView.setCallControl(deviceController);
            topView.setCallControl(deviceController);
            bottomView.callAcceptView.setCallControl(deviceController);

            // The same listener serves the top and bottom views and dispatches on the
            // OperationType it receives.
            controlListener = new CallOperationListener() {
                @Override
                public void onOperation(OperationType operation) {
                    switch (operation) {
                        case LoudSpeaker:
                            // Toggles between speaker and earpiece based on the controller's
                            // current state, without touching speakerMode or the speaker icon.
                            if (deviceController.isSpeakerEnabled()) {
                                deviceController.setSpeakerEnabled(false);
                                CallManager.getInstance().setAudioRoute(audioManager, false, callConnected);
                            } else {
                                deviceController.setSpeakerEnabled(true);
                                CallManager.getInstance().setAudioRoute(audioManager, true, callConnected);
                            }
                            break;
                        case Beauty:
                            // Swaps the bottom row with the beauty panel: invite mode hides the
                            // dialing row, normal mode hides the control row. Opening the panel
                            // also stops the auto-hide timer so the panel is not hidden while in
                            // use.
                            if (beautyDetailLayout.getVisibility() == View.GONE) {
                                beautyDetailLayout.setVisibility(View.VISIBLE);
                                if (callMode.equals("inviteModecall")) {
                                    dialingLayout.setVisibility(View.GONE);
                                } else {
                                    controlLayout.setVisibility(View.GONE);
                                }
                                beautyPanelShown = true;
                                stopTouchTimer();
                            } else {
                                beautyDetailLayout.setVisibility(View.GONE);
                                if (callMode.equals("inviteModecall")) {
                                    dialingLayout.setVisibility(View.VISIBLE);
                                } else {
                                    controlLayout.setVisibility(View.VISIBLE);
                                }
                                beautyPanelShown = false;
                            }
                            break;
                        case Muted:
                            deviceController.toggleMic();
                            break;
                        case Packup:
                            // Minimizing is refused in invite mode and before the call connects,
                            // so the floating window only opens for a connected normal-mode call.
                            if(callMode.equals("inviteModecall"))
                            {
                                ToastUtil.show("邀请呼叫模式，不支持窗口最小化");
                            }
                            else if(!callConnected)
                            {
                                ToastUtil.show("未接通视频，不支持窗口最小化");
                            }
                            else {
                                minimizeToFloatWindow();
                            }
                            break;
                        case Hangup:
                            // Taps within 2000 ms of the last accept are ignored, so a hangup
                            // button hit just after accepting does not end the call.
                            if (System.currentTimeMillis() - lastAcceptTime > 2000) {
                                FileLogger.warn(TAG, "用户主动手动挂断");
                                endCall();
                                if (callDirection == 1) {
                                    ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "用户主动手动挂断", "4");
                                } else if (callDirection == 0) {
                                    ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "用户主动手动挂断", "4");
                                }
                            }
                            break;
                        case Reject:
                            // An invite-mode reject reports the invite to the server with the
                            // inviter's id and closes the screen without involving CallManager. A
                            // normal-mode reject goes through rejectCall.
                            if (callMode.equals("inviteModecall")) {
                                CallInviteManager.inCall = false;
                                if (inviteUserInfo != null) {
                                    CallInviteManager.getInstance().reportCall(inviteUserInfo.callid, inviteUserInfo.userId, "4");
                                }
                                finishActivity();
                            } else {
                                rejectCall();
                            }
                            break;
                        case ChangeCamera: {
                            // After the camera switches, the FURenderer surface is rebuilt and
                            // told the new facing (camera id 1 maps to 1, anything else to 0).
                            // pendingFrameSkips is set so the next 4 preview frames pass undrawn
                            // while the renderer resets.
                            deviceController.switchCamera();
                            final int cameraId = ILiveRoomManager.getInstance().getActiveCameraId();
                            if (faceRenderer != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        faceRenderer.onSurfaceDestroyed();
                                        faceRenderer.onSurfaceCreated();
                                        faceRenderer.onCameraChange(cameraId == 1 ? 1 : 0, FURenderer.getCameraOrientation(cameraId == 1 ? 1 : 0));
                                        pendingFrameSkips = 3;
                                    }
                                });
                            }

                            break;
                        }
                        case Accept:
                            // In invite mode, the callee accepts by asking the server to place a
                            // real call via checkBeforeCall, which later turns this screen into a
                            // normal-mode caller. The looping intro video and the 45 s invite
                            // countdown stop first. Missing invite data closes the screen.
                            if (callMode.equals("inviteModecall")) {
                                if (inviteUserInfo != null) {
                                    checkBeforeCall(inviteUserInfo.callid);
                                    releaseShortVideo();
                                    cancelInviteTimer();
                                } else {
                                    ToastUtil.show("邀请通话异常");
                                    finishActivity();
                                }
                            } else {
                                if (!acceptHandled) {
                                    // When a live show is on screen, it is asked to close, and
                                    // acceptance is deferred to acceptCallInLiving through message
                                    // 7 instead of entering the room now. Otherwise the accept
                                    // runs inline and stamps lastAcceptTime for the hangup guard.
                                    // Both paths set acceptHandled so repeat taps skip this block.
                                    if (LiveConstants.isLiveShowing) {
                                        LiveConstants.isCallTakeOver = true;
                                        if (specialMode) {
                                            ErrorReporter.getInstance().reportEvent(ErrorReporter.EVENT_ACCEPT_IN_LIVE);
                                        }
                                        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                                        //如果当前有视频通话 需等视频通话退出房间后再请求
                                        mHandler.sendEmptyMessage(7);
                                    } else {
                                        lastAcceptTime = System.currentTimeMillis();
                                        showInCallView();
                                        enterRoomAndAccept();
                                        CallInterceptHelper.clearInterceptCalls();
                                        showSystemTipsLayout();
                                    }
                                    acceptHandled = true;
                                }
                                // Posted on every normal-mode accept tap, including repeats.
                                EventBus.getDefault().post(new CallAcceptedEvent());
                            }
                            break;
                        case CloseCamear:
                            // Turns the local camera off or on and tells the peer with
                            // camera_status "0" or "1". Reopening also rebuilds the beauty surface
                            // for the active camera and drops the next 4 frames, as ChangeCamera
                            // does.
                            if (deviceController.isCameraEnable()) {
                                Logger.d("涉黄提示", " 用户正常关闭摄像头  ");
                                deviceController.setCameraEnable(false);
                                cameraClosed = true;
                                sendCameraStatus("0");
                                bottomView.closeCameraView.setImageResource(R.drawable.call_camera_close_press_icon);
                            } else {
                                Logger.d("涉黄提示", " 用户正常打开摄像头  ");
                                deviceController.setCameraEnable(true);
                                sendCameraStatus("1");
                                cameraClosed = false;
                                bottomView.closeCameraView.setImageResource(R.drawable.call_camera_close_normal_icon);
                                final int cameraId = ILiveRoomManager.getInstance().getActiveCameraId();
                                if (faceRenderer != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            faceRenderer.onSurfaceDestroyed();
                                            faceRenderer.onSurfaceCreated();
                                            faceRenderer.onCameraChange(cameraId == 1 ? 1 : 0, FURenderer.getCameraOrientation(cameraId == 1 ? 1 : 0));
                                            pendingFrameSkips = 3;
                                        }
                                    });
                                }
                            }
                            break;
                        case QuickReply:
                            // The three refusal texts come from the "refusemessage" preferences,
                            // with built-in defaults. Choosing item 1, 2 or 3 sends that text
                            // through sendQuickReply, which also rejects the call.
                            PrefStore instance = new PrefStore("refusemessage");
                            final String refuseOne = instance.getString("refuseone", "现在不方便接电话");
                            final String refuseTwo = instance.getString("refusetwo", "请半小时后再打来");
                            final String refuseThree = instance.getString("refusethree", "亲爱的 先送我礼物哦~");
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1:
                                            sendQuickReply(refuseOne);
                                            break;
                                        case 2:
                                            sendQuickReply(refuseTwo);
                                            break;
                                        case 3:
                                            sendQuickReply(refuseThree);
                                            break;
                                    }
                                }
                            };
                            ActionSheetDialog dialog = new ActionSheetDialog(CallVideoActivity.this)
                                    .builder().setCancelable(false).setCanceledOnTouchOutside(true).setTextColor(Color.parseColor("#333333"))
                                    .addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK, listener)
                                    .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK, listener)
                                    .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK, listener);
                            dialog.show();
                            break;
                        case SendGift:
                            // Taps within 888 ms of the previous one are dropped, and on API 17+ a
                            // finishing or destroyed activity shows nothing.
                            if (ClickUtil.isFastClick(888)) {
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= 17) {
                                if (CallVideoActivity.this.isFinishing() || CallVideoActivity.this.isDestroyed()) {
                                    return;
                                }
                            }
                            int width = DensityUtil.getScreenWidth(CallVideoActivity.this);
                            // Popup height is the screen width minus 32 dp, split into 4 columns,
                            // times 3 rows, plus 61 dp. At 1080 px width and density 3 that is
                            // (1080 - 96) / 4 * 3 + 183 = 738 + 183 = 921 px, using integer
                            // division.
                            int height = (width - DensityUtil.dip2px(CallVideoActivity.this, 32f)) / 4 * 3 + DensityUtil.dip2px(CallVideoActivity.this, 61f);
                            giftPopup = new GiftPopup.Builder(CallVideoActivity.this).setSize(width, height).setView(giftPager)
                                    .setFocusable(false).setBackgroundAlpha(0.7f).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create()
                                    .showAtLocation(bgHeadImage, Gravity.BOTTOM, 0, 0);
                            // The catalogue is bound again only when both a peer id and a loaded
                            // catalogue exist.
                            if (!StringUtils4.isEmpty(friendId) && giftsInfo != null)
                                giftPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                            break;
                        case Follow:
                            // The follow button is shown or hidden from the cached follow state
                            // before the request is sent; followUser hides it once the server
                            // confirms.
                            if (UserInfoCache.isFollowed(friendId))
                                topView.hideFollowButton();
                            else
                                topView.showFollowButton();
                            followUser();
                            break;

                        case FinishInvite:
                            // Leaves invite mode entirely: it clears the inviting flag and call
                            // sequence, stops the heartbeat, posts OpenStatusHolder(false), turns
                            // the camera off and closes the screen.
                            CallInviteManager.getInstance().setCalling(false);
                            CallInviteManager.getInstance();
                            CallInviteManager.setCallSequence(0);
                            CallInviteManager.getInstance().quitHeartbeat();
                            EventBus.getDefault().post(new OpenStatusHolder(false));
                            closeCamera();
                            finishActivity();
                            break;
                    }
                }
            };

            bottomView.setOnControlListener(controlListener);
            topView.setOnControlListener(controlListener);

            // The speaker state is set before updateCallView and before any call starts, so the
            // first audio route matches whether a wired headset is plugged in.
            initSpeakerState();
            updateCallView();
            // The call starts only once both permissions are present. Without the microphone
            // permission, request 1001 is made; with the microphone but no camera, request 1002.
            // The results continue in onPermissionsGranted and onPermissionsDenied.
            if(PermissionUtil.hasPermissions(this,audioPermission))
            {
                Logger.d("PERMISSIONTEST","有语音权限");
                if(PermissionUtil.hasPermissions(this,videoPermission))
                {
                    Logger.d("PERMISSIONTEST","有视频权限");
                    startCallFlow(false);
                }
                else
                {
                    Logger.d("PERMISSIONTEST","没有视频权限，去申请");
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, videoPermission);
                }
            }
            else
            {
                Logger.d("PERMISSIONTEST","没有语音权限，去申请");
                PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", 1001, audioPermission);
            }

            Logger.e("ILiveSDKManager", "video " + "activity start ok");

        } catch (Exception e) {
            Logger.e("ILiveSDKManager", "initview error " + e.getMessage());
        }
    }

    /**
     * Starts the signalling for the current mode and direction. An invite-mode caller only starts
     * the heartbeat and marks itself as inviting. A normal-mode caller places the call at once
     * when flagH is set, or otherwise waits up to 8 s for it via startLoginWait. A callee
     * auto-accepts only when isAuto is true; otherwise it waits for the Accept button.
     */
    private void startCallFlow(boolean isAuto) {
        if (callMode.equals("inviteModecall")) {
            if (callDirection == 1) {
                CallInviteManager.getInstance().startHeartbeat();
                CallInviteManager.getInstance().setCalling(true);
                CallInviteManager.getInstance();
                CallInviteManager.setCallSequence(1);

            } else if (callDirection == 0) {
            }
        } else if (callMode.equals("normalModeCall")) {
            if (callDirection == 1) {
                //主叫拉起通话
                if (MiChatApplication.flagH) {
                    // When inMode is the simulator tag, the call reuses the invite's callid as the
                    // room id, so this path reads inviteUserInfo; other calls pass 0.
                    if(!StringUtils4.isEmpty(inMode)&&inMode.equals(CallInviteManager.simulatorTag))
                    {
                        startCallWithRoom(inviteUserInfo.callid);
                    }
                    else
                    {
                        startCallWithRoom(0);
                    }
                } else {
                    if(!StringUtils4.isEmpty(inMode)&&inMode.equals(CallInviteManager.simulatorTag))
                    {
                        startLoginWait(inviteUserInfo.callid);
                    }
                    else
                    {
                        startLoginWait(0);
                    }
                }
            } else if (callDirection == 0&&isAuto) {
                //被叫自动接通
                playRingAndAutoAccept();
            }
        }
    }

    /**
     * Lays out the screen for the four combinations of mode and direction; any other direction,
     * such as -1, changes nothing.
     */
    private void updateCallView() {
        if (callMode.equals("inviteModecall")) {
            if (callDirection == 1) {
                Logger.d("CallBottomView", "邀请呼叫模式 主叫女方 主叫等待页面");
                // An invite-mode caller sees no peer background or intro video, only the matching
                // status and the dialing row with its camera button.
                bgHeadImage.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                topView.setVisibility(View.VISIBLE);
                topView.hideUserInfo();
                topView.setCallStatus("视频邀请匹配中...");
                topView.setInviteCallTopHeadPho();
                centerView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showDialingState();
                bottomView.showCloseCameraButton();
            } else if (callDirection == 0) {
                Logger.d("CallBottomView", "邀请呼叫模式 被叫方男方 被叫拉起页面");
                bgHeadImage.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                topView.showUserInfo();
                topView.setCallStatus("邀请您进行视频呼叫...");
                topView.setCamearImageVisiable(false);
                centerView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showCalledState();
                bottomView.hideCloseCameraButton();
                Logger.d("邀请呼叫主叫资料" + inviteUserInfo);
                // An invited callee with invite data starts the 45 s ring countdown and shows the
                // inviter's tips, intro video and blurred photo. Without the data, the screen
                // closes at once.
                if (inviteUserInfo != null) {
                    CallInviteManager.inCall = true;
                    startInviteTimer();
                    if (!StringUtils4.isEmpty(inviteUserInfo.call_tips))
                        bottomView.setInviteCalledTips(inviteUserInfo.getCall_tips());
                    if (!StringUtils4.isEmpty(inviteUserInfo.getTalent_video_url())) {
                        // Takes the "callvideo" player from the registry so that releaseShortVideo
                        // later knows to release that entry.
                        shortVideoHolder = MediaPlayerRegistry.getPlayer("callvideo");
                        playVideo(inviteUserInfo.getTalent_video_url());
                    }
                    else
                    {
                        videoView.setVisibility(View.GONE);
                    }

                    if (inviteUserInfo != null && topView != null)
                        topView.bindInviteUser(inviteUserInfo);

                    // The inviter's head photo, blurred, fills the background behind the
                    // invitation controls.
                    if (!StringUtils4.isEmpty(inviteUserInfo.getHeadUrl()))
                        Glide.with(this).load(inviteUserInfo.getHeadUrl()).dontAnimate().bitmapTransform(new BlurTransformation(this, 8, 3)).into(bgHeadImage);

                    Logger.d("邀请呼叫主叫资料 结束");
                } else {
                    Logger.d("邀请呼叫主叫资料为空 退出页面");
                    FileLogger.warn(TAG, "邀请呼叫主叫资料为空，退出页面");
                    finishActivity();
                }
            }
        } else if (callMode.equals("normalModeCall")) {
            if (callDirection == 1) {
                // A normal-mode caller sees the local preview with the peer info and call
                // controls. Bottom mode 1 is the in-call layout, which showInCallView also uses.
                Logger.d("CallBottomView", "正常呼叫模式 主叫 拉起页面");
                bgHeadImage.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                topView.setVisibility(View.VISIBLE);
                topView.showUserInfo();
                topView.showChangeCameraButton();
                topView.setCallStatus("正在接通中，请耐心等待...");
                if (callCustomParam != null && topView != null)
                    topView.bindCallParam(callCustomParam);
                centerView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showControlPanel();
                bottomView.setCallMode(1);
                bottomView.showCloseCameraButton();
            } else if (callDirection == 0) {
                Logger.d("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");
                // A normal-mode callee sees the accept state with the caller's source, price and
                // tips. callFrom and callPrice may hold HTML and are rendered through
                // Html.fromHtml; missing values fall back to a default line or an empty string.
                bgHeadImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
                topView.showUserInfo();
                topView.setCallStatus("对方正视频呼叫您...");
                centerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showAcceptState();
                bottomView.setCallMode(2);
                bottomView.hideCloseCameraButton();

                if (!StringUtils4.isEmpty(callFrom))
                    centerView.setCallStatus(Html.fromHtml(callFrom));
                else
                    centerView.setCallStatus("正在邀请您进行视频聊天~");
                if (!StringUtils4.isEmpty(callPrice))
                    centerView.setCallPrice(Html.fromHtml(callPrice));
                else
                    centerView.setCallPrice("");

                if (!StringUtils4.isEmpty(calledTipsText))
                    centerView.setCallTips(calledTipsText);
                else
                    centerView.setCallTips("");

                if (callCustomParam != null && centerView != null)
                    centerView.bindCallParam(callCustomParam);

                // An open beauty panel is closed so it does not cover the accept controls.
                if (beautyPanelShown) {
                    beautyDetailLayout.setVisibility(View.GONE);
                    beautyPanelShown = false;
                }

                // Without a head photo in the peer info, the bundled login_bg2 image is blurred
                // instead.
                if (callCustomParam != null && !StringUtils4.isEmpty(callCustomParam.headpho))
                    Glide.with(this).load(callCustomParam.headpho).error(R.drawable.login_bg2).dontAnimate().bitmapTransform(new BlurTransformation(this, 8, 3)).into(bgHeadImage);
                else
                    Glide.with(this).load(Integer.valueOf(R.drawable.login_bg2)).dontAnimate().bitmapTransform(new BlurTransformation(this, 8, 3)).into(bgHeadImage);

            }
        }

    }


	@Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode,perms);
        Logger.d("PERMISSIONTEST","requestCode"+requestCode);
        switch (requestCode) {
            case 1001:
                Logger.d("PERMISSIONTEST","拿到录音权限");
                if(PermissionUtil.hasPermissions(this,videoPermission))
                {
                    Logger.d("PERMISSIONTEST","有视频权限 继续呼叫");
                    startCallFlow(false);
                }
                else
                {
                    Logger.d("PERMISSIONTEST","没有视频权限，去申请");
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, videoPermission);
                }
                break;
            case 1002:
                Logger.d("PERMISSIONTEST","拿到摄像头权限");
                startCallFlow(false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode,perms);
        switch (requestCode)
        {
            case 1001:
                Logger.d("PERMISSIONTEST","拒接录音权限");
                if (UserSession.getSex().equals("2")) {
                    Logger.d("PERMISSIONTEST","女 拒接录音权限 弹窗提示");
                    showMicPermissionDialog();
                } else {
                    Logger.d("PERMISSIONTEST","男 拒接录音权限 弹窗提示");
                    showMicPermissionDialog();
                }
                break;
            case 1002:
                Logger.d("PERMISSIONTEST","拒接摄像头权限");
                if (UserSession.getSex().equals("2")) {
                    Logger.d("PERMISSIONTEST","女 拒接摄像头权限 弹窗提示");
                    showCameraPermissionDialog();
                } else {
                    Logger.d("PERMISSIONTEST","男 有麦克风就可呼叫");
                    startCallFlow(false);
                }
                break;
        }
    }

    /**
     * Without a wired headset, the speaker is turned on and speakerMode is stored as 1. With a
     * headset, audio goes to the earpiece and speakerMode is 0.
     */
    public void initSpeakerState() {
        if (!audioManager.isWiredHeadsetOn()) {
            deviceController.setSpeakerEnabled(true);
            speakerMode = 1;
            CallManager.getInstance().setAudioRoute(audioManager, true, callConnected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            speakerMode = 0;
            deviceController.setSpeakerEnabled(false);
            CallManager.getInstance().setAudioRoute(audioManager, false, callConnected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
    }

    /**
     * If the room already renders into this avRootView, the camera is only re-enabled when none is
     * active (-1). With needInitBeauty, the views are also cleared and laid out again and the
     * beauty callback is reinstalled. Otherwise the view is configured for a full-screen local
     * preview and handed to the room manager. Both paths resume the room.
     */
    void initAvRootView2(boolean needInitBeauty) {
        Logger.d("initAVRootView");
        if (ILiveRoomManager.getInstance().getRoomView() != null
                && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1)
                ILiveRoomManager.getInstance().enableCamera(0, true);
            if (needInitBeauty) {
                Logger.d("needInitBeauty");
                avRootView.clearUserView(true);
                avRootView.layoutVideo(true);
                setLocalPreprocess();
            }
            ILiveRoomManager.getInstance().onResume();
        } else {
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            //设置渲染view
            Logger.d("setAutoOrientation");
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true);
            avRootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1)
                ILiveRoomManager.getInstance().enableCamera(0, true);
            ILiveRoomManager.getInstance().onResume();
        }
    }

    /**
     * Builds the FURenderer for input texture type 0, oriented like the back camera. It connects
     * the renderer to the beauty panel so slider changes reach it, loads the stored parameters,
     * then installs the frame callback that feeds it.
     */
    private void initBeautyView() {
        Logger.d("initBeautyView");
        faceRenderer = new FURenderer
                .Builder(this)
                .setInputTextureType(0)
                .setInputImageOrientation(FURenderer.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_BACK))
                .build();

        beautyControlView = bottomView.mybeautyview;
        beautyControlView.setShowToast(false);
        beautyControlView.setOnFaceUnityControlListener(faceRenderer);
        beautyControlView.updateUserParmeter();

        setLocalPreprocess();
    }

    /**
     * Installs a preview callback that passes each local frame through FURenderer; nothing happens
     * while the SDK has no video controller. Each call installs a new callback whose firstFrame
     * starts true, so the renderer surface is created again on its first frame.
     */
    private void setLocalPreprocess() {
        try {
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                Logger.e("initLocalCameraPreview");
                ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(new AVVideoCtrl.LocalVideoPreProcessCallback() {

                    // Per-callback flag: the renderer surface is created once, on the first frame
                    // this callback receives.
                    private boolean firstFrame = true;

                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        if (faceRenderer != null) {
                            if (firstFrame) {
                                faceRenderer.onSurfaceCreated();
                                firstFrame = false;
                            }

                            // Frames are drawn only while pendingFrameSkips is negative; otherwise
                            // the frame passes unchanged and the counter drops by one.
                            if (pendingFrameSkips < 0) {
                                faceRenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 1);
                            } else {
                                pendingFrameSkips--;
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            FileLogger.warn("CallVideoActivity", "error" + e.getMessage());
            Logger.e(e.getMessage());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String newCallMode = intent.getStringExtra("CallMode");
        // A missing CallMode on either side stops here, after the new intent has already been
        // stored with setIntent.
        if (StringUtils4.isEmpty(newCallMode) || StringUtils4.isEmpty(callMode))
            return;
        Logger.log(TAG, "onNewIntent---currCallMode= " + callMode + "---newCallMode= " + newCallMode);
        if (callMode.equals("inviteModecall")) {
            if (newCallMode.equals("normalModeCall")) {
                // An invited callee that receives a real call reports the invite with code "3",
                // then stops the intro video and the ring countdown before the fields are
                // replaced.
                if (callDirection == 0 && inviteUserInfo != null) {
                    CallInviteManager.getInstance().reportCall(inviteUserInfo.callid, inviteUserInfo.userId, "3");
                    releaseShortVideo();
                    cancelInviteTimer();
                }
                callMode = newCallMode;
                callDirection = intent.getIntExtra("isCall", -1);
                friendId = intent.getStringExtra("FriendID");
                hostId = intent.getStringExtra("HostId");
                mCallType = intent.getIntExtra("CallType", 2);
                maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);
                inMode = intent.getStringExtra("inmode");
                if (StringUtils4.isEmpty(inMode))
                    inMode = "";
                callId = intent.getIntExtra("CallId", 0);
                calledTips = intent.getStringExtra("calledTips");
                callPrice = intent.getStringExtra("callPrice");
                callFrom = intent.getStringExtra("callFrom");
                makeUserInfo = intent.getStringExtra("MakeUserInfo");
                callNumbers = intent.getStringArrayListExtra("CallNumbers");
                acceptUserInfo = intent.getStringExtra("AcceptUserInfo");
                parseCustomParams();
                loadGifts();
                // With the auto-accept mode, the callee accepts at once through
                // startCallFlow(true). parseCustomParams may set inMode from the peer JSON before
                // this test.
                if (!StringUtils4.isEmpty(inMode) && inMode.equals(PickerStyle.AUTO_ACCEPT_MODE)) {
                    updateCallView();
                    startCallFlow(true);
                } else {
                    updateCallView();
                    startCallFlow(false);
                }
            } else if (newCallMode.equals("inviteModecall")) {
                // Rebinds the screen to the new inviter, its friend id and direction, then redraws
                // and starts that flow.
                callMode = intent.getStringExtra("CallMode");
                inviteUserInfo = (InviteCalledUserInfo) intent.getSerializableExtra("InviteCalledUserInfo");
                friendId = intent.getStringExtra("FriendID");
                callDirection = intent.getIntExtra("isCall", -1);
                updateCallView();
                startCallFlow(false);
            }
        } else if (callMode.equals("normalModeCall")) {
            Logger.log(TAG, "正常通话模式下，不能更改模式" + newCallMode);
        }
    }

    /**
     * Reads the peer info JSON, preferring makeUserInfo and falling back to acceptUserInfo. From
     * the same JSON it sets specialMode and inMode, and it copies calledTips, callFrom and
     * callPrice when present, overriding the intent values. The accept path also refreshes the
     * cached profile of friendId. A JSON error leaves callCustomParam null, and the views then
     * skip binding it.
     */
    private void parseCustomParams() {
        try {
            Gson gson;
            gson = new Gson();
            if (!StringUtils4.isEmpty(makeUserInfo)) {
                callCustomParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                specialMode = parseModeFromJson(makeUserInfo);
                parseCallExtras(makeUserInfo);

            } else if (!StringUtils4.isEmpty(acceptUserInfo)) {
                callCustomParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                specialMode = parseModeFromJson(acceptUserInfo);
                parseCallExtras(acceptUserInfo);
                UserInfoCache.updateUserInfo(friendId);
            }

        } catch (Exception e) {
            callCustomParam = null;
        }
    }



    /**
     * 通话前调用服务器接口执行对应的检测
     *
     * @param callId
     */
    void checkBeforeCall(int callId) {
        // Asks the server to place a real call to the inviter, with the simulator tag and the
        // invite callid. On success, the max call time comes from the returned extra info or the
        // default, the callee list is filled, and the screen becomes a normal-mode caller before
        // startCallFlow places the call. On failure, the invite flag is cleared and the screen
        // closes.
        CallInviteManager.getInstance().makeCall(this, 1000, CallPeerHolder.peerId, CallInviteManager.simulatorTag, callId, new CallInviteManager.CallCheckCallback() {
            @Override
            public void onCheckSuccess(String extraInfo) {
                // The check completes asynchronously, so a screen that has already closed drops
                // the result.
                if (isDestroyed() || isFinishing())
                    return;
                Log.i(TAG, " remote getBeforCallCheck data = " + extraInfo);
                CallMessageInfo msgExtraInfo = ChatMessageParser.parseCallMessage(extraInfo);
                mCallType = 2;
                if (msgExtraInfo != null) {
                    maxCallTime = msgExtraInfo.getMaxCallTime();
                } else {
                    maxCallTime = MiChatActivity.DEFAULT_MAX_CALL_TIME;
                }

                // Makes sure callNumbers holds the peer at index 0, because startCallWithRoom
                // dials only when the list is non-empty.
                if (callNumbers == null) {
                    callNumbers = new ArrayList<>();
                    callNumbers.add(CallPeerHolder.peerId);
                } else if (callNumbers.size() == 0) {
                    callNumbers.add(CallPeerHolder.peerId);
                }
                // From here on the screen acts as a normal-mode caller, and the simulator tag
                // makes startCallFlow use the invite callid as the room id.
                inMode = CallInviteManager.simulatorTag;
                callMode = "normalModeCall";
                callDirection = 1;
                updateCallView();

                startCallFlow(false);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                CallInviteManager.inCall = false;
                finishActivity();
            }
        });
    }

    /**
     * Runs from message 8 when the 45 s ring countdown ends. It acts only while an invitation is
     * still pending for the callee, reporting code "2" and closing the screen.
     */
    void onInviteTimeout() {
        if (callMode.equals("inviteModecall") && callDirection == 0 && inviteUserInfo != null) {
            CallInviteManager.getInstance().reportCall(inviteUserInfo.callid, CallPeerHolder.peerId, "2");
            finishActivity();
        }
    }

    /**
     * Plays the intro video in a loop with render type 4 and the video cache directory; an empty
     * path hides the view instead.
     */
    void playVideo(String videoPath) {
        Logger.d("playVideo" + videoPath);
        if (videoView == null)
            videoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        if(StringUtils4.isEmpty(videoPath))
            videoView.setVisibility(View.GONE);
        else
        {
            PlayerSettings.setRenderType(4);
            videoView.setKey("callvideo");
            videoView.setLooping(true);
            videoView.setUp(videoPath, true, FileUtil.getFileByPath(FileUtil.VIDEO_CACHE_PATH), "");
            videoView.startPlay();
        }

    }

    /**
     * Clears the invite flag, hides and releases the player, and releases the "callvideo" registry
     * entry if one was taken. Called on accept, when a real call replaces the invite, and in
     * onDestroy.
     */
    void releaseShortVideo() {
        try {
            CallInviteManager.inCall = false;
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
                videoView.release();
            }
            if (shortVideoHolder != null)
                MediaPlayerRegistry.release("callvideo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the gift pager and animation, then binds a catalogue for the peer. It tries the
     * GIFT_CACHE preferences under the W_TAG key first, then GiftApi, and if that fails, the cache
     * under the CALL_TYPE key. Without a peer id, the gift button is hidden and no catalogue
     * loads.
     */
    private void loadGifts() {
        try {
            giftPager = new SendGiftsViewPager2(this, getSupportFragmentManager());
            giftAnimation = new ChatGiftAnimation(this);
            if (!StringUtils4.isEmpty(friendId)) {
                bottomView.showSendGiftsButton();
                PrefStore prefStore = new PrefStore(PrefsNames.GIFT_CACHE);
                String giftsFromSp = prefStore.getString(ConfigKeys.Gift.GIFT_LIST + PickerStyle.W_TAG, "");
                giftsInfo = GiftsListsInfo.PaseJsonData(giftsFromSp);
                if (giftsInfo != null)
                    giftPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                else {
                    GiftApi api = new GiftApi();
                    api.getGiftList("0", PickerStyle.CALL_TYPE, friendId, new ResponseCallback<GiftsListsInfo>() {
                        @Override
                        public void onSuccess(GiftsListsInfo giftsListsInfo) {
                            giftsInfo = giftsListsInfo;
                            giftPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            PrefStore prefStore = new PrefStore(PrefsNames.GIFT_CACHE);
                            String giftsFromSp = prefStore.getString(ConfigKeys.Gift.GIFT_LIST + PickerStyle.CALL_TYPE, "");
                            giftsInfo = GiftsListsInfo.PaseJsonData(giftsFromSp);
                            if (giftsInfo != null)
                                giftPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                        }
                    });
                }

            } else {
                bottomView.hideSendGiftsButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Auto-accept path for a callee. It replaces any ringing with the connected tone and clears
     * the one-shot auto-accept flag. It then runs the same accept steps as the Accept button,
     * without the live-show check.
     */
    private void playRingAndAutoAccept() {
        try {
            AudioPlayer2.stop();
            AudioPlayer2.play(AudioPlayer2.CONNECTED_TONE);

            if (RingtoneHelper.isAutoAccept()) {
                RingtoneHelper.setAutoAccept(false);
                Logger.log(TAG, "自动接通的情况下 给出铃声提示2");
            }

        } catch (Exception e) {
            Logger.e("PlayMedia play=" + e.getMessage());
        }
        lastAcceptTime = System.currentTimeMillis();
        showInCallView();
        enterRoomAndAccept();
        CallInterceptHelper.clearInterceptCalls();
        showSystemTipsLayout();
        EventBus.getDefault().post(new CallAcceptedEvent());
    }

    /**
     * Runs when the call state event reports status 3. It stops the invite countdown, sets the
     * communication audio mode again, and applies the speaker choice to the SDK and the system
     * route. It then records the call id, moves the remote video to the main slot, and starts the
     * call timer that drives CallTimeEvent.
     */
    public void onCallEstablished(int callid) {
        try {
            FileLogger.info(TAG, "onCallEstablish callId = " + callid);
            cancelInviteTimer();
            ImInitializer.checkState();
            EventBus.getDefault().post(new CallEstablishedEvent());
            callConnected = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ///专为通信设计的模式
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }

            // Output mode 1 is used with the speaker on and 0 with the earpiece, matching the
            // route passed to CallManager.
            if (deviceController.isSpeakerEnabled()) {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }
                CallManager.getInstance().setAudioRoute(audioManager, true, callConnected);
                bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
                Logger.d("callControl免提");
            } else {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                CallManager.getInstance().setAudioRoute(audioManager, false, callConnected);
                bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
                Logger.d("callControl听筒");
            }

            callId = callid;
            CallVoiceRecorder.currentCallId = callid;
            // Swapping views 0 and 1 puts the remote video full screen. The loop then places each
            // small view 1 to 9 at the right edge with a 20 px margin, mirrors the one showing
            // this user, and makes it draggable. A tap on a small view swaps it into the main
            // slot.
            avRootView.swapVideoView(0, 1);
            for (int index = 1; index < 10; index++) {
                AVVideoView minorView = avRootView.getViewByIndex(index);
                Log.i(TAG, "minorView11  = " + minorView + " index = " + index);
                minorView.setPosLeft(DensityUtil.getScreenWidth(this) - minorView.getWidth() - 20);
                minorView.autoLayout();
                Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier()))
                    minorView.setMirror(true);
                minorView.setDragable(true);
                final int finalIndex = index;

                minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        avRootView.swapVideoView(0, finalIndex);
                        Log.i(TAG, "index = " + finalIndex);
                        return false;
                    }
                });
            }
            CallPeerHolder.getInstance().setCallType(mCallType);

            bottomView.showControlPanelOnly();

            CallPeerHolder.getInstance().startCallTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deferred accept after a live show was closed, posted as message 7. The render view is
     * reattached first, and the thread waits 100 ms before the room is entered. The take-over flag
     * is cleared at the end.
     */
    void acceptCallInLiving() {
        try {
            initAvRootView2(false);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //接受按钮切换
            showInCallView();
            //接受者进入房间
            enterRoomAndAccept();
            lastAcceptTime = System.currentTimeMillis();
            Logger.d("TokenListener", "acceptCallInLiving +cleanAcceptCallList");
            CallInterceptHelper.clearInterceptCalls();
            showSystemTipsLayout();
            LiveConstants.isCallTakeOver = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the in-call layout as soon as the user accepts, before the call connects:
     * ringtone off, photo hidden, peer info and camera switch shown, control panel only. The
     * close-camera button is offered only to the caller. It also starts the auto-hide countdown.
     */
    protected void showInCallView() {
        try {
            callConnected = true;
            CallManager.getInstance().stopRingtone();
            bgHeadImage.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfo();
            topView.showChangeCameraButton();
            topView.setCallStatus("正在接通中，请耐心等待...");
            centerView.setVisibility(View.INVISIBLE);
            //邀请通话用户接受通话，显示用户姓名简介
            if (callCustomParam != null)
                topView.bindCallParam(callCustomParam);

            bottomView.setVisibility(View.VISIBLE);
            bottomView.showControlPanelOnly();

            bottomView.setCallMode(1);
            if (callDirection == 1)
                bottomView.showCloseCameraButton();
            else
                bottomView.hideCloseCameraButton();

            startTouchTimer();
        } catch (Exception e) {
            Logger.d("showInCallView-error= " + e.getMessage());
        }
    }

    /**
     * Accepts the call inside the right room. Already in a room whose id equals callId, nothing
     * more happens. In another room, the live show is asked to close and the room is quit, and
     * acceptCall2 runs after the quit whether it succeeds or fails. Outside any room, acceptCall2
     * runs immediately.
     */
    protected void enterRoomAndAccept() {
        Logger.d("GraphicRenderMgr", "enterRoom");

        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中 " + "当前正在房间号= " + ILiveRoomManager.getInstance().getRoomId() + "\n房间HostId= " + ILiveRoomManager.getInstance().getHostId());
            if (callId == ILiveRoomManager.getInstance().getRoomId()) {
                Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中=房间号一致");
            } else {
                Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中=房间号不一致");
                //房间内 触发了接起 房间号不一致
                LiveConstants.isCallTakeOver = true;
                EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                        CallManager.getInstance().acceptCall2(callId, hostId, mCallType);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                        CallManager.getInstance().acceptCall2(callId, hostId, mCallType);

                    }
                });
            }
        } else {
            Logger.d("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager.getInstance().acceptCall2(callId, hostId, mCallType);
            Logger.d("GraphicRenderMgr", "acceptCall");

            FileLogger.warn(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + callId);
        }
    }


    /**
     * Hangs up the current call and stops the call timer. If callDurationMs is above 180000 and
     * the peer is not followed, a follow prompt comes first. A sex "2" user who is still inviting
     * gets the screen reset and reused as an invite-mode caller, with a fresh preview and a
     * "layDown" heartbeat; any other case closes the screen.
     */
    protected void endCall() {
        try {
            Logger.e(TAG, "endcall " + callId);

            if (CallPeerHolder.callDurationMs > 180000 && !UserInfoCache.isFollowed(friendId)) {
                UserProfileNavigator.promptFollow(friendId);
            }

            CallManager.getInstance().endCallSilently(callId);
            CallPeerHolder.getInstance().stopCallTimer();

            if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
                //女方挂断
                resetCallState();
                initAvRootView2(true);
                //重新设置美颜参数
                setLocalPreprocess();
                callDirection = 1;
                callMode = "inviteModecall";
                updateCallView();
                startCallFlow(false);
                CallInviteManager.getInstance().sendHeartbeatAction("layDown");
                stopTouchTimer();
                setControlsHidden(false);
            } else {
                if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
                    CallInviteManager.getInstance().setCalling(false);
                    CallInviteManager.getInstance();
                    CallInviteManager.setCallSequence(0);
                    CallInviteManager.getInstance().quitHeartbeat();
                    EventBus.getDefault().post(new OpenStatusHolder(false));
                }
                finishActivity();

                FileLogger.info(TAG, "endCall = " + callId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the per-call fields so the screen can host the next invite-mode call; callNumbers
     * becomes a new empty list rather than null.
     */
    private void resetCallState() {
        callMode = "normalModeCall";
        callDirection = -1;
        friendId = "";
        hostId = "";
        mCallType = 0;
        maxCallTime = 0;
        inMode = "";
        callId = 0;
        calledTips = "";
        callPrice = "";
        callFrom = "";
        makeUserInfo = "";
        callNumbers = new ArrayList<>();
        acceptUserInfo = "";
        acceptHandled = false;
        callConnected = false;
    }

    /**
     * Ends the call using the room manager's current room id, stops the timer and closes the
     * screen. Used when placing the call fails.
     */
    protected void cancelCallAndFinish() {
        try {
            Logger.e(TAG, "endcall " + callId);
            CallManager.getInstance().endCallSilently(ILiveRoomManager.getInstance().getRoomId());
            CallPeerHolder.getInstance().stopCallTimer();
            finishActivity();
            FileLogger.info(TAG, "endCall = " + callId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rejects the call by callId, stops the timer, turns the camera off when unreadCountA is 0,
     * and closes the screen.
     */
    protected void rejectCall() {
        CallManager.getInstance().rejectCall2(callId);
        CallPeerHolder.getInstance().stopCallTimer();
        closeCamera();
        finishActivity();
        FileLogger.info(TAG, "rejectCall = " + callId);
    }


    //主动呼叫独有
    private void startCallWithRoom(int roomId) {
        // Dials only once: callId must still be 0 and there must be at least one number, and the
        // first number is dialled. A result of -1 is treated as failure, which is reported and
        // toasted and then ends the screen through cancelCallAndFinish.
        if (callId == 0 && callNumbers != null && callNumbers.size() >= 1) {
            callId = CallManager.getInstance().makeCall2(audioManager, callNumbers.get(0), mCallType, inMode, calledTips, callPrice, callFrom,roomId);
            if (callId == -1) {
                ErrorReporter.getInstance().reportCallError();
                FileLogger.warn(TAG, "通话异常");
                if (callDirection == 1) {
                    ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "通话异常", "2");
                } else if (callDirection == 0) {
                    ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "通话异常", "2");
                }

                ToastUtil.show("通话异常，请重试");
                cancelCallAndFinish();

            }
        }
    }


    /**
     * Handles the end event for this callId with the same split as endCall. A sex "2" user who is
     * still inviting returns to the invite-mode waiting state; everyone else leaves the screen.
     * endResult is only logged.
     */
    public void onRemoteCallEnd(int callId, int endResult) {

        Logger.e(TAG, "onCallEnd->id: " + callId + "|" + endResult);
        FileLogger.info(TAG, "onRemoteCallEnd->id: " + callId + "|" + endResult);

        CallPeerHolder.getInstance().stopCallTimer();
        if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
            //女方挂断
            resetCallState();
            initAvRootView2(true);
            //重新设置美颜参数
            setLocalPreprocess();
            callMode = "inviteModecall";
            callDirection = 1;
            updateCallView();
            startCallFlow(false);
            CallInviteManager.getInstance().sendHeartbeatAction("layDown");
            stopTouchTimer();
            setControlsHidden(false);
        } else {
            if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
                CallInviteManager.getInstance().setCalling(false);
                CallInviteManager.getInstance();
                CallInviteManager.setCallSequence(0);
                CallInviteManager.getInstance().quitHeartbeat();
                EventBus.getDefault().post(new OpenStatusHolder(false));
            }
            finishActivity();
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Cases 3, 4 and 5 show the matching permission dialogs; other request codes go to the
        // base class.
        switch (requestCode) {
            case 3:
                showMicPermissionDialog();
                break;
            case 4:
                showCameraPermissionDialog();
                break;
            case 5:
                showMicPermissionDialog();
                showCameraPermissionDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Neither button lets the call continue without a microphone. After opening the permission
     * settings or cancelling, a callee rejects the call and a caller closes the screen.
     */
    public void showMicPermissionDialog() {
        try {
            final MessageDialog callLiveTimeOutDialog = new MessageDialog(this).builder();
            callLiveTimeOutDialog.setCancelable(false);
            callLiveTimeOutDialog.setTitle("麦克风权限获取失败");
            callLiveTimeOutDialog.setMsg("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            callLiveTimeOutDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=sound", CallVideoActivity.this);
                    if (callDirection == 0) {
                        rejectCall();
                    } else {
                        finishActivity();
                    }
                }
            });
            callLiveTimeOutDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLiveTimeOutDialog.dismiss();
                    if (callDirection == 0) {
                        rejectCall();
                    } else {
                        finishActivity();
                    }
                }
            });
            callLiveTimeOutDialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * First asks any live show to close into the background. Only a sex "2" user leaves the call
     * from this dialog; other users keep the call running without a camera.
     */
    public void showCameraPermissionDialog() {
        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

        try {
            final MessageDialog callLiveTimeOutDialog = new MessageDialog(this).builder();
            callLiveTimeOutDialog.setCancelable(false);
            callLiveTimeOutDialog.setTitle("摄像头启动失败");
            callLiveTimeOutDialog.setMsg("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            callLiveTimeOutDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=camera", CallVideoActivity.this);
                    if (UserSession.getSex().equals("2")) {
                        if (callDirection == 0) {
                            rejectCall();
                        } else {
                            finishActivity();
                        }
                    }
                }
            });
            callLiveTimeOutDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLiveTimeOutDialog.dismiss();
                    if (UserSession.getSex().equals("2")) {
                        if (callDirection == 0) {
                            rejectCall();
                        } else {
                            finishActivity();
                        }
                    }
                }
            });
            callLiveTimeOutDialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Binds the three tip slots and places the tips box under the top bar. The top margin depends
     * on screen width in pixels: up to 720 gets 100, 721 to 1080 gets 150, and wider gets 160.
     */
    void initSystemTipsView() {
        tipTextViews[0] = (TextView) findViewById(R.id.txt_joke);
        tipTextViews[1] = (TextView) findViewById(R.id.txt_error);
        tipTextViews[2] = (TextView) findViewById(R.id.txt_notice);
        systemTipsLayout = (LinearLayout) findViewById(R.id.layout_call_system_msg_tips);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) systemTipsLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (metrics.widthPixels <= 720)
            layoutParams.topMargin = 100;
        else if (metrics.widthPixels > 720 && metrics.widthPixels <= 1080)
            layoutParams.topMargin = 150;
        else
            layoutParams.topMargin = 160;

    }

    /**
     * Puts the icon for "joke", "error" or "notice" to the left of the tip text at 60 x 54 px and
     * makes the slot visible.
     */
    void setSystemTipIcon(int tipIndex, String tag) {
        Drawable drawable = null;
        if (tag.equals("joke"))
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);

        if (tag.equals("error"))
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        if (tag.equals("notice"))
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        drawable.setBounds(0, 0, 60, 54);
        tipTextViews[tipIndex].setVisibility(View.VISIBLE);
        tipTextViews[tipIndex].setCompoundDrawablePadding(5);
        tipTextViews[tipIndex].setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Keeps the newest three tips across events in the static CallSystemTipsBean.tips list and
     * redraws the slots from it, with joke and notice in white and error in red. For example, with
     * two stored tips and two new ones, the list reaches four after the second add and drops its
     * oldest, leaving three. An event with no data only hides the box.
     */
    void showSystemTips(CallSystemTipsBean tipsBean) {
        systemTipsBean = tipsBean;
        if (tipsBean == null || systemTipsLayout == null)
            return;
        int tipsCount = tipsBean.getData().size();
        if (tipsCount == 0)
            systemTipsLayout.setVisibility(View.GONE);
        else {
            if (tipsCount > 0)
                systemTipsLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < tipsCount; i++) {
                // The oldest entry is removed as soon as the list grows past tipsMaxCount.
                CallSystemTipsBean.tips.add(tipsBean.getData().get(i));
                if (CallSystemTipsBean.tips.size() > tipsMaxCount)
                    CallSystemTipsBean.tips.remove(0);
            }
            tipsCount = CallSystemTipsBean.tips.size();
            for (int i = 0; i < tipsCount; i++) {

                if (CallSystemTipsBean.tips.get(i).getType().equals("joke")) {
                    tipTextViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                    tipTextViews[i].setTextColor(Color.rgb(255, 255, 255));
                    setSystemTipIcon(i, "joke");
                }
                if (CallSystemTipsBean.tips.get(i).getType().equals("error")) {
                    tipTextViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                    tipTextViews[i].setTextColor(Color.rgb(255, 0, 0));
                    setSystemTipIcon(i, "error");
                }
                if (CallSystemTipsBean.tips.get(i).getType().equals("notice")) {
                    tipTextViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                    tipTextViews[i].setTextColor(Color.rgb(255, 255, 255));
                    setSystemTipIcon(i, "notice");
                }
            }

        }


    }

    /**
     * Shows the tips box after accept only if tips have already arrived.
     */
    void showSystemTipsLayout() {
        if (systemTipsBean != null && systemTipsLayout != null && systemTipsBean.getData().size() > 0)
            systemTipsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With the overlay permission, the task moves to the back and FloatVideoWindowService is bound
     * with float type 1000, so the call continues in a floating window. Without it, the permission
     * is requested and resumeFloatPending tells onResume to try again.
     */
    void minimizeToFloatWindow() {
        try {
            if (FloatPermissionChecker.getInstance().checkPermission(CallVideoActivity.this)) {
                moveTaskToBack(true);
                Intent intent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
                intent.putExtra(CallPeerHolder.KEY_FLOAT_TYPE, 1000);
                serviceBound = CallVideoActivity.this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                CallPeerHolder.isFloatWindowShown = true;
            } else {
                FloatPermissionChecker.getInstance().requestPermission(this, new FloatPermissionCallback() {
                    @Override
                    public void onRequested() {
                        resumeFloatPending = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("视频最小化不支持此设备");
        }

    }




    /**
     * Maps the isMode string of the peer JSON onto inMode: "1" becomes LIVE_MODE, "2"
     * AUTO_ACCEPT_MODE, and "3" to "7" the numbered PickerStyle codes. Other or missing values
     * leave inMode unchanged. Only "1" makes the method return true.
     */
    boolean parseModeFromJson(String modeJson) {
        boolean isMode = false;
        try {
            JSONObject jsonObject = new JSONObject(modeJson);
            if (jsonObject.has("isMode")) {
                String modeString = jsonObject.getString("isMode");
                if (modeString.equals("1")) {
                    isMode = true;
                    inMode = PickerStyle.LIVE_MODE;
                } else if (modeString.equals("2"))
                    inMode = PickerStyle.AUTO_ACCEPT_MODE;
                else if (modeString.equals("3"))
                    inMode = PickerStyle.IN_MODE_CODE_3;
                else if (modeString.equals("4"))
                    inMode = PickerStyle.IN_MODE_CODE_4;
                else if (modeString.equals("5"))
                    inMode = PickerStyle.IN_MODE_CODE_5;
                else if (modeString.equals("6"))
                    inMode = PickerStyle.IN_MODE_CODE_6;
                else if (modeString.equals("7"))
                    inMode = PickerStyle.IN_MODE_CODE_7;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMode;
    }

    /**
     * Copies calledTips, callFrom and callPrice each only when the JSON has that key, so absent
     * keys keep the values read from the intent.
     */
    private void parseCallExtras(String modeJson) {

        try {
            JSONObject jsonObject = new JSONObject(modeJson);

            if (jsonObject.has("calledTips")) {
                calledTipsText = jsonObject.getString("calledTips");
            }

            if (jsonObject.has("callFrom")) {
                callFrom = jsonObject.getString("callFrom");
            }

            if (jsonObject.has("callPrice")) {
                callPrice = jsonObject.getString("callPrice");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 21+ the task is also removed from recents; older devices only finish the activity.
     */
    private void finishActivity() {
        if (Build.VERSION.SDK_INT >= 21)
            finishAndRemoveTask();
        else
            finish();
    }

    /**
     * Follows the peer through UserRelationApi. On success, the cached follow state becomes "Y"
     * and the button hides; on failure, the server message is shown. Callbacks that arrive after
     * the screen closes are dropped.
     */
    public void followUser() {
        if (!StringUtils4.isEmpty(friendId)) {
            UserRelationApi api = new UserRelationApi();
            api.followUser("callvideo", friendId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (CallVideoActivity.this.isFinishing() || CallVideoActivity.this.isDestroyed())
                        return;
                    UserInfoCache.setFollowState(friendId, "Y");
                    topView.hideFollowButton();
                    ToastUtil.show("关注成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (CallVideoActivity.this.isFinishing() || CallVideoActivity.this.isDestroyed())
                        return;
                    ToastUtil.show(errMsg);
                }
            });
        }
    }

    /**
     * Once the room creates its small views, they are laid out the same way as in
     * onCallEstablished: right-aligned, draggable, mirrored for this user, and swapped into the
     * main slot on tap.
     */
    void setSubViewListener() {
        try {
            avRootView.swapVideoView(0, 1);
            avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
                @Override
                public void onSubViewCreated() {
                    // 将摄像头画面放小放在右上角
                    Log.i(TAG, "onSubViewCreated ");

                    for (int index = 1; index < 10; index++) {
                        AVVideoView minorView = avRootView.getViewByIndex(index);
                        Log.i(TAG, "minorView  = " + minorView + " index = " + index);
                        minorView.setPosLeft(DensityUtil.getScreenWidth(CallVideoActivity.this) - minorView.getWidth() - 20);
                        minorView.autoLayout();
                        Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                        if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier()))
                            minorView.setMirror(true);
                        minorView.setDragable(true);
                        final int finalIndex = index;

                        minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                avRootView.swapVideoView(0, finalIndex);
                                Log.i(TAG, "index = " + finalIndex);
                                return false;
                            }
                        });
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Posted to the UI thread because the touch timer calls it from a Timer thread. Showing brings
     * back the top, bottom and tips areas, but not the center view.
     */
    private void setControlsHidden(final boolean hidden) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    controlsVisible = false;
                    topView.setVisibility(View.INVISIBLE);
                    centerView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    systemTipsLayout.setVisibility(View.GONE);
                } else {
                    controlsVisible = true;
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    systemTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Tapping outside an open panel closes it. During a connected call, tapping outside the
     * controls hides them, and tapping while they are hidden brings them back and restarts the
     * auto-hide countdown. Before connection, a tap outside the beauty panel restores the bottom
     * row for the current mode, or closes the inline gift panel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logger.d("dispatchTouchEvent ");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (callConnected) {
                if (giftPager2 != null && giftPager2.getVisibility() == View.VISIBLE) {
                    if (!isTouchInside(giftPager2, x, y)) {
                        animateGiftPanel(false);
                        controlLayout.setVisibility(View.VISIBLE);
                        setControlsHidden(false);
                        startTouchTimer();
                    }
                } else if (beautyPanelShown) {
                    if (!isTouchInside(beautyDetailLayout, x, y)) {
                        beautyPanelShown = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        setControlsHidden(false);
                        startTouchTimer();
                    }
                } else if (controlsVisible) {
                    if (!isTouchInside(controlLayout, x, y) && !isTouchInside(callLayout, x, y)) {
                        setControlsHidden(true);
                    }
                } else {
                    setControlsHidden(false);
                    startTouchTimer();
                }
            } else {
                if (!callConnected && !isTouchInside(beautyDetailLayout, x, y)) {
                    if (beautyPanelShown) {
                        beautyDetailLayout.setVisibility(View.GONE);
                        if (callMode.equals("inviteModecall")) {
                            dialingLayout.setVisibility(View.VISIBLE);
                        } else {
                            controlLayout.setVisibility(View.VISIBLE);
                        }
                        beautyPanelShown = false;
                    } else if (giftPager2 != null && giftPager2.getVisibility() == View.VISIBLE && !isTouchInside(giftPager2, x, y)) {
                        animateGiftPanel(false);
                        controlLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            onUserInteraction();
        }
        // The event is always offered to the window first, and onTouchEvent then supplies the
        // result whichever way the window dispatch went.
        Window win = getWindow();
        if (win.superDispatchTouchEvent(event)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return onTouchEvent(event);
        } else {
            return onTouchEvent(event);
        }

    }

    /**
     * Hit test in screen coordinates against the measured size, edges included. A view at (0,
     * 1800) measuring 1080 x 120 counts a touch at y = 1920 as inside. A null view is never hit.
     */
    private boolean isTouchInside(View view, int x, int y) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left
                    && x <= right) {
                return true;
            }
        }
        return false;
    }


    /**
     * Volume keys adjust the call volume through VolumeKeyHelper before default handling. Back is
     * consumed, so the key cannot leave the call screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            VolumeKeyHelper.volumeUp(audioManager);

        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            VolumeKeyHelper.volumeDown(audioManager);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * After a user cancels, the preview and beauty callback are rebuilt when a sex "2" user is
     * still waiting as an inviting caller in invite mode.
     */
    public void onUserCancleCallEvent() {
        try {
            Log.e("CallVideoActivity", "onUserCancleCallEvent");
            if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling() && callDirection == 1 && callMode.equals("inviteModecall")) {
                Logger.e("ILVBRoom", "initAVRootView");

                Log.e("CallVideoActivity", "onUserCancleCallEvent111111");
                initAvRootView2(true);
                setLocalPreprocess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A call type event naming "TRTC" ends the invite-mode session of a sex "2" user who is still
     * inviting, and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTypeInfo callVideoTypeEvent) {
        if (callVideoTypeEvent.getCallVersion().equals("TRTC")) {
            if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling() && callMode.equals("inviteModecall")) {
                CallInviteManager.getInstance().setCalling(false);
                CallInviteManager.getInstance();
                CallInviteManager.setCallSequence(0);
                CallInviteManager.getInstance().quitHeartbeat();
                EventBus.getDefault().post(new OpenStatusHolder(false));
                finishActivity();
            }
        }
    }

    /**
     * Same exit as the TRTC case above, triggered by a quit request and without a version check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallQuitEvent quitInviteCallVideoEvent) {
        if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling() && callMode.equals("inviteModecall")) {
            CallInviteManager.getInstance().setCalling(false);
            CallInviteManager.getInstance();
            CallInviteManager.setCallSequence(0);
            CallInviteManager.getInstance().quitHeartbeat();
            EventBus.getDefault().post(new OpenStatusHolder(false));
            finishActivity();
        }
    }

    /**
     * 通话状态监听
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSessionInfo timCallStateEvent) {
        // Call state updates for video calls; events with callMode 1 are skipped. Status 3
        // connects the call and starts the duplicate check after 10 s. Status 4 ends the call only
        // when the id matches callId, and always cancels the repeating tasks. Status 6 reports
        // that the peer hung up and ends the call.
        FileLogger.info(TAG, "TIMCallStateEvent data = " + timCallStateEvent.status);
        Log.i(TAG, "TIMCallStateEvent data = " + timCallStateEvent.status + "---通话类型= " + timCallStateEvent.callMode);
        if (timCallStateEvent.callMode == 1)
            return;
        if (timCallStateEvent.status == 3) {
            //已接通
            onCallEstablished(timCallStateEvent.callid);
            mMainHandler.postDelayed(connectCheckTask, 10000L);

        } else if (timCallStateEvent.status == 4) {

            //通话结束
            Log.e("CallVideoActivity", "onEventBus TIMCallStateEvent");
            Log.e("CallVideoActivity", "onEventBus endResult=" + timCallStateEvent.durationSeconds + "---endInfo" + timCallStateEvent.callToken);
            if (timCallStateEvent.callid == callId) {
                Log.e("CallVideoActivity", "onEventBus 2");
                onRemoteCallEnd(timCallStateEvent.callid, timCallStateEvent.durationSeconds);
            }
            cancelCallbacks();

        } else if (timCallStateEvent.status == 5) {
        } else if (timCallStateEvent.status == 6) {
            ToastUtil.show("对方已挂断");
            endCall();
            if (callDirection == 1) {
                ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "通话接听异常挂断", "6");
            } else if (callDirection == 0) {
                ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "通话接听异常挂断", "6");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudioCallEndEvent onAudioCallEndEvent) {
        if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
            initAvRootView2(true);
            setLocalPreprocess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        FileLogger.info(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed())
                return;
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                showSystemTips(callSystemTipsBean);
                synchronized (this) {
                    // Adds touchTimeoutSeconds under the same lock the timer uses, so a countdown
                    // at 2 becomes 7 and the controls stay up longer while new tips show.
                    touchCountdown += touchTimeoutSeconds;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        // Reacts only to chat messages from the peer. User action 1000 in the description ends the
        // call and reports it. Otherwise, a received text whose second element is a custom element
        // with desc "1" is shown as a refusal dialog, and both its buttons end the call.
        FileLogger.info(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed())
                return;
        }
        ChatMessage chatMessage = chatMessageEvent.getChatMessage();
        if (chatMessage == null || !chatMessage.getSender().equals(friendId))
            return;
        Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
        FileLogger.info(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
        int userAction = ChatMessageParser.getUserActionType(chatMessage.getDesc());
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            FileLogger.info(TAG, "onEventBus  userAction = " + userAction);
            endCall();
            FileLogger.warn(TAG, "收到通话时长消息挂断");
            if (callDirection == 1) {
                ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "收到通话时长消息挂断", "7");
            } else if (callDirection == 0) {
                ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "收到通话时长消息挂断", "7");
            }
        } else {
            try {
                if (chatMessage.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT)
                        && chatMessage.getMessage().getElementCount() > 1L) {
                    Logger.d("callaudio chatMessage", "chatMessage" + chatMessage.getMessage().getElement(1));
                    if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                        String desc = ((TIMCustomElem) chatMessage.getMessage().getElement(1)).getDesc();
                        if (!StringUtils4.isEmpty(desc) && desc.equals("1")) {
                            MessageDialog refuseDialog = new MessageDialog(this).builder();
                            refuseDialog.setTitle("对方暂时不方便接听~");
                            refuseDialog.setMsg(chatMessage.getDesc());
                            refuseDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall();
                                }
                            });
                            refuseDialog.setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall();
                                }
                            });
                            refuseDialog.show();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CameraStatusEvent callVideoCamearEvent) {
        // Reads userId and camera_status from the event JSON. When the user is the peer, "0" marks
        // the peer camera closed and shows the notice; any other value clears both.
        FileLogger.info(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed())
                return;
        }
        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            String userId = "";
            String cameraStatus = "";
            JSONObject jsonObject = new JSONObject(callVideoCamearEvent.json);
            if (jsonObject.has("userId")) {
                userId = jsonObject.getString("userId");
            }
            if (jsonObject.has("camera_status")) {
                cameraStatus = jsonObject.getString("camera_status");
            }
            if (userId.equals(friendId)) {
                if (cameraStatus.equals("0")) {
                    CallPeerHolder.isPeerCameraClosed = true;
                    cameraTipsText.setVisibility(View.VISIBLE);
                } else {
                    CallPeerHolder.isPeerCameraClosed = false;
                    cameraTipsText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallTimeEvent callEvent) {

        // Timer ticks for video calls; callMode 1 is skipped. Type 3 carries elapsed ms: values of
        // 3600000 and above are formatted with hours, lower values as minutes, and the result is
        // shown in the top bar.
        Log.i(TAG, "CallEvent " + callEvent.type + " callEvent time =" + callEvent.time);

        if (callEvent.callMode == 1) {
            return;
        }
        int type = callEvent.type;
        if (type == 1) {
            return;
        } else if (type == 3) {
            long time1 = callEvent.time;
            if (time1 >= 3600000)
                CallStateManager.callDuration = StringUtils4.formatHourTime((int) time1);
            else
                CallStateManager.callDuration = StringUtils4.formatMinuteTime((int) time1);

            topView.setCallStatus("通话时长:" + CallStateManager.callDuration);
            // Only the caller enforces the limit. When it is reached, message 2 ends the call on
            // the handler and the call timer is stopped.
            if (callDirection == 1 && time1 / 1000 >= maxCallTime) {
                //主叫超过时间后挂断 限制了超时
                Log.i(TAG, "超过最大单次通话时长： " + time1);
                mHandler.sendEmptyMessage(2);
                CallPeerHolder.getInstance().stopCallTimer();
            }
        }
    }



    /**
     * Handler on the creating thread's looper, for work posted from timers and callbacks. Message
     * 7 accepts after a live show closes, 6 shows the network error dialog, 5 places the call with
     * the room id in obj, 2 ends the call at the time limit, and 8 handles the invite timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    acceptCallInLiving();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    showErrorDialog(CallVideoActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                case 5:
                    if (msg != null) {
                        // Message 5 from startLoginWait carries the room id, boxed in obj.
                        int roomId = (int) msg.obj;
                        startCallWithRoom(roomId);
                    }
                    else
                        startCallWithRoom(0);
                    break;
                case 2:
                    endCall();

                    FileLogger.warn(TAG, "超过最大时间挂断");
                    if (callDirection == 1) {
                        ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "超过最大时间挂断", "5");
                    } else if (callDirection == 0) {
                        ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "超过最大时间挂断", "5");
                    }
                    break;

                case 8:
                    onInviteTimeout();
                    break;

                default:
                    super.handleMessage(msg);
            }
        }

    };

    /**
     * Sends the chosen text to the host as a call signal message and rejects the call. The
     * one-element array lets the anonymous callbacks share a flag with this method, so rejectCall
     * runs once. The check after send rejects right away unless a callback already ran, and a
     * later callback then finds the flag set.
     */
    protected void sendQuickReply(String sendText) {
        final boolean[] rejected = new boolean[1];
        C2CSender sender = new C2CSender(hostId, TIMConversationType.C2C);
        CallSignalMessage textMessage = new CallSignalMessage(sendText, 1);
        sender.send(textMessage, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ChatMessage msg = (ChatMessage) data;
                Logger.d(msg);
                if (!rejected[0]) {
                    rejected[0] = true;
                    rejectCall();
                }
            }

            @Override
            public void onFail(int code, String desc) {
                //发送失败
                Logger.d(desc);
                if (!rejected[0]) {
                    rejected[0] = true;
                    rejectCall();
                }

            }
        });

        if (!rejected[0]) {
            rejected[0] = true;
            rejectCall();
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        FileLogger.info(TAG, "onResume");
        if (!CallPeerHolder.isFloatWindowShown) {
            ILVCallManager.getInstance().onResume();
        }
        try {
            if (resumeFloatPending == 1) {
                if (FloatPermissionChecker.getInstance().checkPermission(this)) {
                    minimizeToFloatWindow();
                }
                resumeFloatPending = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("视频最小化不支持此设备");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.log(TAG, "onPause");
        FileLogger.info(TAG, "onPause");
        if (!CallPeerHolder.isFloatWindowShown) {
            ILVCallManager.getInstance().onPause();
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        FileLogger.info(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy");
        releaseBeautyRenderer();
        ImInitializer.checkState();
        releaseShortVideo();
        cancelInviteTimer();
        cancelCallbacks();
        acceptHandled = false;
        getContentResolver().unregisterContentObserver(brightnessObserver);
        ScreenOrientationHelper.releaseWakeLock();
        CallManager.getInstance().stopRingtone();
        EventBus.getDefault().unregister(this);
        stopTouchTimer();
        cancelLoginWait();
        unregisterReceivers();
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callConnected = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();
        FloatPermissionChecker.getInstance().release();
        audioManager.setMode(savedAudioMode);
        if (!AppStateHelper.isForeground(MiChatApplication.getInstance())) {
            AppStateHelper.onBackground();
        }
        FileLogger.warn(TAG, "onDestroy end");
        EventBus.getDefault().post(new CallActivityDestroyedEvent());
    }

    /**
     * The beauty surface is released on the ui handler only when unreadCountA is 0; otherwise only
     * a log line is written.
     */
    protected void releaseBeautyRenderer() {
        /**检查音视频通话状态**/
        if (MiChatApplication.unreadCountA != 0) {
            Logger.d("语音 或者 视频通话中  不能关闭摄像头 ");
        } else {
            Logger.d("ILVBRoom", "CALLVIDEOACTIVITY---onDestroyRootView");
            try {
                if (uiHandler != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (faceRenderer != null) {
                                faceRenderer.onSurfaceDestroyed();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logger.e(TAG,"美颜释放error"+e.getMessage());
            }
        }
    }

    /**
     * Turns off the active camera unless unreadCountA is non-zero. Any id other than 1, including
     * -1 for none, maps to 0.
     */
    protected void closeCamera() {
        /**检查音视频通话状态**/
        if (MiChatApplication.unreadCountA != 0) {
            Logger.d("语音 或者 视频通话中  不能关闭摄像头 ");
        } else {
            int cameraId = ILiveRoomManager.getInstance().getActiveCameraId() != 1 ? 0 : 1;
            ILiveRoomManager.getInstance().enableCamera(cameraId, false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0) {//远离
                ScreenOrientationHelper.setBrightness(CallVideoActivity.this, getScreenBrightness());
                Log.i(TAG, "onSensorChanged  leave");
            } else {//靠近
                ScreenOrientationHelper.turnOffScreen(CallVideoActivity.this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Restarts the auto-hide countdown. Any running timer is cancelled and the count reset first,
     * then a new timer ticks every 1000 ms after an initial 100 ms. Each tick checks that its
     * timer is still the current one, so a task from a replaced timer stops acting.
     */
    public synchronized void startTouchTimer() {
        stopTouchTimer();
        final Timer timer = new Timer();
        touchTimer = timer;
        touchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CallVideoActivity.this) {
                    if (touchTimer != timer)
                        return;
                    touchCountdown--;
                    Log.i(TAG, "屏幕触摸 = " + touchCountdown);
                    if (touchCountdown <= 0) {

                        stopTouchTimer();
                        setControlsHidden(true);

                    }
                }

            }

        }, 100L, 1000L);


    }

    /**
     * Cancels and clears the timer and resets the countdown to touchTimeoutSeconds; with no timer
     * running, the count is left as it is.
     */
    public synchronized void stopTouchTimer() {
        try {
            if (touchTimer != null) {
                touchTimer.cancel();
                touchTimer = null;
                touchCountdown = touchTimeoutSeconds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts inviteRingSeconds down once per second from its reset value and posts message 8 at 0,
     * so an untouched invitation times out after about 45 s.
     */
    public void startInviteTimer() {
        cancelInviteTimer();
        inviteRingTimer = new Timer();
        inviteRingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                inviteRingSeconds--;
                Log.i(TAG, "模拟呼叫 = " + inviteRingSeconds);
                if (inviteRingSeconds <= 0) {
                    cancelInviteTimer();
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100L, 1000L);
    }

    /**
     * The count is reset to 45 only when a timer exists, which covers the task cancelling its own
     * timer after reaching 0.
     */
    public void cancelInviteTimer() {
        try {
            if (inviteRingTimer != null) {
                inviteRingTimer.cancel();
                inviteRingTimer = null;
                inviteRingSeconds = 45;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Polls flagH once per second. The first tick decrements 8 to 7; if the login flag is set by
     * then, message 5 places the call with roomId and the wait ends. If the flag is still unset
     * when the count reaches 0 on the eighth tick, message 6 shows the network error.
     */
    public void startLoginWait(final int roomId) {
        cancelLoginWait();
        loginWaitTimer = new Timer();
        loginWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                loginWaitSeconds--;
                Log.i(TAG, "waitLoginIMTimeout = " + loginWaitSeconds + " isLoginOk = " + MiChatApplication.flagH);

                if(loginWaitSeconds>0&&MiChatApplication.flagH)
                {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = roomId;
                    mHandler.sendMessage(msg);
                    cancelLoginWait();
                }

                if (loginWaitSeconds <= 0) {
                    cancelLoginWait();
                    mHandler.sendEmptyMessage(6);
                }

            }
        }, 100L, 1000L);
    }


    /**
     * The dialog's only button ends the call and reports it as a hangup for a caller who was not
     * logged in. The dialog is shown only while the activity is alive.
     */
    void showErrorDialog(Context context, String fullText, String specifyText) {
        SingleButtonDialog dialog = new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, specifyText, new SingleButtonDialog.Listener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
                FileLogger.warn(TAG, "主叫未登录问题挂断");
                if (callDirection == 1) {
                    ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), friendId, String.valueOf(callId), "主叫未登录问题挂断", "1");
                } else if (callDirection == 0) {
                    ErrorReporter.getInstance().reportHangup(friendId, UserSession.getUserid(), String.valueOf(callId), "主叫未登录问题挂断", "1");
                }
            }
        }).setTitleText(fullText).setContentText(specifyText);
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Cancels the login wait and resets the count to 8 so a later wait starts over.
     */
    public void cancelLoginWait() {
        try {
            if (loginWaitTimer != null) {
                loginWaitTimer.cancel();
                loginWaitSeconds = 8;
                loginWaitTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        CallManager.getInstance().endCallSilently(callId);
    }

    /**
     * Observer built with a Handler on the creating thread; each brightness setting change copies
     * the new value to this window.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.d("mBrightnessObserver" + selfChange);
            brightness = getScreenBrightness();
            ScreenOrientationHelper.setBrightness(CallVideoActivity.this, brightness);


        }
    };
    /**
     * Only logs focus changes; no playback or routing changes on transient or permanent loss.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
            }
        }
    };
    /**
     * Counts down a server-imposed black screen once per second. While time remains, the remote
     * view stays hidden and the hint shows the seconds left; at 0, the view is restored and the
     * hint hidden. A countdown of 3 shows 2, then 1, and restores the view on the third run.
     */
    private Runnable blackScreenTask = new Runnable() {

        @Override
        public void run() {
            Logger.d("涉黄提示", " 倒计时= " + blackScreenCountdown);
            blackScreenCountdown--;

            if (blackScreenCountdown <= 0) {
                blackScreenCountdown = 0;
                mMainHandler.removeCallbacks(blackScreenTask);
                avRootView.setVisibility(View.VISIBLE);
                serverHintView.setVisibility(View.GONE);
            } else {
                Logger.d("涉黄提示", " 倒计时继续");
                mMainHandler.postDelayed(this, 1000L);
                serverHintView.setVisibility(View.VISIBLE);
                serverHintView.setText("黑屏处罚时间" + blackScreenCountdown + "秒 ");
            }
        }
    };

    /**
     * Reads the 0 to 255 system setting as a fraction, so 204 becomes 0.8. A missing setting
     * yields 0.8.
     */
    public float getScreenBrightness() {
        float brightness = 0.8f;
        ContentResolver resolver = getContentResolver();
        try {
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            Logger.d("亮度变化" + brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * Removes the duplicate-call check and the black-screen countdown from the main handler;
     * called when the call ends and in onDestroy.
     */
    private void cancelCallbacks() {
        if (connectCheckTask != null) {
            mMainHandler.removeCallbacks(connectCheckTask);
        }
        if(blackScreenTask != null)
        {
            mMainHandler.removeCallbacks(blackScreenTask);
        }
    }

    /**
     * Tells the peer through a C2C custom message whether this camera is on ("1") or off ("0").
     * Send failures are only logged.
     */
    void sendCameraStatus(final String status) {
        try {
            CallVideoCamera callVideoCamera = new CallVideoCamera(UserSession.getUserid(), status);
            CustomMessage customMessage = new CustomMessage(callVideoCamera);
            C2CSender sender = new C2CSender(friendId, TIMConversationType.C2C);
            sender.send(customMessage, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage msg = (ChatMessage) data;
                    Log.i(TAG, "sendCamearCloseMsg onSuccess   " + status);
                }

                @Override
                public void onFail(int code, String desc) {
                    //发送失败
                    Log.i(TAG, "sendCamearCloseMsg onFail   " + status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTextHolder onAndOffCameraEvent) {
        // Applies a server notice for this call. The notice must carry a non-zero callid equal to
        // callId and a userid equal to friendId. Action 1 lifts the black screen at once; actions
        // 2 and 3 hide the remote video, start the countdown from the given seconds, and show the
        // notice text.
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        FileLogger.warn(TAG," hostExceptionOfflineEvent");
        if(onAndOffCameraEvent != null)
        {
            try {
                String json = onAndOffCameraEvent.getText();
                CallNotifyInfo serverEvent = new Gson().fromJson(json, CallNotifyInfo.class);
                int onAndOffCallid = serverEvent.getCallid();
                String hostUid = serverEvent.getUserid();
                Logger.d("涉黄提示", " mCallId= "+callId+"服务器下发callid="+onAndOffCallid);
                Logger.d("涉黄提示", " FriendID= "+friendId+"服务器下发userid="+hostUid);
                if(onAndOffCallid != 0
                        && onAndOffCallid == callId
                        && !StringUtils4.isEmpty(hostUid)
                        && hostUid.equals(friendId)
                        )
                {
                    if(serverEvent.getAction()==1)
                    {
                        Logger.d("涉黄提示"," 服务器打开摄像头");
                        blackScreenCountdown = 0;
                        avRootView.setVisibility(View.VISIBLE);
                        serverHintView.setVisibility(View.GONE);
                        mMainHandler.removeCallbacks(blackScreenTask);

                    }
                    else if(serverEvent.getAction()==2)
                    {
                        Logger.d("涉黄提示"," 服务器关闭摄像头  开始计时");
                        avRootView.setVisibility(View.GONE);
                        blackScreenCountdown = serverEvent.getCountdown();
                        mMainHandler.postDelayed(blackScreenTask,0);

                        showAlert(serverEvent.getText());
                    }
                    else if(serverEvent.getAction()==3)
                    {
                        avRootView.setVisibility(View.GONE);
                        blackScreenCountdown = serverEvent.getCountdown();
                        mMainHandler.postDelayed(blackScreenTask,0);
                        showAlert(serverEvent.getText());
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty text shows nothing; otherwise a one-button dialog displays it.
     */
    public void showAlert(String text) {
        if(!StringUtils4.isEmpty(text))
        {
            final MessageDialog callLiveTimeOutDialog = new MessageDialog(this).builder();
            callLiveTimeOutDialog.setTitle("提示");
            callLiveTimeOutDialog.setMsg(text);
            callLiveTimeOutDialog.setPositiveButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLiveTimeOutDialog.dismiss();
                }
            });
            callLiveTimeOutDialog.show();
        }

    }


    /**
     * brightness holds the last system value as a 0 to 1 fraction. blackScreenCountdown holds the
     * seconds left of a server black screen. animating blocks a new show or hide while one is
     * running.
     */
    private float brightness = 0.8f;
    private int blackScreenCountdown = 0;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    private boolean animating = false;

    /**
     * Sizes the inline gift panel as the width minus 36 dp over 4 columns, times 3 rows, plus 70
     * dp, plus a further 45 dp. At 1080 px and density 3: (1080 - 108) / 4 * 3 + 210 = 939, and
     * 939 + 135 = 1074 px.
     */
    private void initGiftView() {

        initGiftAnimations();

        int height = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 36f)) / 4 * 3 + DensityUtil.dip2px(this, 70f);
        int heightSum = DensityUtil.dip2px(this, 45f) + height;
        giftPager2 = (SendGiftsViewPager2) findViewById(R.id.send_gift_view);
        ViewGroup.LayoutParams layoutParams = giftPager2.getLayoutParams();
        layoutParams.height = heightSum;
        giftPager2.setLayoutParams(layoutParams);
    }

    /**
     * Show pairs a 400 ms fade-in with a 400 ms translation. Hide pairs a 300 ms fade-out with a
     * 200 ms translation, and the end of the hide animation is what sets the panel to GONE.
     */
    private void initGiftAnimations() {
        // show
        showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(AnimationFactory.createAlphaAnimation(400L, 0f, 1f));
        showAnimation.addAnimation(AnimationFactory.createTranslateAnimation(400L, 1f, 0f));
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }
        });

        // hide
        hideAnimation = new AnimationSet(true);
        hideAnimation.addAnimation(AnimationFactory.createAlphaAnimation(300L, 1f, 0f));
        hideAnimation.addAnimation(AnimationFactory.createTranslateAnimation(200L, 0f, 1f));
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (giftPager2 != null)
                    giftPager2.setVisibility(View.GONE);
                animating = false;
            }
        });
    }

    /**
     * Show makes the panel visible immediately and marks it animating; hide leaves it visible
     * until the hide animation ends. Either request is ignored while another animation runs or
     * when the panel is already in the requested state.
     */
    private void animateGiftPanel(final boolean visible) {

        // show
        if (giftPager2 != null) {
            if (visible) {
                if (!animating && giftPager2.getVisibility() == View.GONE) {
                    giftPager2.startAnimation(showAnimation);
                    animating = true;
                    giftPager2.setVisibility(View.VISIBLE);
                }
            } else {
                if (!animating && giftPager2.getVisibility() == View.VISIBLE) {
                    giftPager2.startAnimation(hideAnimation);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshInfoEvent refreshInfoEvent) {
        // Updates the balance shown on the inline gift panel after a gift event; the event is
        // ignored once the activity is finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (CallVideoActivity.this.isFinishing() || CallVideoActivity.this.isDestroyed())
                return;
        }
        if (refreshInfoEvent != null) {
            SendGiftBean sendGiftBean = refreshInfoEvent.getGiftBean();
            if (sendGiftBean != null && !StringUtils4.isEmpty(sendGiftBean.money) && giftPager2 != null)
                giftPager2.setMoneyData(sendGiftBean.money);
        }
    }

    /**
     * Handles the "callStateAction131" broadcast. When its userId matches hostId, the call is
     * rejected by this activity's callId, the timer stops, and the screen closes.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FileLogger.info(TAG, "MessageChangeReceiver");
            String userID = intent.getStringExtra("userId");
            String callid = intent.getStringExtra("callId");
            if (userID != null && userID.equals(hostId)) {
                FileLogger.info(TAG, "MessageChangeReceiver mHostId = " + hostId);
                CallManager.getInstance().rejectCall2(callId);
                CallPeerHolder.getInstance().stopCallTimer();
                finishActivity();
            }
            Log.i(TAG, "onReceive boardcast");
        }

    }


}
