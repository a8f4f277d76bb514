/*
 * Runs the video chat tab: it shows a local camera preview with beauty filtering, lets the user
 * record a voice memo, and enters or leaves a live room through LiveRoomManager. Lifecycle resume
 * and pause, tab changes delivered as MainTabEvent, and permission results all go through
 * updateVisibility. That method decides whether to start the preview, rejoin, release the camera,
 * move the session to a floating window service or quit the room. Room state lives in static
 * LiveConstants flags (videoChatActive, inRoom, roomEntered, currentRoomId), which this class both
 * reads and writes, so other code can change its decisions. Many exit paths post a CloseEvent with
 * type BACKGROUND; the handler here calls releaseRoom and, when resumed, rebuilds the preview. A
 * two-minute countdown, started and cancelled by BackgroundEvent, posts that same event when it
 * runs out.
 */
package com.mm.michat.liveroom.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.beautycontrolview.entity.BeautyParameterModel;
import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.faceunity.nama.FURenderer;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.CommonDialog;
import unnamed.SingleButtonDialog;
import unnamed.CallManager;
import unnamed.LiveHeartManager;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.LoginController;
import unnamed.VoicePlayCallback;
import unnamed.RoomJoinCallback;
import unnamed.InfoDialog;
import unnamed.AutoReconnectEvent;
import unnamed.BackgroundEvent;
import unnamed.CloseEvent;
import unnamed.ForceOfflineEvent;
import unnamed.MainTabEvent;
import unnamed.FloatWindowDestroyEvent;
import unnamed.QuitChatRoomEvent;
import unnamed.LiveRoomApi2;
import unnamed.LiveRoomManager;
import unnamed.RoomEventListener;
import unnamed.AppConfigManager;
import unnamed.UserSession;
import unnamed.ImSdkInitializer;
import unnamed.AuthNavigator;
import unnamed.UploadResult;
import unnamed.RegisterApi;
import unnamed.FileUploader;
import unnamed.FloatPermissionChecker;
import unnamed.FloatPermissionSettings;
import unnamed.AudioPlayer2;
import unnamed.PrefStore;
import unnamed.ScreenOrientationHelper;
import unnamed.StringUtils4;
import unnamed.DateFormatter;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overrides hooks of MichatBaseFragment (getContentView, initView, initData, lazyLoad and the
 * permission callbacks), so the base class decides when each of them runs.
 */
public class LiveVideoFragment extends MichatBaseFragment {
    public final static String ARG_TITLE = "title";
    String TAG = this.getClass().getSimpleName();
    private View rootView;
    /*摄像头权限*/
    String[] cameraPermissions = {Manifest.permission.CAMERA};
    /*录音权限*/
    String[] recordPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * The two request codes route results in onPermissionsDenied and onPermissionsGranted: 3 goes
     * to the microphone path and 4 to the camera path. They must stay distinct because both are
     * case labels in the same switch statements.
     */
    private final int micRequestCode = 3;
    private final int cameraRequestCode = 4;
    /**
     * Static, so it outlives any single fragment. newInstance overwrites it each time it is
     * called, and setTipsTitle fills it from AppConfigManager when it is still null.
     */
    static SysParamBean sysParam = null;
    /**
     * Bound to the looper of the thread that constructs the fragment. It is used to post the
     * renderer surface reset after a camera switch.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Only the MainTabEvent handler writes these two fields. currentTab is the tab now on screen
     * and lastTab the one just left, and updateVisibility compares each against "videochat".
     */
    private String currentTab = "";
    private String lastTab = "";
    /**
     * Set in onResume and onPause before updateVisibility runs, because updateVisibility and the
     * CloseEvent handler branch on it.
     */
    private boolean resumed = false;
    private boolean pendingFlag = false;

    /**
     * Countdown state is guarded by the fragment's monitor. Each timer tick subtracts 1000 from
     * the 120000 ms budget, and cancelBackgroundCountdown puts it back to 120000.
     */
    private Timer backgroundTimer = null;
    int backgroundCountdownMs = 120 * 1000;

    /**
     * Kept in a field and handed to LiveRoomManager.setListener. Room enter, quit, disconnect and
     * stream results arrive through it.
     */
    private RoomEventListener roomListener;

    @BindView(R.id.btn_start)
    public RoundButton btnStart;
    @BindView(R.id.img_beatiful)
    public ImageView imgBeatiful;
    @BindView(R.id.img_switch_camera)
    public ImageView imgSwitchCamera;
    @BindView(R.id.img_live_tips)
    public ImageView imgLiveTips;
    @BindView(R.id.av_root_view)
    public AVRootView avRootView;
    @BindView(R.id.iv_closevidechat)
    public ImageView ivClosevidechat;
    @BindView(R.id.txt_start_tips)
    public TextView txtStartTips;
    @BindView(R.id.txt_price)
    public TextView txtPrice;
    @BindView(R.id.txt_tips)
    public TextView txtTips;
    @BindView(R.id.txt_tips1)
    public TextView txtTips1;
    @BindView(R.id.txt_voice_momo_duration)
    public TextView txtVoiceMomoDuration;
    @BindView(R.id.img_modify_voice_memo)
    public ImageView imgModifyVoiceMemo;
    @BindView(R.id.layout_play)
    public RelativeLayout layoutPlay;
    @BindView(R.id.img_play_voice_memo)
    public ImageView imgPlayVoiceMemo;
    @BindView(R.id.img_add_voice_memo)
    public ImageView imgAddVoiceMemo;
    @BindView(R.id.layout_tips)
    public RelativeLayout layoutTips;
    @BindView(R.id.layout_no_voice_memo)
    public RelativeLayout layoutNoVoiceMemo;
    @BindView(R.id.layout_yes_voice_memo)
    public RelativeLayout layoutYesVoiceMemo;
    @BindView(R.id.ll_invideochating)
    public LinearLayout llInvideochating;
    @BindView(R.id.rl_videochatprepare)
    public RelativeLayout rlVideochatprepare;
    @BindView(R.id.layout_start)
    public LinearLayout layoutStart;
    @BindView(R.id.img_full_guide)
    public ImageView imgFullGuide;
    @BindView(R.id.mybeautyview)
    public MyBeautyControlView mybeautyview;
    @BindView(R.id.layout_line3)
    public LinearLayout layoutLine3;
    @BindView(R.id.layout_voice_memo)
    public RelativeLayout layoutVoiceMemo;
    @BindView(R.id.layout_sub_tips)
    public LinearLayout layoutSubTips;
    Unbinder unbinder;
    /**
     * Number of camera frames to pass through unfiltered. The camera-switch runnable sets it to 3,
     * and the frame callback counts it down.
     */
    private int skipFrameCount;
    RecordVoiceMemoDialog voiceMemoDialog;
    String videoChatFee = "";
    /**
     * Refreshed from AppConfigManager by updateVoiceMemoLayer and played when layout_play is
     * tapped.
     */
    String voiceMemoPath = "";
    /**
     * Taken from imgPlayVoiceMemo's background. Frame 1 is used as the idle picture whenever the
     * animation is not running.
     */
    AnimationDrawable voiceMemoAnimation = null;
    /**
     * Rules text shown by showRulesDialog. It stays empty unless setTipsTitle found at least one
     * tip entry.
     */
    String video_chat_introduce = "";
    private FURenderer beautyRenderer;

    /**
     * use newInstance instead this
     */
    public LiveVideoFragment() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_video;
    }

    /**
     * Stores the parameter both in the arguments bundle under ARG_TITLE and in the static
     * sysParam. setTipsTitle reads the static copy.
     */
    public static LiveVideoFragment newInstance(SysParamBean title) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, title);
        sysParam = title;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logTag(TAG, "onResume");
        // The flag is set before updateVisibility because that method starts the preview or
        // releases the camera depending on it.
        resumed = true;

        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logTag(TAG, "onPause");
        resumed = false;
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering, unbinding the floating window service and stopping the countdown all
        // happen here. This way no countdown tick keeps running once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        unbindFloatService();
        cancelBackgroundCountdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.d("ILVBRoom", "onCreateView");
        // The inflated view is kept in rootView for the fragment's whole life. A re-created view
        // hierarchy therefore reuses the same widgets, including the camera view that
        // ILiveRoomManager may already hold.
        if (null == rootView) {
            Logger.d("ILVBRoom", "rootView==null");
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            Logger.d("ILVBRoom", "rootView不等于null");
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs on every onCreateView because onDestroyView unbinds, and unbinding clears
        // the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @OnClick({2131756424, 2131756611, 2131756614, 2131756610, 2131756613, 2131756616, 2131756612, 2131756618,
            2131756621, 2131756622, 2131756623, 2131756624})
    public void onViewClicked(View view) {
        Logger.d(view.getId());
        // Each case handles one of the bound widgets; an id with no matching case is ignored.
        switch (view.getId()) {
            case R.id.btn_start:
                // A nonzero MiChatApplication.unreadCountA blocks starting, and the toast reports
                // a call in progress. The same guard appears in initDefaultLayer, releaseCamera,
                // updateVisibility and the reconnect dialog.
                if (MiChatApplication.unreadCountA != 0) {
                    ToastUtil.showToast("当前正在通话中，无法使用视频聊");
                    return;
                }
                ErrorReporter.getInstance().recordEvent(ErrorReporter.EVENT_START_VIDEO_CHAT);
                // With camera permission the join starts at once. Otherwise permission is
                // requested with cameraRequestCode, and a later grant only reruns
                // updateVisibility, so the user has to tap start again.
                if (PermissionUtil.hasPermissions(getActivity(), cameraPermissions)) {
                    /*camera is granted*/
                    startJoinRoom();
                } else {
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", cameraRequestCode, cameraPermissions);
                }
                break;
            case R.id.layout_no_voice_memo:
                if (PermissionUtil.hasPermissions(getActivity(), recordPermissions)) {
                    /*mic is granted*/
                    showRecordDialog();
                } else {
                    PermissionUtil.requestPermissions(this, "添加语音签名需要录音权限", micRequestCode, recordPermissions);
                }
                break;

            case R.id.layout_play:
                // The animation starts before playback. playVoiceMemo's completion and error
                // callbacks both stop it and reset it to frame 1.
                startVoiceAnimation();

                playVoiceMemo(voiceMemoPath);
                break;

            case R.id.img_modify_voice_memo:
                if (PermissionUtil.hasPermissions(getActivity(), recordPermissions)) {
                    /*mic is granted*/
                    AudioPlayer2.stop();
                    stopVoiceAnimation();
                    showRecordDialog();
                } else {
                    PermissionUtil.requestPermissions(this, "添加语音签名需要录音权限", micRequestCode, recordPermissions);
                }

                break;
            case R.id.iv_closevidechat:
                /*结束直播*/
                EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                break;
            case R.id.img_live_tips:
                showRulesDialog();
                break;
            case R.id.img_switch_camera:
                // Toggles between camera ids: an active id of 0 switches to 1, and any other
                // value, including 1 or -1, switches to 0.
                int activeCameraId = ILiveRoomManager.getInstance().getActiveCameraId();
                int currentCameraId = 0;
                if (activeCameraId == 0) {
                    currentCameraId = 1;
                } else {
                    currentCameraId = 0;
                }
                ILiveRoomManager.getInstance().switchCamera(currentCameraId);
                // The renderer is reset only when it was created. The reset is posted to
                // mainHandler rather than run inline in the click handler.
                if (null != beautyRenderer) {
                    int finalActiveCameraId = activeCameraId;
                    mainHandler.post(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            beautyRenderer.onSurfaceDestroyed();
                            beautyRenderer.onSurfaceCreated();
                            // The facing passed to the renderer is chosen from the id read before
                            // the switch: an old id of 1 gives FRONT and anything else gives BACK.
                            beautyRenderer.onCameraChange(finalActiveCameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, FURenderer.getCameraOrientation(finalActiveCameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK));
                            // Frames are skipped after the surface reset; see the countdown in the
                            // frame callback for how many.
                            skipFrameCount = 3;
                        }
                    });
                }
                break;
            case R.id.img_beatiful:
                // Toggles the beauty panel between VISIBLE and GONE. An INVISIBLE state would also
                // be turned VISIBLE.
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                } else {
                    mybeautyview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_full_guide:
                // Storing "Y" makes KEY_FULL_GUIDE non-empty, so every later initDefaultLayer
                // keeps the guide hidden.
                PrefStore prefStore = new PrefStore(PrefStore.PREF_NAME);
                prefStore.put(PrefStore.KEY_FULL_GUIDE, "Y");
                imgFullGuide.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    //fragment初始化成功！
    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, and unregistration only happens
        // in onDestroy. So initView must not run twice before onDestroy.
        EventBus.getDefault().register(this);
        // The cast requires the view's background to be an AnimationDrawable. Selecting frame 1
        // shows the idle picture before any playback.
        voiceMemoAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        voiceMemoAnimation.selectDrawable(1);
        setTipsTitle();

        initLiveBeautyView();
        initRoomListener();
    }

    @Override
    protected void lazyLoad() {
        Logger.d("lazyFetchData");
        // The fee is fetched whether or not camera permission is already granted.
        if (!PermissionUtil.hasPermissions(getActivity(), cameraPermissions)) {
            PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", cameraRequestCode, cameraPermissions);
        }
        fetchVideoChatFee();
    }

    void setTipsTitle() {
        try {
            // This covers the case where newInstance never supplied a parameter, or supplied null.
            if (sysParam == null) {
                sysParam = AppConfigManager.getInstance().loadSysParam();
            }
            // The list is checked only for being non-empty; entry 1 is read only when the list
            // holds it.
            if (sysParam != null
                    && sysParam.config.videoTipsBeanList.size() > 0) {
                Log.i(TAG, "get(0).text" + sysParam.config.videoTipsBeanList.get(0).text);
                if (sysParam.config.videoTipsBeanList.size() > 1) {
                    Log.i(TAG, "get(1).text" + sysParam.config.videoTipsBeanList.get(1).text);
                }

                // Reading one element with get(0) is safe here because the enclosing check
                // required a non-empty list.
                video_chat_introduce = sysParam.config.video_chat_introduce;
                txtTips.setText(sysParam.config.videoTipsBeanList.get(0).text);
                // Color.parseColor throws IllegalArgumentException for an unrecognised color, and
                // a null bold field throws on equals. Either exception jumps to the catch, leaving
                // the rest of the styling and the second line unset.
                txtTips.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                    txtTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // TextView.setTextSize(float) treats the value as scaled pixels (sp).
                txtTips.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);

                if (sysParam.config.videoTipsBeanList.size() > 1) {
                    txtTips1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                    txtTips1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                    if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                        txtTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    txtTips1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);
                }

            }
        } catch (Exception e) {
            // Any failure is only logged, so the tips keep whatever text and styling had been
            // applied so far.
            e.printStackTrace();
            Log.i(TAG, "setTipsTitle exception = " + e.toString());
        }
    }

    @SuppressLint("WrongConstant")
    private void initLiveBeautyView(){
        try {
            Logger.e("initLiveBeautyView");
            // Built with input texture type 0 and the back camera's orientation. A camera switch
            // later updates the orientation through onCameraChange.
            beautyRenderer = new FURenderer.Builder(getContext())
                    .setInputTextureType(0)
                    .setInputImageOrientation(FURenderer.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_BACK))
                    .build();
            mybeautyview.setShowToast(false);
            mybeautyview.HideBottomRadio();

            // The beauty panel drives the renderer through this listener, so parameter changes on
            // the panel reach the frame processing.
            mybeautyview.setOnFaceUnityControlListener(beautyRenderer);
            mybeautyview.updateUserParmeter();

            mybeautyview.setEffectsItemHide();
        } catch (Exception e) {
            // On failure beautyRenderer may stay null. updateBeautyParams then retries the
            // construction, and frames pass unfiltered meanwhile.
            FileLogger.writeLogIfEnabled("LiveVideoFragment", "error" + e.getMessage());
            Logger.e(e.getMessage());
        }
    }
    private void updateBeautyParams(){
        try {
            // A missing renderer is rebuilt. Otherwise the stored user beauty parameters are
            // reloaded into the panel so it reflects the saved values.
            if(null == beautyRenderer){
                initLiveBeautyView();
            }else{
                if(null != mybeautyview){
                    Logger.d("BEAUTYTEST","美颜更新改变的数值");
                    BeautyParameterModel.setUserParameter();
                    mybeautyview.setUserBeautyParameter();
                    mybeautyview.updateUserParmeter();
                }
            }
            // The frame callback is registered on every call, even when the renderer is still
            // null. The callback itself checks the renderer per frame.
            if(null != ILiveSDK.getInstance().getAvVideoCtrl()){
                ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(new AVVideoCtrl.LocalVideoPreProcessCallback() {
                    // Tracked per callback instance. Each registration, such as after an
                    // AutoReconnectEvent, calls onSurfaceCreated again on its own first frame.
                    private boolean firstFrame = true;
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // With no renderer, frames pass through without beauty processing.
                        if (beautyRenderer != null) {
                            if(firstFrame){
                                beautyRenderer.onSurfaceCreated();
                                firstFrame = false;
                            }
                            // 切换摄像头后先跳过若干帧再做美颜处理
                            if (skipFrameCount < 0) {
                              // The frame's raw data, width and height go to the renderer; the
                              // final argument is fixed at 1.
                              beautyRenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 1);
                            } else {
                                // Frames are skipped while the counter is 0 or above. After a
                                // switch sets it to 3, the frames seen at 3, 2, 1 and 0 are
                                // skipped (four frames), and processing resumes once it reaches
                                // -1. The field starts at 0, so the very first frame ever is also
                                // skipped.
                                skipFrameCount--;
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled("LiveVideoFragment", "error" + e.getMessage());
            Logger.e(e.getMessage());
        }
    }

    /**
     * Resets the tab to its preparation layout and then starts the local camera preview. The
     * widget resets come before the call check, so they happen even while a call holds the camera.
     */
    protected void initDefaultLayer() {
        Logger.d("ILVBRoom", "initDefaultLayer--start");
        PrefStore prefStore = new PrefStore(PrefStore.PREF_NAME);
        String value = prefStore.getString(PrefStore.KEY_FULL_GUIDE);
        // The full-screen guide shows until it is tapped, which stores a non-empty value under
        // KEY_FULL_GUIDE.
        if (StringUtils4.isEmpty(value)) {
            imgFullGuide.setVisibility(View.VISIBLE);
        } else {
            imgFullGuide.setVisibility(View.GONE);
        }
        rlVideochatprepare.setVisibility(View.VISIBLE);
        updateVoiceMemoLayer();
        ivClosevidechat.setVisibility(View.INVISIBLE);
        imgSwitchCamera.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.GONE);
        // The configured price is only a fallback while the server fee is unknown.
        // fetchVideoChatFee overwrites it once the fee arrives.
        if (StringUtils4.isEmpty(videoChatFee)) {
            txtPrice.setText(AppConfigManager.getInstance().getVideoChatPrice());
        }

        // During a call the camera must stay with that call, so beauty setup and preview are
        // skipped.
        if (MiChatApplication.unreadCountA != 0) {
            Logger.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
            return;
        }

        //初始化美颜控件显示数据
        updateBeautyParams();

        // These branches only log whether the room manager already holds a view.
        if(ILiveRoomManager.getInstance().getRoomView() != null){
            Logger.d("ILVBRoom", "getRoomView "+ILiveRoomManager.getInstance().getRoomView().hashCode());

        }else{
            Logger.d("ILVBRoom", "getRoomView=null");

        }
        Logger.d("ILVBRoom", "avRootView "+avRootView.hashCode());

        // If the room manager already holds this exact AVRootView, only the camera is re-enabled
        // and resumed. Otherwise the view is configured and registered first. In both paths an
        // active camera id of -1 means no camera is on, so camera 0 is enabled.
        if(ILiveRoomManager.getInstance().getRoomView() != null&&avRootView ==ILiveRoomManager.getInstance().getRoomView()) {
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
            ILiveRoomManager.getInstance().onResume();
            // The view list is cleared before the local user's view is rendered, so earlier views
            // are removed before it appears.
            avRootView.clearUserView(true); //清除视频列表视图
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true); // 渲染一个本地视图至默认视图枚举

            Logger.d("ILVBRoom", "un-------" + "initDefaultLayer");

        }else{
            if (avRootView == null) {
                // ButterKnife's unbind sets bound fields to null, so the view is looked up again
                // from the layout.
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            // Auto-orientation is turned off and the local picture is made full screen before the
            // view is laid out and handed to ILiveRoomManager.
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true); //清除视频列表视图
            avRootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                ILiveRoomManager.getInstance().enableCamera(0, true);

            }
            ILiveRoomManager.getInstance().onResume();

            Logger.d("ILVBRoom", "initDefaultLayer");


            avRootView.clearUserView(true); //清除视频列表视图
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true); // 渲染一个本地视图至默认视图枚举

        }
    }

    private void updateVoiceMemoLayer() {
        // An empty path shows the "add memo" layout. Otherwise the play layout appears with the
        // stored duration formatted by DateFormatter.
        voiceMemoPath = AppConfigManager.getInstance().getVoiceMemoPath();
        if (StringUtils4.isEmpty(voiceMemoPath)) {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);
            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);
        } else {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);
            layoutYesVoiceMemo.setVisibility(View.VISIBLE);
            txtVoiceMomoDuration.setText(DateFormatter.formatDuration(AppConfigManager.getInstance().getVoiceMemoDuration()));
        }

    }

    protected void releaseCamera() {

        // A call in progress keeps the camera on.
        if (MiChatApplication.unreadCountA != 0) {
            Logger.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }

        // When LiveConstants.cameraLocked is set, the camera is left running. Otherwise camera 1
        // is disabled if it is active, and camera 0 in every other case, including -1.
        if (!LiveConstants.cameraLocked) {
            Logger.d("ILVBRoom", "LiveVideoFragment---onDestroyRootView");

            int cameraId =
                    ILiveRoomManager.getInstance().getActiveCameraId() == 1 ? 1 : 0;
            ILiveRoomManager.getInstance().enableCamera(cameraId, false);
        }

    }

    //展示视频通话中的布局
    protected void showChatLayer() {
        // Hides the preparation panel and guide and shows the in-chat controls. The beauty button
        // stays visible in both layouts.
        rlVideochatprepare.setVisibility(View.GONE);
        imgFullGuide.setVisibility(View.GONE);
        ivClosevidechat.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        imgBeatiful.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.VISIBLE);
    }

    //    加入房间
    protected void startJoinRoom() {
        // The layout switches before the room is entered. The entry result arrives later through
        // roomListener.onEnterRoomComplete.
        showChatLayer();
        if (!LiveRoomManager.getInstance().isEnterRoom()) {
            enterRoom();
        } else {
            Logger.d("startJoinRoom--" + "已加入房间内" + LiveRoomManager.getInstance());
            Toast.makeText(getContext(), "您已加入视频聊", Toast.LENGTH_SHORT).show();
        }
        // Set even when already in the room. updateVisibility and the pause path rely on this flag
        // to rejoin after a disconnect.
        LiveConstants.videoChatActive = true;
    }

    protected void enterRoom() {
        // The call is asynchronous and reports through the listener set in initRoomListener, so
        // initView must have run before any join starts.
        LiveRoomManager.getInstance().startCreateRoom();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("ILVBRoom", "onDestroyView");
        // Only the bindings are released; rootView stays cached for the next onCreateView.
        unbinder.unbind();
    }

    public void updateVisibility() {
        Logger.d("setUserVisibleHint" + "lastTab=" + lastTab + " currentTab=" + currentTab);
        // Without camera permission nothing changes, so the camera is neither started nor released
        // here.
        boolean mCurrentUserHint = PermissionUtil.hasPermissions(getActivity(), cameraPermissions);

        if (!mCurrentUserHint) {

        } else {
            Logger.d("setUserVisibleHint");
            // A switch lock or a call in progress returns early and leaves the camera and room
            // exactly as they are.
            if (LiveConstants.switchLocked) {
                return;
            }
            if (MiChatApplication.unreadCountA != 0) {
                Logger.d("语音 或者 视频通话中  不能关闭摄像头 ");
                return;
            }

            try {
                if (resumed) {
                    Logger.d("setUserVisibleHint---onResume");
                    // The video chat tab is on screen. The floating window is dropped because the
                    // preview moves back into this fragment.
                    if (currentTab.equals("videochat")) {
                        //视频聊 在屏幕上
                        unbindFloatService();
                        initDefaultLayer();
                        if (LiveConstants.videoChatActive) {
                            // Rejoins only when chat is active, the room manager reports no room,
                            // and LiveConstants.joinBlocked is clear. If chat is active but the
                            // room exists or joining is blocked, only the chat layout is shown.
                            if (!LiveRoomManager.getInstance().isEnterRoom() && !LiveConstants.joinBlocked) {
                                //不在房间里， 启动加入房间
                                startJoinRoom();
                            } else {
                                showChatLayer();
                            }
                        }
                    } else {
                        // The video chat tab was just left. The camera is released, and an active
                        // session in a room continues in the floating window once its permission
                        // check passes, while an inactive one quits the room.
                        if (lastTab.equals("videochat")) {
                            releaseCamera();
                            //视频聊 底部切
                            if (LiveConstants.videoChatActive) {
                                if (LiveRoomManager.getInstance().isEnterRoom() && !LiveConstants.switchLocked) {
                                    //在房间里，检查浮窗权限
                                    checkFloatPermission();
                                }
                            } else {
                                if (LiveRoomManager.getInstance().isEnterRoom()) {
                                    LiveRoomManager.getInstance().quitRoomSafely();
                                }
                            }
                        }
                    }
                } else {

                    // When paused, the camera is released. A session that dropped out of the room
                    // while inRoom was still true is restarted.
                    releaseCamera();
                    Logger.d("setUserVisibleHint---onpause");
                    if (LiveConstants.videoChatActive) {
                        //如果是在书聊天的过程中 退出到后台  重新进入  如果断开连接 让它自动加入房间
                        if (!LiveRoomManager.getInstance().isEnterRoom()) {
                            //不在房间里， 启动加入房间
                            if (LiveConstants.inRoom) {
                                startJoinRoom();
                            }
                        }
                    }
                }
                // Memo playback stops on every visibility pass that gets past the guards.
                AudioPlayer2.stop();
                stopVoiceAnimation();

            } catch (Exception e) {
                Logger.e("setUserVisibleHint error=" + e.getMessage());
            }
        }
    }

    void playVoiceMemo(String path) {
        // Playback starts at index 0. Both completion and error reset the animation, so it never
        // keeps running after the audio ends.
        AudioPlayer2.play(path, 0, new VoicePlayCallback() {
            @Override
            public void onPlayComplete(int index) {
                Log.i(TAG, "play compelte index = " + index);

                stopVoiceAnimation();
            }

            @Override
            public void error(int resId) {
                Log.i(TAG, "play error" + resId);

                stopVoiceAnimation();
            }
        });

    }

    void startVoiceAnimation() {
        if (voiceMemoAnimation != null) {
            voiceMemoAnimation.start();
        }
    }

    void stopVoiceAnimation() {
        if (voiceMemoAnimation != null) {
            voiceMemoAnimation.stop();
            // Frame 1 matches the idle frame chosen in initView.
            voiceMemoAnimation.selectDrawable(1);
        }
    }

    //LiveToMainTabEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MainTabEvent liveToMainTabEvent) {

        Logger.logMessage("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        // On API 18 and above, events that arrive while the activity is finishing or destroyed are
        // dropped. On API 17 the check is skipped.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed()))) {
            return;
        }
        if (liveToMainTabEvent != null) {
            // The current tab is shifted into lastTab before the new position is read, so
            // updateVisibility can tell which tab was just left.
            lastTab = currentTab;
            currentTab = liveToMainTabEvent.getPosition();
            updateVisibility();
        }
    }

    /*初始化监听器*/
    void initRoomListener() {

        roomListener = new RoomEventListener() {
            @Override
            public void onEnterRoomComplete(int id_status, boolean succ, long roomid) {
                Logger.logTag(TAG, "enterRoomComplete  id_status = " + id_status + " succ = " + succ);
                if (succ) {
                    // A success reported with room id -1 changes nothing.
                    if (roomid != -1) {
                        joinRoom(roomid);
                        // Marking roomEntered lets a later BackgroundEvent start the countdown,
                        // and updateVisibility then applies the new room state to the layout.
                        LiveConstants.roomEntered = true;
                        updateVisibility();
                    }

                } else {
                    // Every failure shows an error dialog with the code. 8002 first re-initialises
                    // the call manager and 6205 re-initialises the IM SDK and requests IM login.
                    // 6014 requests live login only when TIMManager has no login user, while 6206
                    // always requests it. 1005, 6200, 6221 and 6012 use a message asking to check
                    // the network.
                    if (id_status == 8002) {
                        CallManager.getInstance().initLive(MiChatApplication.getInstance());
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6205) {
                        ImSdkInitializer.init2(MiChatApplication.getInstance());
                        LoginController.getInstance().requestImLogin();
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);

                    } else if (id_status == 1005 || id_status == 6200 || id_status == 6221 || id_status == 6012) {
                        showErrorDialog("初始化坐等失败，请检查网络重试! 错误码：" + id_status);

                    } else if (id_status == 6014) {
                        if (StringUtils4.isEmpty(TIMManager.getInstance().getLoginUser())) {
                            LoginController.getInstance().requestILiveLogin();
                        }
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6206) {
                        LoginController.getInstance().requestILiveLogin();
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else {
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);

                    }
                    //恢复到初始状态
                    initDefaultLayer();
                    // Clearing roomEntered keeps a later BackgroundEvent from starting the
                    // countdown for a room that was never entered.
                    LiveConstants.roomEntered = false;
                }
            }

            @Override
            public void onRoomDisconnect(int errorcode, String errormsg) {
                Logger.logTag(TAG, "onRoomDisconnect  " + "---errorcode=" + errorcode + "---errormsg=" + errormsg);
                FileLogger.writeLogIfEnabled(TAG, "initConfig  onRoomDisconnect roomid = " + LiveConstants.currentRoomId + "|" + errorcode+"|"+errormsg);
                // Only error code 1005 is acted on. It closes the session through a CloseEvent and
                // then offers to rejoin; other codes are only logged.
                if (errorcode == 1005) {
                    EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showReconnectDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            @Override
            public void onQuitRoomComplete(int id_status, boolean succ) {
                // The preview layout is restored whether or not the quit succeeded.
                Logger.logTag(TAG, "quiteRoomComplete  id id_status = " + id_status + " succ = " + succ);
                //恢复到初始状态
                initDefaultLayer();
            }

            @Override
            public void onPushStreamSucc(ILivePushRes pushRes) {
                Logger.logTag(TAG, "pushStreamSucc " + "");
                List<ILivePushUrl> ilivepushurls = pushRes.getUrls();
                String pushUrl = "";
                // The URLs are only logged. One or two URLs set pushUrl from the first entry; any
                // other count leaves it empty.
                if (ilivepushurls.size() == 1) {
                    pushUrl = ilivepushurls.get(0).getUrl();
                } else if (ilivepushurls.size() == 2) {
                    pushUrl = ilivepushurls.get(0).getUrl();
                    String pushUrl2 = ilivepushurls.get(1).getUrl();
                    Log.i(TAG, "pushUrl2 = " + pushUrl2);
                }
                Logger.logTag(TAG, "pushUrl = " + pushUrl);

            }

            @Override
            public void onStopStreamSucc() {
                Logger.logTag(TAG, " stopStreamSucc");
            }
        };
        LiveRoomManager.getInstance().setListener(roomListener);
    }

    void showReconnectDialog(String title, String msg) {
        new CommonDialog(getActivity(), R.style.CustomDialog, msg
                , title, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    if (MiChatApplication.unreadCountA != 0) {
                        ToastUtil.showToast("当前正在通话中，无法使用视频聊");
                        return;
                    }
                    startJoinRoom();
                } else {
                    dialog.dismiss();

                    initDefaultLayer();
                }
            }
        }).setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("重新加入视频聊").setCancelText("取消").
                show();

    }

    void joinRoom(long roomid) {
        // Reports the entered room with an empty first argument. The callbacks check the activity
        // first because they may arrive after the fragment's activity is gone.
        LiveRoomManager.getInstance().reportEntryRoom("", roomid, new RoomJoinCallback() {
            @Override
            public void onJoinFail(int err_code, String err_msg) {
                // The activity is checked for being detached or destroyed. isFinishing is not
                // checked here, unlike the other callbacks.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                LiveConstants.inRoom = false;
                // -4 leads to the verification dialog, -99 to the voice memo dialog, and -1
                // through -98 to an error dialog; each of these also closes the session. Any other
                // code only shows a toast. For example, -50 takes the third branch, while -100 or
                // 5 only toast.
                if (err_code == -4) {
                    EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

                    showVerifyDialog("温馨提示", err_msg);
                } else if (err_code == -99) {
                    EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

                    showSetVoiceMemoDialog("温馨提示", err_msg);
                } else if (err_code <= -1 && err_code > -99) {
                    EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showErrorDialog(err_msg);
                } else {
                    ToastUtil.showToast(err_msg + " 错误码:" + err_code);
                }
                // If the room manager still reports a room, quitting it restores the layout
                // through onQuitRoomComplete. Otherwise the layout is reset directly.
                if(LiveRoomManager.getInstance().isEnterRoom()){

                    LiveRoomManager.getInstance().quitRoomSafely();
                }else{
                    //恢复到初始状态
                    initDefaultLayer();
                }
                unbindFloatService();

                // Undoes the brightness change that onJoinSuccess applies.
                ScreenOrientationHelper.restoreBrightness(getActivity());
            }

            @Override
            public void onJoinSuccess(int roomid) {
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // The heartbeat uses LiveConstants.currentRoomId, not the roomid passed to this
                // callback, and the screen is set to the current system brightness.
                LiveConstants.inRoom = true;
                startHeartbeat(UserSession.getUserid(), "" + LiveConstants.currentRoomId);
                ScreenOrientationHelper.setBrightness(getActivity(),getScreenBrightness());
            }
        });
    }

    void showVerifyDialog(String title, String msg) {
        new CommonDialog(getActivity(), R.style.CustomDialog, msg
                , title, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    AuthNavigator.openAuth(getActivity());
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("去认证").setCancelText("取消").
                show();
    }

    /*启动心跳*/
    void startHeartbeat(String userid, String roomid) {
        // The heartbeat payload has type 0 and carries the room and user ids as strings.
        LiveTakeTwoHeart liveTakeTwoHeart = new LiveTakeTwoHeart();
        liveTakeTwoHeart.type = 0;
        liveTakeTwoHeart.roomId = roomid;
        liveTakeTwoHeart.userId = userid;
        LiveHeartManager.getInstance().startHeart(liveTakeTwoHeart);
    }

    /*关闭心跳*/
    void stopHeart() {
        // Called from releaseRoom, so every room release also stops the heartbeat.
        LiveHeartManager.getInstance().stopHeartTimer();
    }

    void fetchVideoChatFee() {
        LiveRoomApi2.getInstance().fetchVoiceMemoConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A result that arrives after the activity is finishing or destroyed is
                    // ignored.
                    if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("data")) {
                        // Reading "data" with optString and parsing it again works whether the
                        // field holds a JSON object or a string containing JSON. For a nested
                        // object, optString returns its JSON text. For example,
                        // {"data":{"video_chat_fee":"20"}} sets videoChatFee to "20".
                        String data = jsonObject.optString("data");
                        JSONObject jsonBody = new JSONObject(data);
                        if (jsonBody.has("video_chat_fee")) {
                            videoChatFee = jsonBody.getString("video_chat_fee");
                        }
                        // An empty or missing fee keeps the fallback price that initDefaultLayer
                        // wrote.
                        if (!StringUtils4.isEmpty(videoChatFee)) {
                            txtPrice.setText(videoChatFee);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
            }
        });
    }

    /*显示错误信息*/
    protected void showErrorDialog(String errorDesc) {
        try {
            // The message is passed to the constructor and also set again with setContentText. Any
            // failure while building the dialog is only logged.
            new SingleButtonDialog(getActivity(), R.style.CustomOnlyButtonDialog, errorDesc, new SingleButtonDialog.Listener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitleText("提示").setContentText(errorDesc).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showRulesDialog() {

        // The rules text comes from setTipsTitle and is empty if the tips config had no entries.
        new InfoDialog(getActivity(), R.style.CustomOnlyButtonDialog, video_chat_introduce, new InfoDialog.Listener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setTitleText("视频聊规则说明").show();

    }

    void showSetVoiceMemoDialog(String title, String msg) {
        new CommonDialog(getActivity(), R.style.CustomDialog, msg
                , title, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirming opens the recorder. Cancelling retries the join without a memo
                // through startJoinRoom.
                if (confirm) {
                    dialog.dismiss();
                    showRecordDialog();
                } else {
                    dialog.dismiss();
                    startJoinRoom();
                }
            }
        }).setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("设置语音签名").setCancelText("继续坐等").
                show();
    }

    void showRecordDialog() {
        try {
            voiceMemoDialog = new RecordVoiceMemoDialog(getActivity(), R.style.BottomDialog, new RecordVoiceMemoDialog.Listener() {
                @Override
                public void onRecordComplete(Dialog dialog, String path, int duration) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Recordings with a zero or negative duration are discarded without uploading.
                    if (duration > 0) {
                        uploadVoiceMemo(new File(path), duration);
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

    void uploadVoiceMemo(File mp3File, final int duration) {
        try {

            // The steps run as a chain: upload the audio file, register its URL and duration with
            // setVoiceMemo, then fetch user info and redraw the memo layout from AppConfigManager.
            new FileUploader().upload("audio", mp3File, "N", new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleUploadResult((UploadResult) o);
                }

                public void handleUploadResult(UploadResult data) {
                    new RegisterApi().setVoiceMemo(data.url, String.valueOf(duration), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            showShortToast("设置语音签名成功");
                            // The layout refresh waits for the user info response. It is not
                            // redrawn right after setVoiceMemo succeeds.
                            new RegisterApi().fetchUserInfo(
                                    null, new ResponseCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            handleUserInfo((PersonalInfo) o);
                                        }

                                        public void handleUserInfo(PersonalInfo data) {
                                            updateVoiceMemoLayer();
                                        }

                                        @Override
                                        public void onFail(int error, String msg) {

                                        }

                                    });
                        }

                        @Override
                        public void onFail(int error, String msg) {
                            showShortToast("设置语音签名失败");
                        }
                    });
                }

                @Override
                public void onFail(int error, String msg) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        if (liveTakeTwoBackgroundEvent != null) {

            try {
                // A false background flag starts the countdown, and only when a room was entered;
                // a true flag cancels it. startBackgroundCountdown cancels any earlier timer
                // first, so repeated events do not stack.
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    if (LiveConstants.roomEntered) {
                        startBackgroundCountdown();
                    }
                } else {
                    Log.i(TAG, "foreground");
                    cancelBackgroundCountdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ForceOfflineEvent liveTakeTwoForceOfflineEvent) {

        try {
            Log.i(TAG, "onEventBus LiveTakeTwoForceOfflineEvent = " + liveTakeTwoForceOfflineEvent);
            // This text is the default shown when the event carries no JSON or the JSON has no
            // "reason". A JSON parse error is caught, and then no dialog appears.
            String reason = "系统检测到你有违规行为，";
            if (liveTakeTwoForceOfflineEvent != null) {
                //强制房间关闭
                if (liveTakeTwoForceOfflineEvent.json != null) {
                    JSONObject jsonObject = new JSONObject(liveTakeTwoForceOfflineEvent.json);
                    if (jsonObject.has("reason")) {
                        reason = jsonObject.getString("reason");
                    }
                }
                showErrorDialog(reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  恢复拉流推流后重新调美颜
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoReconnectEvent autoLiveTakeTwoEvent) {
        try {
            Log.i(TAG, "onEventBus AutoLiveTakeTwoEvent = " + autoLiveTakeTwoEvent);
            // Re-registers the frame callback and reapplies the beauty parameters after the stream
            // reconnects.
            updateBeautyParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FloatWindowDestroyEvent onFloatWindowOnDestroyEvent) {
        try {
            Log.i(TAG, "onEventBus onFloatWindowOnDestroyEvent");
            // The floating window has gone away, so the camera and room are recomputed for the
            // current tab.
            updateVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(QuitChatRoomEvent quitChatRoomEvent) {
        try {
            // Acts only when the event names the current room. For example, roomid "123" matches
            // when currentRoomId is 123, and nothing matches while currentRoomId is -1.
            if (quitChatRoomEvent != null && !StringUtils4.isEmpty(quitChatRoomEvent.roomid) && LiveConstants.currentRoomId != -1 && quitChatRoomEvent.roomid.equals(String.valueOf(LiveConstants.currentRoomId))) {
                EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                showReconnectDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");

            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseEvent liveTakeTwoCloseEvent) {

        try {
            Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent = " + liveTakeTwoCloseEvent.type);
            // Brightness is restored for every close type before the type is examined.
            ScreenOrientationHelper.restoreBrightness(getActivity());
            if (liveTakeTwoCloseEvent != null) {
                // Every type except NORMAL clears videoChatActive, so only a NORMAL close can
                // later be rejoined automatically. FROCE_OFFLINE and BACKGROUND also rebuild the
                // preview when the fragment is resumed.
                if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL)) {
                    //主动外拨关闭
                    LiveConstants.videoChatActive = false;
                    FileLogger.writeLogIfEnabled(TAG, "条件 主动拨打电话前+releaseRes");
                    releaseRoom(liveTakeTwoCloseEvent.reason);
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL)) {
                    //正常关闭
                    FileLogger.writeLogIfEnabled(TAG, "条件 在视频聊做的的房间中+releaseRes");
                    releaseRoom(liveTakeTwoCloseEvent.reason);
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {
                    //强制房间关闭
                    LiveConstants.videoChatActive = false;
                    FileLogger.writeLogIfEnabled(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    Logger.d(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    releaseRoom(liveTakeTwoCloseEvent.reason);
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {
                    //强制下线
                    LiveConstants.videoChatActive = false;

                    FileLogger.writeLogIfEnabled(TAG, "条件 服务器发送的IM消息 强制女生视频聊坐等下线+releaseRes");
                    releaseRoom(liveTakeTwoCloseEvent.reason);
                    if (resumed) {
                        initDefaultLayer();
                    }
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {
                    LiveConstants.videoChatActive = false;
                    FileLogger.writeLogIfEnabled(TAG, "条件 用户主动退出  房间断连， 加入房间失败+releaseRes");
                    releaseRoom(liveTakeTwoCloseEvent.reason);
                    if (resumed) {
                        initDefaultLayer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void releaseRoom(String reason) {
        // handleRoomExit receives inRoom before it is cleared on the following lines, so this call
        // must stay first.
        LiveRoomManager.getInstance().handleRoomExit(reason, LiveConstants.inRoom);
        // Resets the shared room state: -1 means no current room, which is also what the
        // QuitChatRoomEvent handler checks.
        LiveConstants.currentRoomId = -1;
        LiveConstants.roomEntered = false;
        LiveConstants.inRoom = false;
        // The floating window, heartbeat and background countdown all end with the room.
        unbindFloatService();
        stopHeart();
        cancelBackgroundCountdown();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The request codes declared above choose which denial tip to show.
        switch (requestCode) {
            case micRequestCode:
                showMicPermissionTip();
                break;
            case cameraRequestCode:
                //显示摄像头权限提示框
                showCameraPermissionTip();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case micRequestCode:
                // A granted microphone opens the recorder directly, since only memo recording asks
                // for it.
                showRecordDialog();
                break;
            case cameraRequestCode:
                // A granted camera reruns updateVisibility, which starts the preview if the video
                // chat tab is current.
                updateVisibility();
                break;
        }
    }

    public void showMicPermissionTip() {
        try {
            final MessageDialog dialog = new MessageDialog(getActivity()).init();
            dialog.setTitle("麦克风获取失败");
            dialog.setMessage("使用录音功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through SchemeRouter to the sound permission setting.
                    SchemeRouter.handleScheme("in://power?type=sound", getActivity());
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void showCameraPermissionTip() {
        // The session is closed before the tip is shown, because video chat cannot continue
        // without the camera.
        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final MessageDialog dialog = new MessageDialog(getActivity()).init();
            dialog.setTitle("摄像头启动失败");
            dialog.setMessage("使用视频聊功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=camera", getActivity());
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }


    }

    void showFloatPermissionTip() {
        try {
            new CommonDialog(getActivity(), R.style.CustomDialog, "需要开启您的悬浮框权限"
                    , "温馨提示", new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        // Confirming opens the system floating-window permission settings through
                        // FloatPermissionSettings.
                        FloatPermissionSettings.openSettings(getActivity());
                    } else {
                        dialog.dismiss();
                    }

                }
            }).setCancelColor("#9a9a9a").setConfirmColor("#9a9a9a").setConfirmText("确认").setCancelText("取消").
                    show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void checkFloatPermission() {
        try {
            // With permission, the floating window service is bound. Without it, the tip is shown,
            // the room is released and chat is marked inactive. If the check itself throws, only
            // the tip is shown and the room is kept.
            boolean enable = FloatPermissionChecker.getInstance().checkPermission(getActivity());

            if (enable) {
                Log.i(TAG, "checkFloatPerssion ok");
                bindFloatService();
            } else {
                Log.i(TAG, "checkFloatPerssion failed");
                showFloatPermissionTip();
                FileLogger.writeLogIfEnabled(TAG, "条件 checkFloatPerssion + releaseRes");
                releaseRoom("");
                LiveConstants.videoChatActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showFloatPermissionTip();
        }
    }

    /**
     * Tracks whether bindService succeeded. unbindService throws IllegalArgumentException for a
     * connection that is not bound, so unbinding is skipped when this is false.
     */
    private boolean mBound = false;

    public void bindFloatService() {
        try {
            Intent intent = new Intent(getActivity(), FloatLiveWindowsService.class);
            // With BIND_AUTO_CREATE, the service is created if needed and kept alive while the
            // binding lasts.
            mBound = getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

            Logger.e("InputDispatcher", "error" + e.getMessage());
            e.printStackTrace();
            ToastUtil.showToast("请开启悬浮框权限");
        }

    }

    public void unbindFloatService() {
        try {
            if (mBound) {
                getActivity().unbindService(mConnection);
                // Cleared after unbinding so repeated calls from releaseRoom, updateVisibility and
                // onDestroy do nothing.
                mBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binding is what keeps the floating window service running, and disconnection needs no
     * handling here.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            ((FloatLiveWindowsService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    public void startBackgroundCountdown() {
        synchronized (this) {
            // Cancelling first drops any earlier timer and resets the budget to 120000 ms, so each
            // call restarts the full two minutes.
            cancelBackgroundCountdown();
            final Timer timer = new Timer();
            backgroundTimer = timer;
            // Ticks run on the Timer's own thread and lock the fragment, the same monitor that
            // start and cancel use.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (LiveVideoFragment.this) {
                        // A tick from a timer that has since been replaced or cancelled exits
                        // without touching the budget.
                        if (backgroundTimer != timer) {
                            return;
                        }
                        // The first tick fires after 100 ms and then every 1000 ms, so tick n runs
                        // at 100 + 1000 × (n − 1) ms. The 120th tick reaches 0 and fires at about
                        // 119.1 s.
                        backgroundCountdownMs -= 1000;
                        if (backgroundCountdownMs <= 0) {
                            // Posted from the timer thread. The CloseEvent subscriber uses
                            // ThreadMode.MAIN, so EventBus delivers it on the main thread.
                            EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                            Logger.d(TAG, " background timeout force offline ");
                            FileLogger.writeLogIfEnabled(TAG, "background timeout force offline");
                            // Java locks are re-entrant, so cancelling inside the tick works. It
                            // stops further ticks and restores the 120000 ms budget.
                            cancelBackgroundCountdown();

                        }
                    }
                }
            }, 100, 1000);
        }
    }


    public void cancelBackgroundCountdown() {
        try {
            synchronized (this) {
                // The budget is reset only when a timer existed; with no timer this does nothing.
                if (null != backgroundTimer) {
                    backgroundTimer.cancel();
                    backgroundTimer = null;
                    backgroundCountdownMs = 120 * 1000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getScreenBrightness() {
        float temp = 0.8f;
        // 0.8 is the fallback when the activity is going away or the system setting cannot be
        // read.
        if (getActivity().isFinishing()|| getActivity().isDestroyed()) {
            return temp;
        }
        try {
            ContentResolver cr = getContext().getContentResolver();
            // Settings.System.SCREEN_BRIGHTNESS ranges from 0 to 255, so this maps it to a 0 to 1
            // fraction. For example, 204 gives 0.8.
            temp = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            Logger.d("亮度变化"+temp);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return temp;
    }

}
