/*
 * Runs the full-screen voice call screen for both sides of a one-to-one call: the dialling side
 * places the call and the receiving side shows accept, reject and quick-reply controls. Setup runs
 * through beforeCreate (window, brightness, receivers, audio mode, proximity sensor, audio focus),
 * then intent parsing and initView, which parses the peer JSON, builds the UI for the call
 * direction and, once the microphone permission is held, dials. Call progress arrives as EventBus
 * events (session state, timer ticks, chat messages, gifts) and as broadcasts, and each one can
 * end the call through endCall, rejectCall or onCallEnded, all of which close the activity. Shared
 * state includes the static callId and audioManager, the CallPeerHolder statics and the connected
 * and callAccepted flags, and onDestroy undoes each registration and restores the saved audio
 * mode.
 */
package com.mm.michat.call.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Color;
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
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AnimationFactory;
import unnamed.AppInstallChecker;
import unnamed.AudioFocusManager;
import unnamed.BlurTransformation;
import unnamed.C2CSender;
import unnamed.CallAcceptedEvent;
import unnamed.CallConnectedEvent;
import unnamed.CallDeviceController;
import unnamed.CallTimeEvent;
import unnamed.CallInterceptHelper;
import unnamed.CallInviteManager;
import unnamed.CallManager;
import unnamed.HeadsetCallback;
import unnamed.CallOperationListener;
import unnamed.CallPeerHolder;
import unnamed.AudioCallEndEvent;
import unnamed.CallSessionInfo;
import unnamed.CallSignalMessage;
import unnamed.CallStateManager;
import unnamed.ChatMessageEvent;
import unnamed.ChatMessageParser;
import unnamed.ClickUtil;
import unnamed.CloseEvent;
import unnamed.ConfigKeys;
import unnamed.CallVoiceRecorder;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileLogger;
import unnamed.FloatPermissionChecker;
import unnamed.GiftApi;
import unnamed.GiftAnimationCallback;
import unnamed.GiftEventHolder;
import unnamed.GiftPopup;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.FloatPermissionCallback;
import unnamed.PermissionUtil;
import unnamed.PickerStyle;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.RefreshInfoEvent;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.ScreenOrientationHelper;
import unnamed.SingleButtonDialog;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserInfoCache;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.VolumeKeyHelper;

/**
 * Also implements SensorEventListener, so the proximity sensor can blank the screen, and
 * HeadsetCallback, so headset plug events can reach setMode.
 */
public class CallAudioActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {

    private static final String TAG = CallAudioActivity.class.getSimpleName();
    // Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int RECEIVER_NOT_EXPORTED = 0x4;
    /**
     * Set to true when the call is accepted locally or the session reports it as connected. It is
     * passed to every audio-route call so CallManager can tell a live call from one that is still
     * ringing. The Packup control also checks it before it allows minimising.
     */
    boolean connected = false;
    /**
     * Static, so onCallConnected and the routing helpers reach the same AudioManager instance. It
     * is assigned in setupAudioManager, which beforeCreate calls before any code that reads it.
     */
    public static AudioManager audioManager = null;
    private ImageView backgroundView;// 背景图
    private SendCallCustomParam callParam;
    private CallAudioCenterView centerView;
    private CallBottomView bottomView;
    /**
     * Headset callbacks write it: in setMode a value of 1 turns the speaker off and any other
     * value turns it on. initSpeakerRoute also writes it, storing 1 when it turns the speaker on
     * because no wired headset is present.
     */
    private int speakerMode = 0;
    /**
     * Window brightness as a fraction from 0 to 1. It is reapplied whenever the proximity sensor
     * reports the phone moved away, and refreshed from the system setting through
     * mBrightnessObserver.
     */
    private float brightness = 0.8F;
    private SensorManager sensorManager;
    MessageChangeReceiver messageChangeReceiver;
    private HeadsetReceiver headsetReceiver;
    private GiftsListsInfo giftsInfo;
    private SendGiftsViewPager2 giftViewPager;

    private GiftPopup popupWindow;

    Timer timer = null;
    int maxCallTime;
    /**
     * Ticks left before the login wait gives up. Each one-second Timer tick in startLoginWait
     * takes one off, and cancelLoginWait sets it back to 8 so a later wait starts fresh.
     */
    int waitLoginCount = 8;
    /**
     * Audio mode that was active before the call changed it. setupAudioManager records it and
     * onDestroy restores it, so other apps get back the mode they were using.
     */
    int savedAudioMode = 0;
    /**
     * Result of bindService in minimizeToFloat. unbindFloatService only unbinds while this is
     * true, because unbinding a connection that is not bound throws.
     */
    private boolean serviceBound = false;
    /**
     * Set to 1 when the overlay permission screen was opened from minimizeToFloat. onResume then
     * tries the minimise again and sets it back to 0.
     */
    private int pendingFloatWindow = 0;

    /**
     * Guards the Accept control so acceptCall runs at most once per screen, even if the button
     * fires again before the UI changes. onDestroy resets it.
     */
    private boolean callAccepted = false;
    /**
     * Time in milliseconds at which the local accept happened, or 0 if none. The Hangup control
     * ignores presses within 2000 ms of it.
     */
    long callStartTime = 0;
    private final int defaultCallType = 3;

    private String inMode = "";
    private SendGiftsViewPager2 giftViewPager2;
    /**
     * Direction from the intent: 1 makes this side dial and report hang-ups with itself as caller,
     * 0 shows the accept UI and reports the peer as caller. The default of -1 matches neither
     * branch, so nothing is dialled or reported.
     */
    private int isCall = -1;
    private AnimationSet showAnimation, hideAnimation;
    /**
     * True while a show or hide animation of the gift panel is running. showGiftView does nothing
     * while it is set, so overlapping animations cannot leave the panel in the wrong visibility.
     */
    private boolean animating;

    String callMode = "normalModeCall";
    /**
     * Values from the intent or the peer JSON that updateCallUi shows on the incoming-call screen.
     * Both callPrice and callFrom are rendered as HTML.
     */
    private String calledTips = "";
    private String callPrice = "";
    private String callFrom = "";
    private String callTips = "";

    /**
     * Stops the periodic duplicate check and drops the Runnable reference. It is called when the
     * call ends and again in onDestroy; the null check makes the second call do nothing.
     */
    private void removeTimeoutCheck() {
        if (timeoutCheck != null) {
            mMainHandler.removeCallbacks(timeoutCheck);
            timeoutCheck = null;
        }
    }

    /**
     * Scans the application-wide map of call ids to peer ids for an entry whose key equals the
     * current callId and whose value equals friendId. On a match it ends the call, reports reason
     * "5" with caller and callee in the order set by isCall, and returns true. If either map is
     * empty it returns false at once. Keys that match the id but not the peer set repet back to
     * false and the scan goes on, so the method returns true only after it has ended the call.
     */
    public boolean isDuplicateCall() {
        if (MiChatApplication.getInstance().idToValueMap.size() == 0 || MiChatApplication.getInstance().idToNameMap.size() == 0)
            return false;
        boolean repet = false;
        Iterator keys = MiChatApplication.getInstance().idToNameMap.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            repet = key.equals(callId);
            Logger.d("devuser", "语音比对mCallId:" + callId + "和map" + key + "是否相同= " + repet);
            if (repet) {
                repet = MiChatApplication.getInstance().idToNameMap.get(key).equals(friendId);
                if (repet) {
                    Logger.d("devuser", "语音检查到相同的话单ID和通话人= " + repet);
                    endCall();
                    FileLogger.writeLogIfEnabled(TAG, "语音相同的话单ID挂断");
                    // Each report call passes the caller first and the callee second. For isCall 1
                    // that is the local user, then friendId; for isCall 0 the two are swapped.
                    if (isCall == 1) {//主叫挂断
                        ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                                "相同的话单ID挂断", "5");
                    } else if (isCall == 0) {//被叫挂断
                        ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                                "相同的话单ID挂断", "5");
                    }
                    return repet;
                }
                Logger.d("devuser", "语音检查到相同的话单ID和通话人= " + repet);
            }
        }
        return repet;
    }

    /**
     * Window setup runs ahead of the super call because Android requires window features to be
     * requested before any content view is set. The registrations that follow are all undone in
     * onDestroy.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenOrientationHelper.init(this);
        ScreenOrientationHelper.lockOrientation(this);
        // Watches the system brightness setting so a change made during the call is copied into
        // this window at once. The initial value is then read and applied.
        getContentResolver().
                registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, mBrightnessObserver);
        brightness = getBrightness();
        ScreenOrientationHelper.setBrightness(this, brightness);
        registerReceiver();
        setupAudioManager();
        registerSensor();
        // Requests transient audio focus so other playback pauses for the call. The listener only
        // logs focus changes; abandonFocus in onDestroy releases the focus.
        AudioFocusManager.getInstance().requestFocus(audioFocusListener);
        AudioFocusManager.getInstance().setFocusType(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    //注册广播
    void registerReceiver() {
        this.headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(this.headsetReceiver, filter);
        //初始化广播接收者并启动
        messageChangeReceiver = new MessageChangeReceiver();
        IntentFilter filter1 = new IntentFilter();
        //指定 BroadcastReceiver 监听的 Action
        filter1.addAction("callStateAction131");
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(messageChangeReceiver, filter1, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(messageChangeReceiver, filter1);
        }
    }

    /**
     * Unregisters both receivers inside one try block. Any exception, such as unregistering a
     * receiver that is not registered, is printed and not rethrown, so onDestroy keeps running.
     */
    void unregisterReceivers() {
        try {
            if (headsetReceiver != null) {
                this.unregisterReceiver(this.headsetReceiver);
            }
            if (messageChangeReceiver != null) {
                this.unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HeadsetCallback entry point. It applies the route in three places: the device controller
     * flag, the system audio route through CallManager and the speaker icon, so all three stay in
     * step.
     */
    @Override
    public void setMode(int mode) {
        Log.i(TAG, "callback = " + mode);
        speakerMode = mode;
        if (speakerMode == 1) {
            deviceController.setSpeakerEnabled(false);
            CallManager.getInstance().setAudioRoute(audioManager, false, connected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            deviceController.setSpeakerEnabled(true);
            CallManager.getInstance().setAudioRoute(audioManager, true, connected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    //初始化播音模块
    private void setupAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedAudioMode = audioManager.getMode();
        Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + audioManager.getMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }


    // 音频焦点变化监听
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:// 获取播放焦点
                    Logger.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS: //失去播放焦点
                    Logger.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //AUDIOFOCUS_LOSS_TRANSIENT 暂时失去焦点
                    Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时失去焦点 可播放
                    Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                default:
                    break;
            }
        }
    };

    // 底部控制栏的操作回调
    CallOperationListener callControlListener = new CallOperationListener() {
        @Override
        public void onOperation(OperationType type) {
            switch (type) {
                // Turns the speaker on or off based on its current state. The SDK output mode is
                // set to 0 when the speaker goes off and 1 when it goes on, and only when the SDK
                // audio controller exists. The system audio route is then set to match.
                case LoudSpeaker:
                    if (deviceController.isSpeakerEnabled()) {
                        deviceController.setSpeakerEnabled(false);
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                        }
                        CallManager.getInstance().setAudioRoute(audioManager, false, connected);
                        break;
                    }
                    deviceController.setSpeakerEnabled(true);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    }
                    CallManager.getInstance().setAudioRoute(audioManager, true, connected);
                    break;
                case Muted:
                    deviceController.toggleMic();
                    break;
                // Minimising needs a connected call, because the floating window has nothing to
                // show while the call is still ringing.
                case Packup:
                    if (!connected) {
                        ToastUtil.show("未接通视频，不支持窗口最小化");
                        break;
                    }
                    minimizeToFloat();
                    break;
                // If a two-person live link is active, the link is asked to close through a
                // CloseEvent, and message 7 makes mHandler run acceptCallDelayed on a later turn
                // of the main loop, after the close has been posted. Otherwise the call is
                // accepted at once. CallAcceptedEvent is posted on every press, even a repeated
                // one.
                case Accept:
                    if (!callAccepted) {
                        if (LiveConstants.isLiveTakeTwoing) {
                            Logger.d("ILiveSDKManager", "isLiveTakeTwoing=" + ILiveRoomManager.getInstance().isEnterRoom());
                            LiveConstants.liveTakeTwoClosing = true;
                            EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            // 先关闭连麦，再延后接听
                            mHandler.sendEmptyMessage(7);
                        } else {
                            callStartTime = System.currentTimeMillis();
                            showConnectingState();
                            acceptCall();
                            CallInterceptHelper.clearInterceptCalls();
                        }
                        callAccepted = true;
                    }
                    EventBus.getDefault().post(new CallAcceptedEvent());
                    break;
                // A hang-up within 2000 ms of a local accept is ignored. callStartTime stays 0 on
                // the dialling side, so the difference is the whole epoch time and the press
                // always ends the call. After an accept at time T, a press at T+1500 is dropped
                // and one at T+2500 ends the call and reports reason "4".
                case Hangup:
                    if (System.currentTimeMillis() - callStartTime > 2000) {
                        endCall();
                        FileLogger.writeLogIfEnabled(TAG, "用户主动手动挂断");
                        if (isCall == 1) {//主叫挂断
                            ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                                    "用户主动手动挂断", "4");
                            break;
                        }
                        if (isCall == 0) {//被叫挂断
                            ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                                    "用户主动手动挂断", "4");
                        }
                    }
                    break;
                case Reject:
                    rejectCall();
                    break;
                // Reads the three stored reply texts, each with its own default. The sheet reports
                // items from 1 to 3 in the order they were added. Picking one sends that text
                // through sendQuickMessage, which then rejects the call.
                case QuickReply: {
                    PrefStore refuseStore = new PrefStore("refusemessage");
                    final String replyOne = refuseStore.getString("refuseone", "现在不方便接电话");
                    final String replyTwo = refuseStore.getString("refusetwo", "请半小时后再打来");
                    final String replyThree = refuseStore.getString("refusethree", "亲爱的 先送我礼物哦~");
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    sendQuickMessage(replyOne);
                                    break;
                                case 2:
                                    sendQuickMessage(replyTwo);
                                    break;
                                case 3:
                                    sendQuickMessage(replyThree);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(CallAudioActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .setItemTextColor(Color.parseColor("#333333"))
                            .addSheetItem(replyOne, ActionSheetDialog.SheetItemColor.BLAK, itemClickListener)
                            .addSheetItem(replyTwo, ActionSheetDialog.SheetItemColor.BLAK, itemClickListener)
                            .addSheetItem(replyThree, ActionSheetDialog.SheetItemColor.BLAK, itemClickListener).show();
                    break;
                }
                // Opens the gift popup only if the last click was more than 888 ms ago and, on API
                // 17 and later where isDestroyed exists, the activity is not closing.
                case SendGift:
                    if (!ClickUtil.isFastClick(888) && (Build.VERSION.SDK_INT < 17
                            || !isFinishing() && !isDestroyed())) {
                        // Height is three gift rows plus 61 dp of chrome, each row a quarter of
                        // the screen width less 32 dp. For a 1080 px screen at density 3: (1080 −
                        // 96) / 4 = 246, times 3 = 738, plus 183 = 921 px.
                        int popupHeight = (DensityUtil.getScreenWidth(CallAudioActivity.this) - DensityUtil.dipToPx(CallAudioActivity.this, 32))
                                / 4 * 3 + DensityUtil.dipToPx(CallAudioActivity.this, 61);
                        popupWindow = new GiftPopup.Builder(CallAudioActivity.this)
                                .setSize(DensityUtil.getScreenWidth(CallAudioActivity.this), popupHeight).setView(giftViewPager)
                                .setOutsideTouchable(false).setBackgroundAlpha(0.7F).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                }).create().showAtLocation(backgroundView, 80, 0, 0);
                        // Data is bound to the pager again with the popup style only when a peer
                        // and a loaded gift list both exist. Otherwise the popup shows whatever
                        // the pager was last given.
                        if (!StringUtils4.isEmpty(friendId) && giftsInfo != null) {
                            giftViewPager.bindData(giftsInfo, friendId, PickerStyle.GIFT_POPUP_TYPE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listens to the default proximity sensor so onSensorChanged can blank the screen near the
     * ear. Failures are caught and printed, so the call screen still opens without a sensor.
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
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    /**
     * Reads the call settings from the launching intent: call type defaults to 1 and max call time
     * to the chat screen's default. The direction and peer are also copied into CallPeerHolder's
     * statics for other components. callPrice and callFrom may later be replaced by parseCallTips.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        callMode = intent.getStringExtra("CallMode");
        mCallType = intent.getIntExtra("CallType", 1);
        isCall = intent.getIntExtra("isCall", -1);
        Log.i(TAG, "getIntentData isCall = " + isCall);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);
        friendId = intent.getStringExtra("FriendID");
        inMode = intent.getStringExtra("inmode");
        calledTips = intent.getStringExtra("calledTips");
        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");
        CallPeerHolder.callDirection = isCall;
        CallPeerHolder.peerId = friendId;
        FileLogger.writeDebugLog(TAG, "getIntentData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * When the user returns from the home screen after minimising, the floating window service is
     * unbound so the call continues in this activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        unbindFloatService();
    }

    /** Unbinds the floating window's service if it is bound. */
    private void unbindFloatService() {
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w(TAG, "unbindFloatService = " + e.toString());
        }
    }

    /**
     * The order matters: the views must be found before loadGiftList uses bottomView, the
     * controller must exist before the bottom view is wired to it, and callParam and the tip
     * fields must be parsed before updateCallUi reads them. An exception at any step is logged and
     * skips the rest, including dialling.
     */
    @Override
    protected void initView() {
        super.initView();
        backgroundView = (ImageView) findViewById(R.id.iv_bgheadpho);
        centerView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        bottomView = (CallBottomView) findViewById(R.id.callBottomView);
        try {
            loadGiftList();
            deviceController = new CallDeviceController();
            parseCallParams();
            bottomView.setCallControl(deviceController);
            bottomView.callAcceptView.setCallControl(deviceController);
            bottomView.setOnControlListener(callControlListener);
            initSpeakerRoute();
            updateCallUi();  // 根据不同的呼叫类型更新ui

            // Without the microphone permission, dialling waits for onPermissionsGranted with
            // request code 1001, and onPermissionsDenied shows the settings dialog instead.
            if (PermissionUtil.hasPermissions(this, audioPermission)) {
                startCallIfLoggedIn(); // 开始拨打电话
            } else {
                PermissionUtil.requestPermissions(this, "语音通话需要麦克风权限", 1001, audioPermission);
            }
        } catch (Exception e) {
            Logger.e("ILiveSDKManager", "initview error " + e.getMessage());
        }
    }

    /**
     * Only the dialling side (isCall 1) starts a call. If IM login has not finished,
     * startLoginWait polls for it and dials through mHandler message 5, or shows an error after 8
     * ticks.
     */
    private void startCallIfLoggedIn() {
        if (isCall == 1) {
            if (MiChatApplication.isLoginOk) {
                startCall();
            } else {
                startLoginWait();
            }
        }
    }

    /**
     * Switches the receiving side from the ringing UI to the connecting UI after a local accept.
     * It marks the call connected, stops the ringtone, shows the control panel and loads a blurred
     * background from the peer's head photo, or the default image if there is none.
     */
    private void showConnectingState() {
        connected = true;
        CallManager.getInstance().stopRingtone();
        centerView.setCallStatus("正在接通中，请耐心等待...");
        bottomView.showControlPanel();
        bottomView.setCallMode(2);
        centerView.bindCallParam(callParam);
        if (callParam != null && !StringUtils4.isEmpty(callParam.headpho)) {
            Glide.with(this).load(callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).
                    bitmapTransform(new BlurTransformation(this, 6, 3)).placeholder(R.drawable.callvideo_headpho).
                    into(backgroundView);
        } else {
            Glide.with(this).load(R.drawable.login_bg2).dontAnimate().
                    bitmapTransform(new BlurTransformation(this, 6, 3)).into(backgroundView);
        }
        bottomView.showControlPanelOnly();
    }

    /**
     * 根据不同的呼叫类型更新ui
     */
    private void updateCallUi() {
        if (isCall == 1) {
            centerView.setCallStatus("正在接通中，请耐心等待...");
            bottomView.showControlPanel();
            bottomView.setCallMode(2);
            centerView.bindCallParam(callParam);
            if (callParam != null && !StringUtils4.isEmpty(callParam.headpho)) {
                Glide.with(this).load(callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).
                        bitmapTransform(new BlurTransformation(this, 6, 3)).placeholder(R.drawable.callvideo_headpho).
                        into(backgroundView);
            } else {
                Glide.with(this).load(R.drawable.login_bg2).dontAnimate().
                        bitmapTransform(new BlurTransformation(this, 6, 3)).into(backgroundView);
            }
        } else if (isCall == 0) {
            centerView.setCallStatus("正在邀请您进行语音聊天~");
            centerView.bindCallParam(callParam);
            bottomView.showAcceptState();
            bottomView.setCallMode(2);
            // An earlier line sets the default invitation text; this one overwrites it when the
            // parsed source text is present.
            if (!StringUtils4.isEmpty(callFrom)) {
                centerView.setCallStatus(Html.fromHtml(callFrom));
            } else {
                centerView.setCallStatus("正在邀请您进行语音聊天~");
            }
            if (!StringUtils4.isEmpty(callPrice)) {
                centerView.setCallPrice(Html.fromHtml(callPrice));
            } else {
                centerView.setCallPrice("");
            }
            if (!StringUtils4.isEmpty(callTips)) {
                centerView.setCallTips(callTips);
            } else {
                centerView.setCallTips("");
            }
            if (callParam != null && !StringUtils4.isEmpty(callParam.headpho)) {
                Glide.with(this).load(callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).
                        bitmapTransform(new BlurTransformation(this, 8, 3)).placeholder(R.drawable.callvideo_headpho).
                        into(backgroundView);
            } else {
                Glide.with(this).load(R.drawable.login_bg2).dontAnimate().
                        bitmapTransform(new BlurTransformation(this, 8, 3)).into(backgroundView);
            }
        }
    }

    /**
     * makeUserInfo and acceptUserInfo come from the base class. Whichever is used also supplies
     * the tip, source and price fields through parseCallTips. On the accepting path the peer's
     * cached profile is looked up, but its return value is not used.
     */
    private void parseCallParams() {
        try {
            Gson gson = new Gson();
            // makeUserInfo takes precedence over acceptUserInfo. If parsing fails, callParam
            // is null, and the UI falls back to the default background.
            if (!StringUtils4.isEmpty(makeUserInfo)) {
                callParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                // 解析提示、来源和价格字段
                parseCallTips(makeUserInfo);
            } else if (!StringUtils4.isEmpty(acceptUserInfo)) {
                callParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                parseCallTips(acceptUserInfo);
                UserInfoCache.get(friendId);
            }
        } catch (Exception e) {
            callParam = null;
        }
    }

    /**
     * Reads only the keys that are present, so a missing key leaves the value from the intent in
     * place. The JSON key "calledTips" fills callTips, not calledTips. Malformed JSON is printed
     * and leaves all three fields unchanged.
     */
    private void parseCallTips(String makeUserInfo) {
        try {
            JSONObject jsonObject = new JSONObject(makeUserInfo);
            if (jsonObject.has("calledTips")) {
                callTips = jsonObject.getString("calledTips");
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
     * Default route at startup: with no wired headset the speaker is turned on and speakerMode
     * becomes 1, and with a headset the speaker stays off and speakerMode becomes 0.
     */
    public void initSpeakerRoute() {
        if (!audioManager.isWiredHeadsetOn()) {
            deviceController.setSpeakerEnabled(true);
            speakerMode = 1;
            CallManager.getInstance().setAudioRoute(audioManager, true, connected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            speakerMode = 0;
            deviceController.setSpeakerEnabled(false);
            CallManager.getInstance().setAudioRoute(audioManager, false, connected);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
    }

    /**
     * Runs from mHandler message 7 after the live link close has been posted. It does the same
     * accept steps as the direct path, then clears liveTakeTwoClosing. Exceptions are printed so
     * the handler keeps working.
     */
    void acceptCallDelayed() {
        try {
            callStartTime = System.currentTimeMillis();
            showConnectingState();
            acceptCall();
            CallInterceptHelper.clearInterceptCalls();
            LiveConstants.liveTakeTwoClosing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Creates the gift pager and animation view, then shows the gift button only when a peer id is
     * known. The cached gift list is used only if the peer's cached profile is less than 1800
     * seconds old. For example, now = 10,000 s and profile timestamp = 8,500 s gives 1,500 <
     * 1,800, so the cache is used. In every other case, including a cache that does not parse, the
     * list is fetched from the network.
     */
    private void loadGiftList() {
        try {
            giftViewPager = new SendGiftsViewPager2(this, getSupportFragmentManager());
            giftAnimation = new ChatGiftAnimation(this);
            if (!StringUtils4.isEmpty(friendId)) {
                bottomView.showSendGiftsButton();
                OtherUserModel user = UserInfoCache.get(friendId);
                long timeStamp = System.currentTimeMillis() / 1000;
                if (user != null && (timeStamp - user.timestamp) < 1800) {
                    PrefStore ps = new PrefStore(PrefsNames.GIFT_PREFS);
                    String giftListData = ps.getString(ConfigKeys.Gifts.GIFT_LIST_KEY + PickerStyle.CALL_TYPE, "");

                    giftsInfo = GiftsListsInfo.PaseJsonData(giftListData);
                    if (giftsInfo != null) {
                        //传当前好友的ID,然后绑定数据
                        if (!friendId.equals("")) {
                            giftViewPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                        }
                    } else {
                        fetchGiftList();
                    }
                } else {
                    fetchGiftList();
                }
            } else {
                bottomView.hideSendGiftsButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the gift list from the server for this peer. If the request fails, the stored copy in
     * preferences is parsed instead. Either way the pager is bound only when parsing produced a
     * list and friendId is not empty.
     */
    private void fetchGiftList() {
        GiftApi api = new GiftApi();
        api.getGiftList("0", PickerStyle.CALL_TYPE, friendId, new ResponseCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                handleGifts(data);
            }

            public void handleGifts(GiftsListsInfo giftlistdata) {
                giftsInfo = giftlistdata;
                //传当前好友的ID,然后绑定数据
                if (!friendId.equals("")) {
                    giftViewPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                /**
                 * 请求失败时从本地缓存读取礼物列表
                 */
                PrefStore ps = new PrefStore(PrefsNames.GIFT_PREFS);
                String giftListData = ps.getString(ConfigKeys.Gifts.GIFT_LIST_KEY + PickerStyle.CALL_TYPE, "");
                giftsInfo = GiftsListsInfo.PaseJsonData(giftListData);
                //传当前好友的ID,然后绑定数据
                if (giftsInfo != null) {
                    if (!friendId.equals("")) {
                        giftViewPager.bindData(giftsInfo, friendId, PickerStyle.VIDEO_TYPE);
                    }
                }
            }
        });
    }

    /**
     * 开始呼叫
     */
    private void startCall() {
        // Dials only when no call id has been given yet and at least one callee number exists.
        // That guard stops the dial from being repeated when mHandler routes to startCall after
        // message 2. If makeCall2 returns -1, the reporter is reset, reason "2" is recorded and
        // endCallOnError closes the screen.
        if (callId == 0 && callNumbers.size() >= 1) {
            callId = CallManager.getInstance().makeCall2(audioManager, callNumbers.get(0), mCallType, inMode, calledTips, callPrice, callFrom, 0);
            if (callId == (-1)) {
                ErrorReporter.getInstance().reset();
                ToastUtil.show("通话异常，请重试");
                FileLogger.writeLogIfEnabled(TAG, "通话异常");
                if (isCall == 1) {//主叫挂断
                    ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                            "通话异常", "2");
                } else if (isCall == 0) {//被叫挂断
                    ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                            "通话异常", "2");
                }
                endCallOnError();
            }
        }
    }

    /**
     * 接听通话，如在直播房间中则先退出房间
     */
    protected void acceptCall() {
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            Logger.d("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager.getInstance().acceptCall2(callId, hostId, mCallType);
        } else {
            Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=" + ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.liveTakeTwoClosing = true;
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
        FileLogger.writeDebugLog(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + callId);
    }

    /**
     * Sends the reject for the current call id, clears the shared peer state and closes the
     * screen. The quick-reply, permission-denied and broadcast paths all end this way.
     */
    protected void rejectCall() {
        CallManager.getInstance().rejectCall2(callId);
        CallPeerHolder.getInstance().clear();
        finishCall();
    }

    /**
     * Runs when the session reports the call as connected. It sets the voice audio mode again,
     * stores the confirmed id in the static callId and in the voice recorder, switches to the
     * in-call controls and starts the shared call timer whose ticks come back as CallTimeEvent.
     */
    public void onCallConnected(int callId) {
        EventBus.getDefault().post(new CallConnectedEvent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        connected = true;
        CallAudioActivity.callId = callId;
        CallVoiceRecorder.currentCallId = callId;
        Log.i(TAG, "关闭播放等待铃声");
        bottomView.showControlPanelOnly();
        CallPeerHolder.getInstance().setCallType(mCallType);
        CallPeerHolder.getInstance().startCallTimer();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.d("PERMISSIONTEST", "requestCode" + requestCode);
        switch (requestCode) {
            case 1001:
                startCallIfLoggedIn(); // 开始拨打电话
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1001:
                showMicPermissionDenied();
                break;
        }
    }

    /**
     * 拒绝麦克风
     */
    public void showMicPermissionDenied() {
        try {
            final MessageDialog dialog = new MessageDialog(this).build();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMessage("使用语音通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 直接跳转到麦克风权限页面
                    SchemeRouter.handleScheme("in://power?type=sound", CallAudioActivity.this);
                    if (isCall == 0) {
                        rejectCall();
                    } else {
                        finishCall();
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (isCall == 0) {
                        rejectCall();
                    } else {
                        finishCall();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 结束当前页面
     */
    private void finishCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();  //finishAndRemoveTask调用删除掉了当前任务，留了后面的那个任务
        } else {
            finish();
        }
    }

    /**
     * Ends the call without a signal, then opens the peer's profile if the shared duration is over
     * 3 × 60 × 1000 = 180,000 ms and the peer is not in UserInfoCache. The duration is read before
     * CallPeerHolder is cleared. For a local user whose sex value is "2" with an invite running,
     * AudioCallEndEvent is posted before the screen closes.
     */
    protected void endCall() {
        CallManager.getInstance().endCallSilently(callId);
        if (CallPeerHolder.callDurationMs > (3 * 60 * 1000) && !UserInfoCache.contains(friendId)) {
            UserProfileNavigator.open(friendId);
        }
        CallPeerHolder.getInstance().clear();
        ILVCallManager.getInstance().onDestory();
        if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
            EventBus.getDefault().post(new AudioCallEndEvent());
        }
        finishCall();
    }

    /**
     * Used when dialling failed and callId is -1. The current live room id is passed to
     * endCallSilently in place of the call id. The SDK call manager is not destroyed here, unlike
     * in endCall.
     */
    protected void endCallOnError() {
        CallManager.getInstance().endCallSilently(ILiveRoomManager.getInstance().getRoomId());
        if (CallPeerHolder.callDurationMs > (3 * 60 * 1000) && !UserInfoCache.contains(friendId)) {
            UserProfileNavigator.open(friendId);
        }
        CallPeerHolder.getInstance().clear();
        finishCall();
    }

    // 电话结束时
    public void onCallEnded(int id, int duration) {
        Log.e("XDBG_END", "onCallEnd->id: " + id + "|" + duration);
        FileLogger.writeDebugLog(TAG, "onCallEnd->id: " + id + "|" + duration);
        CallPeerHolder.getInstance().clear();
        if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
            EventBus.getDefault().post(new AudioCallEndEvent());
        }
        finishCall();
    }

    /**
     * 最小化到悬浮窗
     */
    public void minimizeToFloat() {
        try {
            if (FloatPermissionChecker.getInstance().checkPermission(this)) {
                moveTaskToBack(true);
                // 绑定悬浮窗服务
                Intent serviceIntent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
                serviceIntent.putExtra(CallPeerHolder.KEY_FLOAT_TYPE, 1001);
                serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                CallPeerHolder.isFloatWindowShown = true;
            } else {
                FloatPermissionChecker.getInstance().requestPermission(this, new FloatPermissionCallback() {
                    @Override
                    public void onRequested() {
                        pendingFloatWindow = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("语音最小化不支持此设备");
        }

    }

    /**
     * Volume keys change call volume through the helper and then still go to the default handling.
     * The back key is consumed so it cannot close the call screen.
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
        // 屏蔽返回键
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Session state updates where callMode is 2 are ignored. Status 3 connects the call and starts
     * the duplicate check after 10 seconds. Status 4 finishes the call and stops that check.
     * Status 6 shows a peer hang-up toast, ends the call and reports reason "6".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSessionInfo info) {
        Log.i(TAG, "onEventBus TIMCallStateEvent");
        FileLogger.writeDebugLog(TAG, "TIMCallStateEvent data = " + info.status);
        if (info.callMode != 2) {
            if (info.status == 3) {// 通话已接通
                onCallConnected(info.callid);
                mMainHandler.postDelayed(timeoutCheck, 10000);
            } else if (info.status == 4) {// 通话结束
                onCallEnded(info.callid, info.durationSeconds);
                removeTimeoutCheck();
            } else if (info.status == 6) {//通话异常
                ToastUtil.show("对方已挂断");
                endCall();
                FileLogger.writeLogIfEnabled(TAG, "通话接听异常挂断");
                if (isCall == 1) {//主叫挂断
                    ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                            "通话接听异常挂断", "6");
                } else if (isCall == 0) {//被叫挂断
                    ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                            "通话接听异常挂断", "6");
                }
                finishCall();
            }
        }
    }

    /**
     * Repeats every 10 seconds from the moment the call connects. It stops rescheduling once
     * isDuplicateCall finds a matching id and peer and has ended the call. removeTimeoutCheck also
     * stops it when the call ends normally.
     */
    private Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            boolean duplicateCall = isDuplicateCall();
            if (duplicateCall) {
                mMainHandler.removeCallbacks(timeoutCheck);
            } else {
                mMainHandler.postDelayed(this, 10_000);
            }
        }
    };

    /**
     * Bound to the main looper, so the duplicate check always runs on the UI thread, where endCall
     * can touch views.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 聊天消息
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {
        } else {
            ChatMessage message = chatMessageEvent.getChatMessage();
            if (message != null && message.getSender().equals(friendId)) {
                Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + message.getSender());
                FileLogger.writeDebugLog(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + message.getSender());
                int userAction = ChatMessageParser.getUserActionType(message.getDesc());
                if (userAction == 1001) {//自定义Action Type 1001,已达最大通话时长
                    Logger.w(TAG, "onEventBus1 userAction =  " + userAction);
                    FileLogger.writeDebugLog(TAG, "onEventBus  userAction = " + userAction);
                    endCall();
                    FileLogger.writeLogIfEnabled(TAG, "收到通话时长消息挂断");
                    if (isCall == 1) {//主叫挂断
                        ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                                "收到通话时长消息挂断", "7");
                    } else if (isCall == 0) {//被叫挂断
                        ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                                "收到通话时长消息挂断", "7");
                    }
                } else {//接收到消息
                    try {
                        // A received text message carries a second custom element. When its
                        // description is "1", a dialog shows the message text, and both of its
                        // buttons end the call.
                        if (message.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && message.getMessage().getElementCount() > 1) {
                            Logger.d("callaudio chatMessage", "chatMessage" + message.getMessage().getElement(1));
                            if (message.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                                TIMCustomElem customElem = (TIMCustomElem) message.getMessage().getElement(1);
                                String desc = customElem.getDesc();
                                if (!StringUtils4.isEmpty(desc) && desc.equals("1")) {
                                    MessageDialog confirmDialog = new MessageDialog(this);
                                    confirmDialog.setTitle("对方暂时不方便接听~");
                                    confirmDialog.setMessage(message.getDesc());
                                    confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            endCall();
                                        }
                                    });
                                    confirmDialog.setNegativeButton("关闭", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            endCall();
                                        }
                                    });
                                    confirmDialog.show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Sends the chosen text to hostId as a one-to-one message, then rejects the call whether the
     * send succeeds or fails, so the reply never leaves the call ringing.
     */
    protected void sendQuickMessage(String text) {
        CallSignalMessage msg = new CallSignalMessage(text, 1);
        C2CSender chatSender = new C2CSender(hostId, TIMConversationType.C2C);
        chatSender.send(msg, new ResponseCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                handleSent(data);
            }

            public void handleSent(ChatMessage msg) {
                Logger.d(msg);
                rejectCall();
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.d(msg);
                rejectCall();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTimeEvent callEvent) {
        Log.i(TAG, "CallEvent " + callEvent.type + " callEvent time =" + callEvent.time);
        if (callEvent.callMode != 2 && callEvent.type == 3) {// 通话计时
            long callEventTime = callEvent.time;
            if (callEventTime >= 3600000) {
                CallStateManager.callDuration = StringUtils4.formatDuration((int) callEventTime);
            } else {
                CallStateManager.callDuration = StringUtils4.formatDuration((int) callEventTime);
            }
            centerView.setCallStatus("通话时长:" + CallStateManager.callDuration);
            if (isCall == 1 && (callEventTime / 1000) >= maxCallTime) {//主叫调用挂断
                Log.i(TAG, "超过最大单次通话时长： " + callEventTime);
                mHandler.sendEmptyMessage(2);
                CallPeerHolder.getInstance().clear();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(final GiftEventHolder.GiftEventInfo giftEvent) {
        giftAnimation.setGiftResource(giftEvent.getBitmap());
        giftAnimation.animationCallback = new GiftAnimationCallback() {
            @Override
            public void onCallback(int code, Object data) {
                if (code == 1) {
                    onGiftAnimationEnd();
                }
            }
        };
        //虽然post一个Runnable然后执行的代码还是在主线程中执行，但是会在布局绘制完成后进行
        giftAnimation.post(new Runnable() {
            @Override
            public void run() {
                giftAnimation.play(true);
            }
        });
        addContentView(giftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        giftAnimation.play(true);
    }

    private void onGiftAnimationEnd() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * While the floating window shows the call, the SDK's pause and resume hooks are skipped so
     * the call keeps running in the background. A minimise that was waiting on the overlay
     * permission is tried again here, and the flag is cleared even if the permission is still
     * missing.
     */
    @Override
    protected void onResume() {
        FileLogger.writeDebugLog(TAG, "onResume");
        if (!CallPeerHolder.isFloatWindowShown) {
            ILVCallManager.getInstance().onResume();
        }

        try {
            if (pendingFloatWindow == 1) {
                if (FloatPermissionChecker.getInstance().checkPermission(this)) {
                    minimizeToFloat();
                }
                pendingFloatWindow = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("视频最小化不支持此设备");
        }

        super.onResume();
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    /**
     * The proximity sensor reports a distance. Any value of 1.0 or more brings back the saved
     * brightness, and anything lower turns the screen off, so a cheek cannot press the controls.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0D) {
                ScreenOrientationHelper.setBrightness(this, brightness);
            } else {
                ScreenOrientationHelper.turnOffScreen(this);
            }
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        FileLogger.writeDebugLog(TAG, "onPause");
        if (!CallPeerHolder.isFloatWindowShown) {
            ILVCallManager.getInstance().onPause();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Undoes in turn each registration and state change made during setup: handlers, EventBus,
     * login timer, ringtone, wake lock, popup, sensor, receivers, brightness observer, float
     * service and audio focus. It then sets back the audio mode saved in setupAudioManager and
     * restarts the app if its process check fails.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeTimeoutCheck();
        callAccepted = false;
        EventBus.getDefault().unregister(this);
        connected = false;
        cancelLoginWait();
        CallManager.getInstance().stopRingtone();
        ScreenOrientationHelper.releaseWakeLock();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceivers();
        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        unbindFloatService();
        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();
        audioManager.setMode(savedAudioMode);
        if (!AppInstallChecker.isAlive(MiChatApplication.getInstance())) {
            AppInstallChecker.restartApp();
        }
    }

    @Override
    public void onBackPressed() {
        CallManager.getInstance().endCallSilently(callId);
    }

    /**
     * Polls IM login on a Timer thread: the first tick comes after 100 ms, then one every second,
     * each taking one off waitLoginCount. Login while the count is above 0 sends message 5, which
     * dials. Otherwise the eighth tick, about 7.1 s in, brings the count to 0 and sends message 6,
     * the network error dialog. Results go through mHandler so they run on the main thread.
     */
    public void startLoginWait() {
        cancelLoginWait();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginCount--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginCount + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginCount > 0 && MiChatApplication.isLoginOk) {
                    mHandler.sendEmptyMessage(5);
                    cancelLoginWait();
                }
                if (waitLoginCount <= 0) {
                    cancelLoginWait();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * Created during activity construction on the main thread, so it handles the Timer and
     * accept-delay messages there. Message 2 ends the call on max duration and reports reason "5".
     * Message 5 only falls through to startCall, whose callId guard makes the call after message 2
     * do nothing. Message 6 shows the login error, and message 7 runs the delayed accept.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    endCall();
                    FileLogger.writeLogIfEnabled(TAG, "超过最大时间挂断,挂断方" + UserSession.getUserid());
                    if (isCall == 1) {//主叫挂断
                        ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                                "超过最大时间挂断", "5");
                    } else if (isCall == 0) {//被叫挂断
                        ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                                "超过最大时间挂断", "5");
                    }
                    break;
                case 5:
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    showErrorDialog(CallAudioActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    return;
                case 7:
                    acceptCallDelayed();
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
            // 消息2和5之后都会尝试发起呼叫
            startCall();
        }
    };

    /**
     * The second parameter is used as the dialog title. The single button ends the call and
     * reports reason "1" with the caller and callee in the order set by isCall.
     */
    void showErrorDialog(Context context, String otherid, String error) {
        new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, error,
                new SingleButtonDialog.Listener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        endCall();
                        FileLogger.writeLogIfEnabled(TAG, "主叫未登录问题挂断");
                        if (isCall == 1) {//主叫挂断
                            ErrorReporter.getInstance().report(UserSession.getUserid(), friendId, String.valueOf(callId),
                                    "主叫未登录问题挂断", "1");
                        } else if (isCall == 0) {//被叫挂断
                            ErrorReporter.getInstance().report(friendId, UserSession.getUserid(), String.valueOf(callId),
                                    "主叫未登录问题挂断", "1");
                        }
                    }
                }).setTitleText(otherid).setContentText(error).show();
    }


    /**
     * Only when a timer exists does this cancel it, set the countdown back to 8 and drop the
     * reference, so a later startLoginWait starts with the full count.
     */
    public void cancelLoginWait() {
        try {
            if (timer != null) {
                timer.cancel();
                waitLoginCount = 8;
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the float service binding alive. The service is fetched from the binder on connect,
     * but nothing is done with it, and a disconnect is ignored.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((FloatVideoWindowService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Converts the system brightness on its 0–255 scale to a window fraction; for example, 204 /
     * 255 = 0.8. If the setting is missing it falls back to 0.8.
     */
    public float getBrightness() {
        float bright = 0.8F;
        try {
            bright = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
            Logger.d("亮度变化" + bright);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return bright;
    }

    /**
     * Its Handler is created during construction on the main thread, so onChange runs there and
     * can apply the new brightness to the window directly.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.d("mBrightnessObserver" + selfChange);
            brightness = getBrightness();
            ScreenOrientationHelper.setBrightness(CallAudioActivity.this, brightness);
        }
    };

    /**
     * Sizes the inline gift panel: each item is a quarter of the screen width less 36 dp, the
     * pager holds three rows plus 70 dp, and a 45 dp tab row is added. For 1080 px at density 3:
     * (1080 − 108) / 4 = 243, so 729 + 210 = 939, plus 135 = 1074 px. Tapping the background hides
     * the panel.
     */
    private void initGiftView() {
        initAnimations();
        int itemHeight = (DensityUtil.getScreenWidth(CallAudioActivity.this) - DensityUtil.dipToPx(CallAudioActivity.this, 36)) / 4;
        int viewPagerHeight = itemHeight * 3 + DensityUtil.dipToPx(CallAudioActivity.this, 70);
        int tabHeight = DensityUtil.dipToPx(CallAudioActivity.this, 45);
        int gridViewHeight = viewPagerHeight + tabHeight;
        giftViewPager2 = (SendGiftsViewPager2) findViewById(R.id.send_gift_view);
        ViewGroup.LayoutParams params = giftViewPager2.getLayoutParams();
        params.height = gridViewHeight;
        giftViewPager2.setLayoutParams(params);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftView(false);
            }
        });
    }

    /**
     * The show animation fades in and slides in over 400 ms and clears animating when it ends. The
     * hide animation fades out over 300 ms and slides out over 200 ms; it sets animating when it
     * starts and sets the panel to GONE only when it ends, so the panel stays visible while it
     * slides out.
     */
    private void initAnimations() {
        showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(AnimationFactory.createAlphaAnimation(400, 0.0f, 1.0f));
        showAnimation.addAnimation(AnimationFactory.createTranslateAnimation(400, 1.0f, 0.0f));
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation = new AnimationSet(true);
        hideAnimation.addAnimation(AnimationFactory.createAlphaAnimation(300, 1.0f, 0.0f));
        hideAnimation.addAnimation(AnimationFactory.createTranslateAnimation(200, 0.0f, 1.0f));
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (giftViewPager2 != null) {
                    giftViewPager2.setVisibility(View.GONE);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Showing sets animating itself because the show listener does not set it on start, and sets
     * the panel visible at once so the animation can be seen. Hiding leaves the visibility change
     * to the end of the hide animation. Either request does nothing while an animation runs or
     * when the panel is already in the requested state.
     */
    private void showGiftView(boolean isShow) {
        if (giftViewPager2 != null) {
            if (isShow) {
                if (!animating && giftViewPager2.getVisibility() == View.GONE) {
                    giftViewPager2.startAnimation(showAnimation);
                    animating = true;
                    giftViewPager2.setVisibility(View.VISIBLE);
                }
            } else {
                if (!animating && giftViewPager2.getVisibility() == View.VISIBLE) {
                    giftViewPager2.startAnimation(hideAnimation);
                }
            }
        }
    }

    /**
     * 赠送礼物后刷新金额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshInfoEvent refresh_info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {

        } else {
            if (refresh_info != null) {
                SendGiftBean giftBean = refresh_info.getGiftBean();
                if (giftBean != null && !StringUtils4.isEmpty(giftBean.money)) {
                    if (giftViewPager2 != null) {
                        giftViewPager2.setMoneyData(giftBean.money);
                    }
                }
            }
        }
    }

    /**
     * Ends the call when the internal call-state broadcast names hostId as its user. It rejects
     * the current call id, clears the shared state and closes the screen; broadcasts for other
     * users are only logged.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("userId");
            if (userId != null && userId.equals(hostId)) {
                CallManager.getInstance().rejectCall2(callId);
                CallPeerHolder.getInstance().clear();
                finishCall();
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }
}
