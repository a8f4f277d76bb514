/*
 * Runs the "wait for a video chat" mode: a guide screen with camera preview, price, tips and a
 * voice memo, from which the user starts a live-room session that can keep running in a floating
 * window. setUserVisibleHint chooses between showing the guide and entering the room
 * automatically. enterRoom hands off to LiveTakeTwoRoom, whose RoomCallback (built in initConfig)
 * calls joinRoom, and a successful join starts the heartbeat. Every shutdown path posts a
 * LiveTakeTwoCloseEvent, whose handler calls leaveRoom and restores the guide. State is shared
 * through static LiveConstants flags such as isAutoRunLive, isInLiveRoom, liveTakeTwoRoomId and
 * isLiveTakeTwoJoined, and UI work from timers, threads and callbacks goes through
 * handlerMessage's numbered messages.
 */
package com.mm.michat.liveroom.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.camera.CameraSurfaceView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import unnamed.Logger;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.tencent.livesdk.ILVLiveManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.CommonDialog;
import unnamed.AppStateManager;
import unnamed.LiveHeartManager;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.VoicePlayCallback;
import unnamed.RoomJoinCallback;
import unnamed.CameraController;
import unnamed.SingleButtonDialog;
import unnamed.AutoReconnectEvent;
import unnamed.BackgroundEvent;
import unnamed.CloseEvent;
import unnamed.ForceOfflineEvent;
import unnamed.MainTabEvent;
import unnamed.QuitChatRoomEvent;
import unnamed.LiveRoomApi2;
import unnamed.LiveRoomManager;
import unnamed.RoomEventListener;
import unnamed.LiveTakeTwoConfig;
import unnamed.UserSession;
import unnamed.AppConfigManager;
import unnamed.AuthNavigator;
import unnamed.UploadResult;
import unnamed.RegisterApi;
import unnamed.FileUploader;
import unnamed.DensityUtil;
import unnamed.FloatPermissionChecker;
import unnamed.FloatPermissionSettings;
import unnamed.AudioPlayer2;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.DateFormatter;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on EventBus from initView until onDestroy. The onEventBus overloads receive
 * the session events, and the fragment posts LiveTakeTwoCloseEvent itself from several places, so
 * its own close handler is the single place where a session is torn down.
 */
public class LiveVideoFragmentK1 extends MichatBaseFragment {
    String TAG = getClass().getSimpleName();
    public static final String ARG_TITLE = "title";
    boolean userVisible = false;
    /**
     * Static, so the last value passed to newInstance is shared by every instance. setTipsText
     * reads this field, not the arguments bundle, and refills it from LiveTakeTwoConfig when it is
     * still null.
     */
    static SysParamBean sysParam = null;
    AVRootView avRootView;
    private RoomEventListener roomCallback;
    ImageView tipsImage;
    TextView tipsText;
    TextView tipsText1;
    TextView tipsLabel;
    RoundButton enterButton;
    RelativeLayout tipsLayout;
    ImageView liveTipsImage;
    ImageView fullGuideImage;
    RoundButton startButton;
    RelativeLayout guideTipsLayout;
    TextView guideTipsText;
    TextView guideTipsText1;
    View maskGuideLayout;
    LinearLayout containerLayout;
    SeekBar qavBeautyProgress;
    SeekBar qavWhiteProgress;
    RelativeLayout layoutBeautySetting;

    ImageView imgBeatiful;
    ImageView imgSwitchCamera;

    TextView txtStartTips;

    private int whiteLevel;

    private int beautyLevel;
    RelativeLayout entryRoomLayout;
    RelativeLayout exitLayout;
    FrameLayout cameraPreviewLayout;
    CameraSurfaceView cameraView;
    SurfaceHolder surfaceHolder;
    CameraCallback cameraCallback;
    /**
     * Passed unchanged to CameraController.startPreview by CameraCallback; nothing in this class
     * assigns another value.
     */
    float surfaceScale = -1;

    RecordVoiceMemoDialog voiceMemoDialog;

    RelativeLayout noVoiceMemoLayout;
    ImageView addVoiceMemoImage;
    RelativeLayout yesVoiceMemoLayout;
    RelativeLayout playLayout;
    ImageView modifyVoiceMemoImage;
    TextView voiceMemoDurationText;
    ImageView playVoiceMemoImage;

    /**
     * Request codes matched in onRequestPermissionsResult; each one routes to the handler that
     * re-checks that permission.
     */
    private final int cameraPermissionCode = 4;
    private final int audioPermissionCode = 3;

    private TXCVideoPreprocessor videoPreprocessor = null;
    /**
     * 0x01 sends the beauty and whiteness seek bars to the TXCVideoPreprocessor path; any other
     * value uses ILiveRoomManager's enableBeauty and enableWhite. This private field is only set
     * here, so the preprocessor path is the one taken.
     */
    private int beautyType = 0x01;

    private String fromPage = "";

    private boolean readyFlag = true;

    /**
     * Set by the AutoLiveTakeTwoEvent handler and cleared at the end of every setUserVisibleHint
     * call outside a live room. While it is set, the next visible call skips its first auto-entry
     * branch and uses the second one, which checks isAvViewInitialized and isEnteringRoom.
     */
    private boolean autoRunPending = false;
    private Timer backgroundTimer = null;
    /**
     * Remaining background time in milliseconds. Each timer tick subtracts 1000, and
     * cancelBackgroundCountdown restores the configured timeout only when a timer existed.
     */
    int backgroundCountdown = LiveConstants.liveTakeTwoBackgroundTimeout;
    OrientationEventListener orientationListener;
    /**
     * True while the guide mask is up. It makes initGuide run once per display, and it is the loop
     * condition of the startCameraKeepAlive thread. That thread clears it after about three
     * seconds, and showLiveView and the close handlers also clear it.
     */
    boolean guideShowing = false;
    /**
     * Creates the orientation listener only once; resetAvRootView and initGuide call this again,
     * and later calls do nothing. The listener converts device angles into the remote-video
     * rotation fix on avRootView.
     */
    private void initOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI) {
                // Starts below zero so the first real reading is measured from 0. iRoleDt is the
                // hysteresis step: a new angle is accepted only once it is at least 50 degrees
                // from the last accepted one.
                int mLastOrientation = -25;
                private int iRoleDt = 50;
                @Override
                public void onOrientationChanged(int i) {
                    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported for example
                    // when the device lies flat. Both the remote fix and the device rotation go
                    // back to 0, and the stored angle goes negative so the next reading is
                    // compared against 0.
                    if (i == -1) {
                        mLastOrientation = i;
                        if (avRootView != null) {
                            avRootView.setRemoteRotationFix(0);
                            avRootView.setDeviceRotation(0);
                        }
                    } else {
                        if (mLastOrientation < 0) {
                            mLastOrientation = 0;
                        }
                        // Example: last accepted angle 0. A reading of 40 is ignored because 40 is
                        // less than 50. A reading of 60 is accepted, becomes the new reference,
                        // and falls in the 45 to 134 band, giving a fix of 270.
                        if (i - mLastOrientation >= iRoleDt || i - mLastOrientation <= -iRoleDt) {
                            mLastOrientation = i;
                            // Bands: 45 to 134 gives 270, 135 to 224 gives 0, 225 to 314 gives 90,
                            // and 315 to 359 or 0 to 44 gives 0. The inner i > 44 && i < 135 test
                            // matches the outer range, so only the upper bound decides the first
                            // band.
                            if (i <= 314 && i >= 45) {
                                if (i > 44 && i < 135) {
                                    if (avRootView != null) {
                                        avRootView.setRemoteRotationFix(270);
                                    }
                                    Logger.d("ILVB-AVRootView", "手机角度一" + i);
                                } else if (i > 134 && i < 225) {
                                    if (avRootView != null) {
                                        avRootView.setRemoteRotationFix(0);
                                    }
                                    Logger.d("ILVB-AVRootView", "手机角度二" + i);
                                } else {
                                    if (avRootView != null) {
                                        avRootView.setRemoteRotationFix(90);
                                    }
                                    Logger.d("ILVB-AVRootView", "手机角度三" + i);
                                }
                            } else {
                                if (avRootView != null) {
                                    avRootView.setRemoteRotationFix(0);
                                }
                                Logger.d("ILVB-AVRootView", "手机角度四" + i);
                            }
                        }
                    }
                }
            };

            // When the device has no usable orientation sensor, the listener is disabled and the
            // remote rotation stays fixed at 0. Any exception here is only reported to
            // StatisticsManager, so setup carries on.
            try {
                if (orientationListener.canDetectOrientation()) {
                    Logger.log(" Can detect orientation");
                    orientationListener.enable();
                } else {
                    Logger.log(" Cannot detect orientation");
                    orientationListener.disable();
                    if (avRootView != null) {
                        avRootView.setRemoteRotationFix(0);
                    }
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().reportError(e.getMessage());
            }
        }
    }
    /**
     * Stores the parameter in the arguments bundle and also in the static sysParam field; the tip
     * texts are built from the static field.
     */
    public static LiveVideoFragmentK1 newInstance(SysParamBean param) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, param);
        sysParam = param;
        LiveVideoFragmentK1 fragment = new LiveVideoFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume" + getUserVisibleHint());
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Camera and room lifecycle are resumed only outside a live room. When the session is
        // auto-running, camera 0 is re-enabled through the call manager after returning to the
        // screen.
        if (!LiveConstants.isInLiveRoom) {
            ILiveRoomManager.getInstance().onResume();
            if (LiveConstants.isAutoRunLive) {
                ILVCallManager.getInstance().enableCamera(0, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause" + getUserVisibleHint());
        // Forces the hint to false, so pausing runs the hidden branch of setUserVisibleHint: the
        // guide state is cleared, camera 0 may be turned off, and voice playback stops.
        userVisible = false;
        setUserVisibleHint(userVisible);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (LiveConstants.isInLiveRoom) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so events stop reaching a destroyed fragment. The
        // orientation listener is disabled so it stops writing to avRootView.
        EventBus.getDefault().unregister(this);
        cancelBackgroundCountdown();
        if(orientationListener != null){
            orientationListener.disable();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_video_k1;
    }

    @Override
    protected void initView() {
        // bindViews must run first because every later step dereferences the views it finds.
        // initConfig gives LiveTakeTwoRoom the room callback before any enterRoom call can happen.
        EventBus.getDefault().register(this);
        bindViews();
        setupAvRootView();
        initBeautyControls();
        initConfig();
        initOrientationListener();
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up the views and wires their clicks. The play image background must be an
     * AnimationDrawable for the cast at the end, and setTipsText runs last because it writes into
     * text views found here.
     */
    void bindViews() {
        entryRoomLayout = (RelativeLayout) findViewById(R.id.layout_entry_room);

        cameraPreviewLayout = (FrameLayout) findViewById(R.id.layout_camera_preview);
        cameraView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);

        fullGuideImage = (ImageView) findViewById(R.id.img_full_guide);
        maskGuideLayout = findViewById(R.id.layout_mask_guide);


        tipsImage = (ImageView) findViewById(R.id.img_tips);
        tipsText = (TextView) findViewById(R.id.txt_tips);
        tipsText1 = (TextView) findViewById(R.id.txt_tips1);

        // priceText is declared further down, next to loadVideoChatFee, which writes the fetched
        // fee into it.
        priceText = (TextView) findViewById(R.id.txt_price);
        startButton = (RoundButton) findViewById(R.id.btn_start);
        guideTipsLayout = (RelativeLayout) findViewById(R.id.layout_guide_tips);
        guideTipsText = (TextView) findViewById(R.id.txt_guide_tips);

        tipsLayout = (RelativeLayout) findViewById(R.id.layout_tips);
        tipsLabel = (TextView) findViewById(R.id.tv_tips);
        tipsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        guideTipsText1 = (TextView) findViewById(R.id.txt_guide_tips1);

        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        qavBeautyProgress = (SeekBar) findViewById(R.id.qav_beauty_progress);
        qavWhiteProgress = (SeekBar) findViewById(R.id.qav_white_progress);
        layoutBeautySetting = (RelativeLayout) findViewById(R.id.layout_beauty_setting);
        imgBeatiful = (ImageView) findViewById(R.id.img_beatiful);
        txtStartTips = (TextView) findViewById(R.id.txt_start_tips);
        imgSwitchCamera = (ImageView) findViewById(R.id.img_switch_camera);
        imgSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "imgSwitchCamera id = "+ILiveRoomManager.getInstance().getCurCameraId());
                // 1 - id toggles between camera 0 and camera 1: current 0 switches to 1, current 1
                // switches back to 0.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
            }
        });

        imgBeatiful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutBeautySetting.getVisibility() == View.VISIBLE) {
                    layoutBeautySetting.setVisibility(View.GONE);
                } else {
                    layoutBeautySetting.setVisibility(View.VISIBLE);
                }
            }
        });


        exitLayout = (RelativeLayout) findViewById(R.id.layout_exit_video);
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts a BACKGROUND close. The close handler leaves the room, turns off auto-run
                // and shows the guide again when the fragment is visible.
                EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
            }
        });

        liveTipsImage = (ImageView) findViewById(R.id.img_live_tips);
        liveTipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChatRules();
            }
        });
        noVoiceMemoLayout = (RelativeLayout) findViewById(R.id.layout_no_voice_memo);
        addVoiceMemoImage = (ImageView) findViewById(R.id.img_add_voice_memo);
        // Adding and changing a memo share this flow. Playback and the animation stop first;
        // requestRecordPermission then opens the recording dialog directly or after the permission
        // result.
        noVoiceMemoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRecordPermission();
                AudioPlayer2.stop();
                stopVoiceAnimation();
            }
        });
        yesVoiceMemoLayout = (RelativeLayout) findViewById(R.id.layout_yes_voice_memo);
        modifyVoiceMemoImage = (ImageView) findViewById(R.id.img_modify_voice_memo);
        voiceMemoDurationText = (TextView) findViewById(R.id.txt_voice_momo_duration);
        playVoiceMemoImage = (ImageView) findViewById(R.id.img_play_voice_memo);


        playLayout = (RelativeLayout) findViewById(R.id.layout_play);
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVoiceAnimation();
                // Plays whatever URL refreshVoiceMemoState last read from LiveTakeTwoConfig. The
                // animation is started first, and the completion or error callback stops it.
                playVoiceMemo(voiceMemoUrl);
            }
        });
        modifyVoiceMemoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRecordPermission();
                AudioPlayer2.stop();
                stopVoiceAnimation();
            }
        });
        voiceAnimation = (AnimationDrawable) playVoiceMemoImage.getBackground();
        // Frame 1 is the idle picture; message 5 selects the same frame after stopping, so the
        // image looks the same before and after playback.
        voiceAnimation.selectDrawable(1);

        setTipsText();
    }

    /**
     * Copies entries 0 and 1 of videoTipsBeanList into both the tip pair and the guide-tip pair:
     * text, color parsed with Color.parseColor, bold only when the field equals "bold", and size.
     * It also stores video_chat_introduce for the rules dialog. Any exception is logged, and views
     * not yet set keep their layout defaults.
     */
    void setTipsText() {
        try {
            if(sysParam == null){
                sysParam = AppConfigManager.getInstance().loadSysParam();
            }
            if(sysParam!=null) {
                if (sysParam.config.videoTipsBeanList.size() > 0) {
                    Log.i(TAG, "get(0).text" + sysParam.config.videoTipsBeanList.get(0).text);
                    if (sysParam.config.videoTipsBeanList.size() > 1) {
                        Log.i(TAG, "get(1).text" + sysParam.config.videoTipsBeanList.get(1).text);
                    }
                    video_chat_introduce = sysParam.config.video_chat_introduce;
                    tipsText.setText(sysParam.config.videoTipsBeanList.get(0).text);
                    tipsText.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                    if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                        tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    tipsText.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);
                    if (sysParam.config.videoTipsBeanList.size() > 1) {
                        tipsText1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                        tipsText1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                        if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                            tipsText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        tipsText1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);
                    }

                    guideTipsText.setText(sysParam.config.videoTipsBeanList.get(0).text);
                    guideTipsText.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                    if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                        guideTipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    guideTipsText.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);
                    if (sysParam.config.videoTipsBeanList.size() > 1) {
                        guideTipsText1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                        guideTipsText1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                        if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                            guideTipsText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        guideTipsText1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setTipsTitle exception = " + e.toString());
        }

    }

    /**
     * Registers avRootView with the live manager and makes the local video full screen. The
     * sub-view is sized to the whole screen with no padding or margins, so every rendered view
     * covers the fragment.
     */
    void setupAvRootView() {
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setLocalFullScreen(true);
        avRootView.setSubWidth(DensityUtil.getScreenWidth(getActivity()));
        avRootView.setSubHeight(DensityUtil.getScreenHeight(getActivity()));
        avRootView.setSubPadding(0);
        avRootView.setSubMarginY(0);
        avRootView.setSubMarginX(0);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "setUserVisibleHint = " + isVisibleToUser);
        userVisible = isVisibleToUser;
        if (!LiveConstants.isInLiveRoom) {
            try {
                if (userVisible) {
                    loadVideoChatFee();
                    requestCameraPermission();
                    if (LiveConstants.isAutoRunLive) {
                        // First entry path: not in the room and no pending auto event. The view is
                        // rebuilt and the room entered, except when the app-check flag is "1".
                        // Otherwise the view is rebuilt only if LiveConstants says it was never
                        // set up, and entry is attempted only when not already in the room and not
                        // mid-entry.
                        if (!LiveRoomManager.getInstance().isEnterRoom() && !autoRunPending) {
                            Log.i(TAG, "setUserVisibleHint001");
                            if(!"1".equals(MiChatApplication.isappcheck)) {
                                resetAvRootView();
                                enterRoom();
                            }
                        }else{
                            Log.i(TAG, "setUserVisibleHint002");
                            if(!LiveConstants.isAvViewInitialized) {
                                Log.i(TAG, "setUserVisibleHint002 reset");
                                resetAvRootView();
                            }
                            if (!LiveRoomManager.getInstance().isEnterRoom() && !LiveConstants.isEnteringRoom) {
                                enterRoom();
                                Log.i(TAG, "setUserVisibleHint003");
                            }
                        }
                    } else {
                        // With the app-check flag "1" and the keep-alive thread not yet having set
                        // appCheckDone, the guide is shown 500 ms later through message 3; once
                        // appCheckDone is set it is shown at once.
                        if("1".equals(MiChatApplication.isappcheck)){
                            try{
                                if(!appCheckDone) {
                                    handlerMessage.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            handlerMessage.sendEmptyMessage(3);
                                        }
                                    }, 500);
                                }else{
                                    showStartGuide();
                                }

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            showStartGuide();
                        }
                    }
                } else {
                    if (LiveConstants.isAutoRunLive) {
                        Log.i(TAG, "setUserVisibleHint004");
                        // Hiding the tab while auto-running does not end the session. If the SDK
                        // room was left but the join was still marked successful, the view is
                        // rebuilt and the room re-entered.
                        if (!LiveRoomManager.getInstance().isEnterRoom() && LiveConstants.isLiveTakeTwoJoined) {
                            resetAvRootView();
                            enterRoom();
                        }
                    }
                    guideShowing = false;
                    // The camera is left on while the floating window shows. It is turned off only
                    // when a user is logged in according to TIMManager.
                    if (!LiveConstants.isFloatWindowShowing) {
                        Log.i(TAG, "setUserVisibleHint004 close camear");
                        if (!StringUtils4.isEmpty(TIMManager.getInstance().getLoginUser())) {
                            ILiveRoomManager.getInstance().enableCamera(0, false);
                        }
                    }
                }

                // Runs on every visibility change, so an AutoLiveTakeTwoEvent affects only the
                // next call. Stopping playback here means a memo never keeps playing after the tab
                // changes.
                autoRunPending = false;
                AudioPlayer2.stop();
                stopVoiceAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Plays from index 0. Completion and error both stop the animation, so the play image returns
     * to its idle frame either way.
     */
    void playVoiceMemo(String url) {
        AudioPlayer2.play(url, 0, new VoicePlayCallback() {
            @Override
            public void onPlayComplete(int i) {
                Log.i(TAG, "play compelte " + "index = " + i);
                stopVoiceAnimation();
            }

            @Override
            public void error(int i) {
                Log.i(TAG, "play error" + i);
                stopVoiceAnimation();
            }
        });
    }

    /**
     * Animation changes go through handlerMessage as messages 4 and 5, so they run on the main
     * looper whichever thread calls these methods.
     */
    void startVoiceAnimation() {
        handlerMessage.sendEmptyMessage(4);
    }

    void stopVoiceAnimation() {
        handlerMessage.sendEmptyMessage(5);
    }


    /**
     * Rebuilds the video view for a fresh session: clears user views, finds the same view id
     * again, turns on re-rotation resize, full screen and auto orientation, registers it with the
     * live manager, runs initView, zeroes all rotations, makes sure the orientation listener
     * exists, enables camera 0 and lays the video out.
     */
    void resetAvRootView() {
        avRootView.clearUserView();
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        avRootView.setReRotationResize(true);
        avRootView.setLocalFullScreen(true);
        avRootView.setAutoOrientation(true);
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.initView();
        avRootView.setRemoteRotationFix(0);
        avRootView.setLocalRotationFix(0);
        avRootView.setDeviceRotation(0);
        initOrientationListener();
        ILiveRoomManager.getInstance().enableCamera(0, true);
        avRootView.layoutVideo(true);
    }

    /**
     * Builds the single RoomCallback that LiveTakeTwoRoom reports to. Enter, disconnect, quit and
     * stream results for this session all arrive in the methods below.
     */
    void initConfig() {
        roomCallback = new RoomEventListener() {
            @Override
            public void onEnterRoomComplete(int id_status, boolean succ,long roomId) {
                // Status 0 means the SDK room is ready. The server join follows, the ready flag is
                // set, the room manager resumes, and the beauty preprocessor is created so preview
                // frames are filtered. Status 1001 re-selects the current camera id to reopen it.
                // Any other status shows its code in an error dialog and marks the room not ready.
                if (id_status == 0) {
                    txtStartTips.setVisibility(View.VISIBLE);
                    joinRoom(roomId);
                    LiveConstants.isLiveTakeTwoRoomReady = true;
                    ILiveRoomManager.getInstance().onResume();
                    // fromPage holds the position of the last LiveToMainTabEvent. When it is
                    // "videochat", or a live room is open, no floating window is started here.
                    if (LiveConstants.isAutoRunLive && !fromPage.equals("videochat")) {
                        if (!LiveConstants.isInLiveRoom) {
                            startFloatWindow();
                        }
                    }

                    createVideoPreprocessor();
                } else if (id_status == 1001) {
                    ILiveRoomManager.getInstance().switchCamera(ILiveRoomManager.getInstance().getCurCameraId());
                    ToastUtil.show("重新开启摄像头");
                } else {
                    showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    LiveConstants.isLiveTakeTwoRoomReady = false;
                    txtStartTips.setVisibility(View.GONE);
                }
                Log.i(TAG, "enterRoomComplete  id_status = " + id_status + " succ = " + succ);
            }

            @Override
            public void onRoomDisconnect(int errorcode,String errormessage) {
                Logger.i(TAG,"onRoomDisconnect  ---errorcode="+errorcode+"---errormsg="+errormessage);
                // Only error code 1005 ends the session here: a BACKGROUND close is posted and the
                // user is offered a rejoin. Other codes are only logged.
                if (errorcode == 1005) {
                    EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showReJoinDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            @Override
            public void onQuitRoomComplete(int id_status, boolean succ) {
                Logger.i(TAG, "quiteRoomComplete  id id_status = " + id_status + " succ = " + succ);
                // The preview listener is detached before the preprocessor is released, so
                // onFrameReceive stops using it. Setting the field to null lets
                // createVideoPreprocessor build a new one on the next successful enter.
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
                if (videoPreprocessor != null) {
                    videoPreprocessor.release();
                    videoPreprocessor = null;
                }
                txtStartTips.setVisibility(View.GONE);
            }

            @Override
            public void onPushStreamSucc(final ILivePushRes iLivePushRes) {
                Logger.i(TAG, "pushStreamSucc ");
                // With one URL the first is logged; with two, both are logged. Any other count
                // leaves ss1 empty, so only an empty URL is logged.
                List<ILivePushUrl> iLivePushUrlList = iLivePushRes.getUrls();
                String ss1 = "";
                if (iLivePushUrlList.size() == 1) {
                    ss1 = iLivePushUrlList.get(0).getUrl();
                } else if (iLivePushUrlList.size() == 2) {
                    ss1 = iLivePushUrlList.get(0).getUrl();
                    String ss2 = iLivePushUrlList.get(1).getUrl();
                    Log.i(TAG, "pushUrl2 = " + ss2);
                }
                Logger.i(TAG, "pushUrl = " + ss1);
            }

            @Override
            public void onStopStreamSucc() {
                Log.i(TAG, " stopStreamSucc");
            }
        };
        LiveRoomManager.getInstance().setListener(roomCallback);
    }

    /**
     * Confirming is refused while callStatus is non-zero. Otherwise cameraRequestCount is reset,
     * because requestCameraPermission acts only once per reset, and showLiveView then sets
     * auto-run and enters the room 50 ms later.
     */
    void showReJoinDialog(String title, String message) {
        new CommonDialog(getActivity(), R.style.CustomDialog, message, title, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    if (MiChatApplication.unreadCountA != 0) {
                        ToastUtil.show("当前正在通话中，无法使用视频聊");
                    } else {
                        cameraRequestCount = 0;
                        requestCameraPermission();
                        showLiveView();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("重新加入视频聊").setCancelText("取消").show();
    }

    /**
     * The server-side join that follows a successful SDK enter. It passes an empty string and the
     * room id from onEnterRoomComplete. Any result clears or sets isLiveTakeTwoJoined, which
     * leaveRoom and the hidden branch of setUserVisibleHint read.
     */
    void joinRoom(long roomId) {
        LiveRoomManager.getInstance().reportEntryRoom("", roomId, new RoomJoinCallback() {
            @Override
            public void onJoinFail(int code, final String desc) {
                LiveConstants.isLiveTakeTwoJoined = false;
                // Codes: -4 shows the authentication dialog, -99 the voice-signature dialog, -98
                // to -1 a generic error dialog (for example -50), and any other code only a toast.
                // Only the toast path does not post a BACKGROUND close.
                if(code == -4){
                    EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    txtStartTips.setVisibility(View.GONE);
                    showAuthDialog("温馨提示",desc);
                }else if(code == -99){
                    EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    txtStartTips.setVisibility(View.GONE);
                    showVoiceSignDialog("温馨提示",desc);
                }else if(code > -99 && code <= -1){
                    EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showErrorDialog(desc);
                } else{
                    ToastUtil.show(desc+" 错误码:" + code);
                }
                // Every failure quits an entered SDK room, stops the floating window and reports
                // the stop to LiveTakeTwoConfig, even when no close event was posted.
                if (LiveRoomManager.getInstance().isEnterRoom()) {
                    LiveRoomManager.getInstance().quitRoomSafely();
                }
                stopFloatService();
                LiveTakeTwoConfig.getInstance().onLiveStopped();
            }

            @Override
            public void onJoinSuccess(int code) {
                LiveConstants.isLiveTakeTwoJoined = true;
                // The heartbeat uses the global room id that enterRoom stored, not the roomId
                // argument of joinRoom.
                sendHeartbeat(UserSession.getUserid(),""+ LiveConstants.liveTakeTwoRoomId);
                LiveTakeTwoConfig.getInstance().onLiveStarted();
            }
        });
    }

    /**
     * Confirming opens the authentication screen through AuthNavigator; cancelling only closes the
     * dialog.
     */
    void showAuthDialog(String title, String message) {
        new CommonDialog(getActivity(), R.style.CustomDialog, message, title, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    AuthNavigator.openAuth(LiveVideoFragmentK1.this.getActivity());
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("去认证").setCancelText("取消").show();
    }

    /**
     * Heartbeat type 0 carries the room and user ids; HeartbeatManager keeps it running until
     * stopHeartbeat.
     */
    void sendHeartbeat(String userid,String roomid){
        LiveTakeTwoHeart liveTakeTwoHeart = new LiveTakeTwoHeart();
        liveTakeTwoHeart.type = 0;
        liveTakeTwoHeart.roomId = roomid;
        liveTakeTwoHeart.userId = userid;
        LiveHeartManager.getInstance().startHeart(liveTakeTwoHeart);
    }

    /**
     * Exceptions from stop are swallowed so leaveRoom always goes on to cancel the background
     * countdown.
     */
    void stopHeartbeat(){
        try {
            LiveHeartManager.getInstance().stopHeartTimer();
        } catch (Exception e) {

        }
    }

    /**
     * Set once by the keep-alive thread the first time it runs with the app-check flag "1";
     * setUserVisibleHint reads it to choose between a delayed and an immediate guide.
     */
    boolean appCheckDone = false;
    /**
     * Runs its loop body at most once, because the body ends by clearing guideShowing. It waits
     * 1500 ms on the first app-check pass and 150 ms otherwise, sends message 2, waits 3 s and
     * sends message 2 again. Example, normal case: the camera is enabled at about 150 ms and again
     * at about 3150 ms. Message 2 acts only while the fragment is visible and the app is in the
     * foreground.
     */
    void startCameraKeepAlive(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    while (guideShowing){
                        if(!appCheckDone && "1".equals(MiChatApplication.isappcheck)) {
                            appCheckDone = true;
                            Thread.sleep(1500);
                        }else{
                            Thread.sleep(150);
                        }
                        handlerMessage.sendEmptyMessage(2);
                        Thread.sleep(3000);
                        handlerMessage.sendEmptyMessage(2);
                        guideShowing = false;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Both are used only by uploadVoiceMemo: the first uploads the recorded file, the second
     * stores the memo and fetches the profile.
     */
    FileUploader voiceUploader = new FileUploader();
    RegisterApi voiceMemoService = new RegisterApi();
    TextView priceText;
    /**
     * Stays empty until loadVideoChatFee succeeds. While empty, initGuide shows the fee cached in
     * LiveTakeTwoConfig.
     */
    String videoChatFee = "";
    /**
     * Expects a "data" field whose value is itself JSON text with "video_chat_fee". Example:
     * {"data":"{\"video_chat_fee\":\"20\"}"} puts "20" in priceText. A network failure is ignored,
     * and a parse error is only logged, leaving the price unchanged.
     */
    void loadVideoChatFee() {
        LiveRoomApi2.getInstance().fetchVoiceMemoConfig(new ResponseCallback<String>() {
            @Override
            public void onFail(int errno, String errmsg) {

            }

            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "data = " + data);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject.has("data")) {
                        String dataStr = jsonObject.optString("data");
                        jsonObject = new JSONObject(dataStr);
                        if (jsonObject.has("video_chat_fee")) {
                            videoChatFee = jsonObject.getString("video_chat_fee");
                        }
                        if(!StringUtils4.isEmpty(videoChatFee)) {
                            priceText.setText(videoChatFee);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Shows the start button, hides the full-screen guide image, refreshes the memo row and then
     * builds the guide; initGuide does nothing while guideShowing is already true.
     */
    void showStartGuide() {
        startButton.setVisibility(View.VISIBLE);
        fullGuideImage.setVisibility(View.GONE);
        refreshVoiceMemoState();
        initGuide();
    }

    String voiceMemoUrl = "";

    /**
     * An empty URL shows the add-memo row, otherwise the memo row with its formatted duration.
     * INVISIBLE keeps each hidden row's space, so the layout does not jump when the memo changes.
     */
    void refreshVoiceMemoState() {
        voiceMemoUrl = AppConfigManager.getInstance().getVoiceMemoPath();
        if (StringUtils4.isEmpty(voiceMemoUrl)) {
            noVoiceMemoLayout.setVisibility(View.VISIBLE);
            yesVoiceMemoLayout.setVisibility(View.INVISIBLE);
        } else {
            noVoiceMemoLayout.setVisibility(View.INVISIBLE);
            yesVoiceMemoLayout.setVisibility(View.VISIBLE);
            voiceMemoDurationText.setText(DateFormatter.formatDuration(AppConfigManager.getInstance().getVoiceMemoDuration()));
        }
    }


    AnimationDrawable voiceAnimation = null;

    /**
     * Listener for CameraController.open. Once the camera is open, preview starts on cameraView's
     * surface holder with surfaceScale.
     */
    final class CameraCallback implements CameraController.OpenListener {

        private CameraCallback() {
        }

        @Override
        public void onCameraOpened() {
            Log.i(TAG, "cameraHasOpened");
            surfaceHolder = cameraView.getSurfaceHolder();
            CameraController.getInstance().startPreview(surfaceHolder, surfaceScale);
        }
    }

    boolean pendingFlag = false;
    /**
     * Runs only when no call is active and the guide is not already showing. It rebuilds the video
     * view like resetAvRootView, but without re-rotation resize, device rotation or layoutVideo.
     * It then enables camera 0, starts the keep-alive thread and shows the preview, entry and
     * guide layouts with their click handlers.
     */
    void initGuide() {
        Log.i(TAG, "initGuide");
        if (MiChatApplication.unreadCountA == 0) {
            if (!guideShowing) {
                maskGuideLayout.setVisibility(View.VISIBLE);
                guideShowing = true;
                avRootView.clearUserView();
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
                avRootView.setLocalFullScreen(true);
                avRootView.setAutoOrientation(true);
                ILVLiveManager.getInstance().setAvVideoView(avRootView);
                avRootView.initView();
                avRootView.setRemoteRotationFix(0);
                avRootView.setLocalRotationFix(0);
                initOrientationListener();
                ILiveRoomManager.getInstance().enableCamera(0, true);
                startCameraKeepAlive();
                cameraPreviewLayout.setVisibility(View.VISIBLE);
                entryRoomLayout.setVisibility(View.VISIBLE);

                txtStartTips.setVisibility(View.GONE);
                // A fee already fetched by loadVideoChatFee is kept; otherwise the cached value is
                // shown.
                if (StringUtils4.isEmpty(videoChatFee)) {
                    priceText.setText(AppConfigManager.getInstance().getVideoChatPrice());
                }
                tipsImage.findViewById(R.id.img_tips).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showChatRules();
                    }
                });
                new PrefStore(PrefStore.SETTINGS).getString("videochat_tips");
                guideTipsLayout.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.GONE);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starting is refused during a call. Otherwise the click is counted, the
                        // one-shot camera request is re-armed and sent, and showLiveView switches
                        // to the live layout and enters the room.
                        if (MiChatApplication.unreadCountA != 0) {
                            ToastUtil.show("当前正在通话中，无法使用视频聊");
                        } else {
                            ErrorReporter.getInstance().reportEvent(ErrorReporter.EVENT_START_VIDEO_CHAT);
                            cameraRequestCount = 0;
                            requestCameraPermission();
                            showLiveView();
                        }
                    }
                });
                // The mask was made visible at the top of this block, so the live controls are
                // always hidden here and the start button gets the guide style.
                if (maskGuideLayout.getVisibility() == View.VISIBLE) {
                    imgBeatiful.setVisibility(View.GONE);
                    imgSwitchCamera.setVisibility(View.GONE);
                    exitLayout.setVisibility(View.GONE);
                    liveTipsImage.setVisibility(View.GONE);
                    txtStartTips.setVisibility(View.GONE);
                    LiveTakeTwoConfig.getInstance().setGuideButtonStyle(startButton);
                }
            }
        }

    }

    /**
     * Switches from the guide to the live layout and clears guideShowing, which also ends the
     * keep-alive loop. Message 1, posted 50 ms later, enters the room if needed and resumes the
     * room manager. Setting isAutoRunLive makes later visibility changes take the auto-run branch.
     */
    void showLiveView() {
        if (entryRoomLayout.getVisibility() == View.GONE) {
            entryRoomLayout.setVisibility(View.VISIBLE);
        }
        if (cameraPreviewLayout.getVisibility() == View.VISIBLE) {
            cameraPreviewLayout.setVisibility(View.GONE);
        }
        guideShowing = false;
        maskGuideLayout.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        exitLayout.setVisibility(View.VISIBLE);
        liveTipsImage.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.VISIBLE);
        guideTipsLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        LiveTakeTwoConfig.getInstance().setLiveButtonStyle(enterButton);
        handlerMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                handlerMessage.sendEmptyMessage(1);
            }
        }, 50);
        LiveConstants.isAutoRunLive = true;
    }

    /**
     * Filled by setTipsText from the system parameters; the rules dialog shows it and shows an
     * empty text until then.
     */
    String video_chat_introduce = "";
    void showChatRules(){
        new SingleButtonDialog(getActivity(), R.style.CustomOnlyButtonDialog, video_chat_introduce, new SingleButtonDialog.Listener() {
            @Override
            public void onClick(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }).setTitleText("视频聊规则说明").show();
    }
    /**
     * On dismiss the start-tips text is also hidden. Any exception while building or showing the
     * dialog is only printed.
     */
    void showErrorDialog(String message){
        try {
            new MessageDialog(getActivity(), R.style.CustomOnlyButtonDialog, message, new MessageDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    txtStartTips.setVisibility(View.GONE);
                }
            }).setTitle("提示").setMessage(message).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming opens the recording dialog. Cancelling calls showLiveView, so the session is
     * retried without a voice signature.
     */
    void showVoiceSignDialog(String title,String content){
        new CommonDialog(getActivity(), R.style.CustomDialog, content, title, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    showVoiceMemoDialog();
                } else {
                    dialog.dismiss();
                    showLiveView();
                }
            }
        }).setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("设置语音签名").setCancelText("继续坐等").show();
    }

    /**
     * A recording is uploaded only when its duration is positive; cancelling or a zero duration
     * just closes the dialog.
     */
    void showVoiceMemoDialog() {
        try {
            voiceMemoDialog = new RecordVoiceMemoDialog(getActivity(), R.style.BottomDialog, new RecordVoiceMemoDialog.Listener() {
                @Override
                public void onRecordComplete(Dialog dialog, String path, final int duration) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (duration > 0) {
                        File file = new File(path);
                        uploadVoiceMemo(file, duration);
                    }
                }

                @Override
                public void onRecordCancel(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            voiceMemoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chain: upload the audio file, cast the result to UploadResult in onSuccess, then store the
     * URL and duration (as a string) with setVoiceMemo. On success the profile is fetched and the
     * memo row is refreshed from LiveTakeTwoConfig. A failed upload is silent; a failed store
     * shows a toast.
     */
    void uploadVoiceMemo(File file, final int duration) {
        try {
            voiceUploader.upload("audio", file, "N", new ResponseCallback() {
                @Override
                public void onFail(int errno, String errmsg) {
                }

                public void onUploaded(UploadResult uploadFileResponse) {
                    voiceMemoService.setVoiceMemo(uploadFileResponse.url, String.valueOf(duration), new ResponseCallback<String>() {
                        @Override
                        public void onFail(int errno, String errmsg) {
                            showShortToast("设置语音签名失败");
                        }

                        @Override
                        public void onSuccess(String response) {
                            showShortToast("设置语音签名成功");
                            voiceMemoService.fetchUserInfo(null, new ResponseCallback() {
                                @Override
                                public void onFail(int errno, String errmsg) {

                                }

                                @Override
                                public void onSuccess(Object object) {
                                    PersonalInfo data = (PersonalInfo) object;
                                    refreshVoiceMemoState();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onSuccess(Object object) {
                    onUploaded((UploadResult) object);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the closed flag and takes the room id for the current user from LiveTakeTwoConfig. -1
     * means no room: a toast is shown and nothing is entered. Otherwise the SDK result arrives in
     * onEnterRoomComplete.
     */
    void enterRoom() {
        try {
            LiveConstants.isLiveTakeTwoClosed = false;
            LiveConstants.liveTakeTwoRoomId = AppConfigManager.getInstance().generateRoomId(UserSession.getUserid());
            Log.i(TAG, "LiveConstants.liveTakeTwoRoomId = " + LiveConstants.liveTakeTwoRoomId);
            if (LiveConstants.liveTakeTwoRoomId != -1) {
                LiveRoomManager.getInstance().startCreateRoom();
            } else {
                ToastUtil.show("开启坐等异常,请退出重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A false background field starts the countdown and a true one cancels it; a null event is
     * ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        if (liveTakeTwoBackgroundEvent != null) {
            try {
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    startBackgroundCountdown();
                } else {
                    Log.i(TAG, "foreground");
                    cancelBackgroundCountdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The default message is replaced by "reason" from the event's JSON when present. A JSON parse
     * error skips the dialog, and a null event shows nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ForceOfflineEvent liveTakeTwoForceOfflineEvent) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoForceOfflineEvent = " + liveTakeTwoForceOfflineEvent);
            String defaultMessageDes = "系统检测到你有违规行为，";
            if (liveTakeTwoForceOfflineEvent != null) {
                if (liveTakeTwoForceOfflineEvent.json != null) {
                    JSONObject jsonObject = new JSONObject(liveTakeTwoForceOfflineEvent.json);
                    if (jsonObject.has("reason")) {
                        defaultMessageDes = jsonObject.getString("reason");
                    }
                }
                showErrorDialog(defaultMessageDes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AutoReconnectEvent autoLiveTakeTwoEvent) {
        try {
            Log.i(TAG, "onEventBus AutoLiveTakeTwoEvent = " + autoLiveTakeTwoEvent);
            // Set before the null and state checks, so any AutoLiveTakeTwoEvent changes the next
            // visible setUserVisibleHint. The room is entered here only when auto-running, no
            // floating window shows and the SDK room is not already entered.
            autoRunPending = true;
            if (autoLiveTakeTwoEvent != null) {
                if (LiveConstants.isAutoRunLive) {
                    if (!LiveConstants.isFloatWindowShowing) {
                        if (!LiveRoomManager.getInstance().isEnterRoom()) {
                            resetAvRootView();
                            enterRoom();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(QuitChatRoomEvent quitChatRoomEvent) {
        try {
            // Matches only when the event's room id string equals the current id. Example:
            // liveTakeTwoRoomId 12345 matches "12345". Then the session is closed and a rejoin
            // offered. Nothing happens when no room id is set (-1).
            if (quitChatRoomEvent != null && !StringUtils4.isEmpty(quitChatRoomEvent.roomid) && LiveConstants.liveTakeTwoRoomId != -1) {
                if (quitChatRoomEvent.roomid.equals(String.valueOf(LiveConstants.liveTakeTwoRoomId))) {
                    EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showReJoinDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseEvent liveTakeTwoCloseEvent) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent = " + liveTakeTwoCloseEvent);
            // Every close event reports the stop to LiveTakeTwoConfig, even RESET_GUIDE, which
            // leaves the room untouched.
            LiveTakeTwoConfig.getInstance().onLiveStopped();
            if (liveTakeTwoCloseEvent != null) {
                // RESET_GUIDE only redraws the guide, and only when the fragment is visible and
                // not auto-running. Clearing guideShowing first lets initGuide run again.
                if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.RESET_GUIDE)) {
                    Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent RESET_GUIDE isAutoRunLive = " + LiveConstants.isAutoRunLive);
                    if(userVisible) {
                        if (!LiveConstants.isAutoRunLive) {
                            maskGuideLayout.setVisibility(View.VISIBLE);
                            guideShowing = false;
                            showStartGuide();
                        }
                    }
                } else {
                    // Every other type leaves the room with the event's reason before the
                    // type-specific steps; the three checks below are independent.
                    LiveConstants.isLiveTakeTwoClosed = true;
                    leaveRoom(liveTakeTwoCloseEvent.reason);
                    avRootView.clearUserView();
                    // FORCE always destroys the room manager. FROCE_OFFLINE destroys it only when
                    // hidden and otherwise shows the guide. BACKGROUND keeps it and shows the
                    // guide when visible. All three stop auto-run and show the mask.
                    if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {
                        Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent isAutoRunLive = " + LiveConstants.isAutoRunLive);
                        LiveConstants.isAutoRunLive = false;
                        maskGuideLayout.setVisibility(View.VISIBLE);
                        ILiveRoomManager.getInstance().onDestory();
                    }
                    if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {
                        Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent isAutoRunLive = " + LiveConstants.isAutoRunLive);
                        LiveConstants.isAutoRunLive = false;
                        maskGuideLayout.setVisibility(View.VISIBLE);
                        if (!userVisible) {
                            ILiveRoomManager.getInstance().onDestory();
                        } else {
                            guideShowing = false;
                            showStartGuide();
                        }
                    }
                    if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {
                        Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent BACKGROUND isAutoRunLive = " + LiveConstants.isAutoRunLive);
                        LiveConstants.isAutoRunLive = false;
                        maskGuideLayout.setVisibility(View.VISIBLE);
                        if (userVisible) {
                            guideShowing = false;
                            showStartGuide();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MainTabEvent liveToMainTabEvent) {
        // getPosition is used for logging before the null check below.
        Log.i(TAG, "onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        // Activity.isDestroyed needs API 17; this check uses 18, so below API 18 the event is
        // handled even for a finishing activity.
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent != null) {
            // Remembered for onEnterRoomComplete. "videochat" gives index 0, which stops the
            // floating window; any other position gives index 1.
            fromPage = liveToMainTabEvent.getPosition();
            int index = 0;
            if (fromPage.equals("videochat")) {
                index = 0;
            } else {
                index = 1;
            }
            if (!LiveConstants.isInLiveRoom) {
                if (index == 0) {
                    Log.i(TAG, "33333333333333");
                    stopFloatService();
                } else {
                    // On another tab, an auto-running session in the room moves to the floating
                    // window, and an entered room is quit when the guide mask is still up.
                    if (LiveRoomManager.getInstance().isEnterRoom() && LiveConstants.isAutoRunLive) {
                        Log.i(TAG, "111111111111111111111 =  " + LiveConstants.isInLiveRoom);
                        if (!LiveConstants.isInLiveRoom) {
                            startFloatWindow();
                        }
                    }
                    if (LiveRoomManager.getInstance().isEnterRoom() && maskGuideLayout.getVisibility() == View.VISIBLE) {
                        LiveRoomManager.getInstance().quitRoomSafely();
                        Log.i(TAG, "22222222222222222222");
                    }
                }
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Audio and camera results each go to a handler that re-checks the permission; other codes
        // go to the base class.
        switch (requestCode) {
            case audioPermissionCode:
                handleRecordPermission();
                break;
            case cameraPermissionCode:
                handleCameraPermission();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks the current permission state rather than grantResults. Granted opens the recording
     * dialog; otherwise a tip dialog offers the in-app settings route for sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleRecordPermission() {
        if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            showVoiceMemoDialog();
        } else {
            try {
                final MessageDialog builder = new MessageDialog(getActivity()).builder();
                builder.setTitle("麦克风没有声音");
                builder.setMessage("请打开手机设置中" + getResources().getString(R.string.appname) + "的录音权限");
                builder.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeRouter.handleScheme("in://power?type=sound", getActivity());
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * Granted rebuilds the video view, which also enables camera 0. Denied ends the session with a
     * BACKGROUND close and offers the in-app settings route for the camera.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleCameraPermission() {
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Logger.log("拿到权限了");
            try {
                resetAvRootView();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
            try {
                final MessageDialog builder = new MessageDialog(getActivity()).builder();
                builder.setTitle("摄像头启动失败");
                builder.setMessage("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                builder.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeRouter.handleScheme("in://power?type=camera", getActivity());
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }


    /**
     * Before API 23 permissions are granted at install, so the recording dialog opens at once.
     * From API 23 on, only a missing RECORD_AUDIO is requested.
     */
    private void requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), audioPermissionCode);
            } else {
                showVoiceMemoDialog();
            }
        } else {
            showVoiceMemoDialog();
        }
    }

    /**
     * Limits requestCameraPermission to one check per reset. Example: the first visible call
     * raises it to 1, and later calls do nothing, neither asking nor enabling the camera, until
     * the start button or a rejoin sets it back to 0.
     */
    public int cameraRequestCount = 0;

    /**
     * From API 23 on, the camera is requested if missing, or enabled at once if already granted.
     * Below API 23 it is always enabled at once, without the one-shot limit.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cameraRequestCount < 1) {
                cameraRequestCount++;
                List<String> permissions = new ArrayList<String>();
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                if (permissions.size() > 0) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]), cameraPermissionCode);
                } else {
                    ILiveRoomManager.getInstance().enableCamera(0, true);
                }
            }
        } else {
            ILiveRoomManager.getInstance().enableCamera(0, true);
        }
    }

    /**
     * Each seek bar stores its level, creates the preprocessor if needed and applies a scaled
     * value. Beauty uses progress*7/100 and whiteness progress*9/100, integer division: beauty 50
     * gives 3, whiteness 50 gives 4. Releasing the thumb shows the raw stored level.
     */
    private void initBeautyControls() {
        qavBeautyProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStopTrackingTouch");
                ToastUtil.show("美颜度:" + beautyLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged " + progress);
                beautyLevel = progress;
                if (beautyType == 0x01) {
                    createVideoPreprocessor();
                    videoPreprocessor.setBeautyLevel((progress * 7) / 100);
                } else {
                    ILiveRoomManager.getInstance().enableBeauty(convertBeautyProgress(progress));
                }
            }
        });

        qavWhiteProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStopTrackingTouch");
                ToastUtil.show("美白度:" + whiteLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged " + progress);
                whiteLevel = progress;

                if (beautyType == 0x01) {
                    createVideoPreprocessor();
                    videoPreprocessor.setWhitenessLevel((progress * 9) / 100);
                } else {
                    ILiveRoomManager.getInstance().enableWhite(convertBeautyProgress(progress));
                }

            }
        });
    }

    /**
     * Float scaling for the non-preprocessor path: progress 50 gives 4.5 and 100 gives 9.0.
     */
    private float convertBeautyProgress(int progress) {
        Log.i(TAG, "getBeautyProgress: " + progress);
        return 9.0f * progress / 100;
    }

    /**
     * Builds the preprocessor only once, with defaults of style 0, beauty 5, whiteness 3 and ruddy
     * 1 from API 17 on. It attaches an after-preview listener that hands each frame's data, size,
     * rotation and format (used as both input and output format) to it. onQuitRoomComplete
     * detaches the listener and releases it.
     */
    private void createVideoPreprocessor() {
        try {
            if (videoPreprocessor == null) {
                Logger.d(TAG, "FILTER->created");
                videoPreprocessor = new TXCVideoPreprocessor(getActivity(), false);
                if (Build.VERSION.SDK_INT >= 17) {
                    videoPreprocessor.setBeautyStyle(0);
                    videoPreprocessor.setBeautyLevel(5);
                    videoPreprocessor.setWhitenessLevel(3);
                    videoPreprocessor.setRuddyLevel(1);
                }
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (videoPreprocessor != null) {
                                videoPreprocessor.processFrame(frame.data, frame.width, frame.height, frame.rotate, frame.videoFormat, frame.videoFormat);
                            }
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void leaveRoom(String reason) {
        // exit receives the joined flag before the globals below clear it; the order matters.
        // Afterwards room id, ready and joined are reset, and the floating window, heartbeat and
        // background countdown are stopped.
        LiveRoomManager.getInstance().handleRoomExit(reason, LiveConstants.isLiveTakeTwoJoined);
        LiveConstants.liveTakeTwoRoomId = -1;
        LiveConstants.isLiveTakeTwoRoomReady = false;
        LiveConstants.isLiveTakeTwoJoined = false;
        stopFloatService();
        stopHeartbeat();
        cancelBackgroundCountdown();
    }

    /**
     * Confirming opens the system floating-window settings; cancelling only closes the dialog.
     */
    void showFloatPermissionDialog(){
        try {

            new CommonDialog(getActivity(), R.style.CustomDialog, "需要开启您的悬浮框权限", "温馨提示", new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        FloatPermissionSettings.openSettings(getActivity());
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelColor("#9a9a9a").setConfirmColor("#9a9a9a").setConfirmText("确认").setCancelText("取消").show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * With permission, the floating service starts. Without it, the user is prompted, the room is
     * left and auto-run is switched off, so the session does not continue. An exception only shows
     * the prompt.
     */
    void startFloatWindow() {
        try {
            if (FloatPermissionChecker.getInstance().checkPermission(getActivity())) {
                Log.i(TAG, "checkFloatPerssion ok");
                startFloatService();
            } else {
                Log.i(TAG, "checkFloatPerssion failed");
                showFloatPermissionDialog();
                leaveRoom("");
                LiveConstants.isAutoRunLive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showFloatPermissionDialog();
        }
    }

    /**
     * Started through the application object, and only when LiveTakeTwoConfig reports no window
     * showing, so a second start is skipped.
     */
    public void startFloatService() {
        try {
            if (!LiveConstants.isFloatWindowShowing) {
                Intent intent = new Intent(getActivity(), FloatLiveWindowsService.class);
                MiChatApplication.getInstance().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("请开启悬浮框权限");
        }

    }

    /**
     * Stopped only when LiveTakeTwoConfig reports the window showing; otherwise nothing is
     * stopped.
     */
    public void stopFloatService() {
        try {
            if (LiveConstants.isFloatWindowShowing) {
                Intent intent = new Intent(getActivity(), FloatLiveWindowsService.class);
                MiChatApplication.getInstance().stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one countdown runs. Ticks start after 100 ms
     * and repeat every second on the Timer thread. Example: a 5000 ms timeout reaches 0 on the
     * fifth tick, about 4.1 s in, a BACKGROUND close is posted once and the countdown cancels
     * itself. A tick from a timer already replaced or cancelled does nothing.
     */
    public void startBackgroundCountdown() {
        synchronized (this) {
            cancelBackgroundCountdown();
            final Timer timer = new Timer();
            backgroundTimer = timer;
            timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                synchronized (LiveVideoFragmentK1.this) {
                                                    if (backgroundTimer != timer) {
                                                        return;
                                                    }
                                                    backgroundCountdown -= 1000;
                                                    if (backgroundCountdown <= 0) {
                                                        EventBus.getDefault().post(new CloseEvent(null,LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

                                                        Log.i(TAG, " background timeout force offline ");
                                                        cancelBackgroundCountdown();
                                                    }
                                                }
                                            }
                                        }
                    , 100, 1000);
        }
    }

    /**
     * The countdown is reset only when a timer was running, so a cancel without a timer leaves the
     * value as it is.
     */
    public void cancelBackgroundCountdown() {
        try {
            synchronized (this) {
                if (backgroundTimer != null) {
                    backgroundTimer.cancel();
                    backgroundTimer = null;
                    backgroundCountdown = LiveConstants.liveTakeTwoBackgroundTimeout;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the entry layout for the preview layout, then opens the camera on a new thread;
     * CameraCallback starts the preview when it opens.
     */
    void startCameraPreview() {
        try {
            if (entryRoomLayout.getVisibility() == View.VISIBLE) {
                entryRoomLayout.setVisibility(View.GONE);
            }
            if (cameraPreviewLayout.getVisibility() == View.GONE) {
                cameraPreviewLayout.setVisibility(View.VISIBLE);
            }
            new Thread() {
                @Override
                public void run() {
                    CameraController.getInstance().open(cameraCallback);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses startCameraPreview: the entry layout is shown again and the camera is closed on a
     * new thread.
     */
    void stopCameraPreview() {
        try {
            if (entryRoomLayout.getVisibility() == View.GONE) {
                entryRoomLayout.setVisibility(View.VISIBLE);
            }
            if (cameraPreviewLayout.getVisibility() == View.VISIBLE) {
                cameraPreviewLayout.setVisibility(View.GONE);
            }
            new Thread() {
                @Override
                public void run() {
                    CameraController.getInstance().close();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the application's main looper when the fragment is constructed. Codes: 0 rebuilds
     * the view and enters; 1 enters if needed and resumes; 2 enables camera 0 only when visible
     * and in the foreground; 3 shows the guide; 4 and 5 start and stop the voice animation.
     */
    Handler handlerMessage = new Handler(MiChatApplication.getInstance().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    resetAvRootView();
                    enterRoom();
                    break;
                case 1:
                    if (!LiveRoomManager.getInstance().isEnterRoom()) {
                        enterRoom();
                    }
                    ILiveRoomManager.getInstance().onResume();
                    break;
                case 2:
                // Keeps the keep-alive thread from enabling the camera after the tab was hidden or
                // the app went to the background during its waits.
                if (getUserVisibleHint() && AppStateManager.getInstance().isForeground()) {
                    int result = ILiveRoomManager.getInstance().enableCamera(0, true);
                    Log.i(TAG, " result = " + result);
                    Log.i(TAG, "getCurCameraId() = " + ILiveRoomManager.getInstance().getCurCameraId());
                    ILiveRoomManager.getInstance().onResume();
                }
                break;
                case 3: {
                    showStartGuide();
                }
                break;
                case 4:
                    if (voiceAnimation != null) {
                        voiceAnimation.start();
                    }
                    break;
                case 5:
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                        // Returns to frame 1, the same idle frame bindViews selected, so a stopped
                        // animation always shows the same picture.
                        voiceAnimation.selectDrawable(1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
