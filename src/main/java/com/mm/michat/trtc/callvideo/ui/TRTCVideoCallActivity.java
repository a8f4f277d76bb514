/*
 * Runs one TRTC video call screen for both the calling side and the called side, in one of two
 * modes held in callMode: a normal call, or an invite call that shows a waiting page or an
 * incoming invite until checkBeforeCall turns it into a normal outgoing call. getIntentData and
 * then initView set the call up: they parse the call parameters, load gifts, register
 * callListener, build the layout with initCallView, check permissions and finally call startCall.
 * From then on callListener, controlListener and the event bus handlers drive the UI, and hangUp,
 * rejectCall and finishCall tear the call down. A HandlerThread ticks once a second and hops to
 * the UI thread to update the call duration, the remaining time, the auto-hide of the controls and
 * the server-driven black-screen countdown. Static state in CallState, CallInviteManager and
 * CallPeerHolder is read and written along the way, so that a floating window service can show the
 * video while the activity is in the background.
 */
package com.mm.michat.trtc.callvideo.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayout;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.AudioFocusManager;
import unnamed.AudioPlayer2;
import unnamed.AutoReconnectEvent;
import unnamed.CallInviteManager;
import unnamed.CallListener;
import unnamed.CallManager;
import unnamed.CallMessageInfo;
import unnamed.CallNotifyHelper;
import unnamed.CallNotifyInfo;
import unnamed.CallOperationListener;
import unnamed.CallPeerHolder;
import unnamed.CallRequestHelper;
import unnamed.CallState;
import unnamed.CallStateManager;
import unnamed.CallTextHolder;
import unnamed.CallTypeInfo;
import unnamed.FloatPermissionCallback;
import unnamed.CameraStatusEvent;
import unnamed.ChatMessageParser;
import unnamed.ClickUtil;
import unnamed.CloseEvent;
import unnamed.ConfigKeys;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileLogger;
import unnamed.FloatPermissionChecker;
import unnamed.GiftApi;
import unnamed.GiftPopup;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.MediaPlayerRegistry;
import unnamed.MessageDialog;
import unnamed.OpenStatusHolder;
import unnamed.PermissionUtil;
import unnamed.PickerStyle;
import unnamed.PlayerSettings;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.ResponseCallback;
import unnamed.BlurTransformation;
import unnamed.SchemeRouter;
import unnamed.ScreenOrientationHelper;
import unnamed.StringUtils4;
import unnamed.TextPayload;
import unnamed.ToastUtil;
import unnamed.CallManager2;
import unnamed.TrtcCallImpl;
import unnamed.UserInfoCache;
import unnamed.UserRelationApi;
import unnamed.UserSession;

/**
 * One activity instance serves a whole call and, in invite mode, can serve several calls in a row:
 * hangUp may reset it back to the invite waiting page, and onNewIntent may switch it to a new call
 * instead of opening a new screen.
 */
public class TRTCVideoCallActivity extends TRTCBaseActivity {

    public static AudioManager audioManager = null;

    String selfUserId;
    String TAG = TRTCVideoCallActivity.class.getSimpleName();
    private TRTCVideoLayoutManager layoutManager;
    private TRTCCallVideoTopView topView;//通话界面 控制部分
    
    private ImageView headImage;//背景头像占位

    private TRTCCallBottomView bottomView;
    private MyBeautyControlView beautyView;
    private CallAudioCenterView audioCenterView;

    private TextView cameraStatusTips;
    private TextView netTipsText;
    /**
     * Shown only while a server-issued black-screen penalty counts down; updateBlackScreenTips
     * rewrites its text every second and hides it again when the countdown reaches zero.
     */
    private TextView serverHintText;//服务器下发 黑屏占位提示
    private LinearLayout beautyDetailLayout;
    private LinearLayout controlLayout;
    private LinearLayout dialingLayout;
    private RelativeLayout callLayout;//通话时间轴
    private RelativeLayout netStatusLayout;
    private ShanaiShortVideoView shortVideoView;// 视频通话界面的简介视频 容器

    private CallManager2 trtcManager;

    /**
     * These flags mirror the state last pushed to trtcManager. Each control operation flips a flag
     * and then sends the new value, so a flag and the SDK state only agree if every change goes
     * through controlListener.
     */
    private boolean isHandsFree = false;
    private boolean isMuted = false;
    private boolean isFrontCamera = true;
    private boolean isCameraOn = true;
    /**
     * Set true in onUserEnter once the remote side joins. minimizeToFloatWindow,
     * dispatchTouchEvent and hangUp's result tip all branch on it, and resetCallState clears it.
     */
    private boolean isCalling = false;
    private boolean isBeautyShown = false;
    private boolean isControlShown = true;

    /**
     * 0 means no black-screen penalty is running, 2 means the own video is hidden and 3 means the
     * remote video is hidden. The CallTextHolder handler sets it, and updateBlackScreenTips clears
     * it when the countdown ends.
     */
    private int blackScreenType = 0;
    /**
     * Both availability flags are updated only for callbacks about targetUserId; callbacks about
     * any other user leave them unchanged.
     */
    private boolean remoteVideoAvailable = false;
    private boolean remoteAudioAvailable = false;
    /**
     * A latch that makes updateNetworkQuality send one message when local quality drops to Bad or
     * Vbad and one more when it recovers, instead of one message on every quality report.
     */
    private boolean qualityBadReported = false;

    /**
     * Compared with equals against the exact strings "normalModeCall" and "inviteModecall"
     * throughout, so the different letter case of the two values matters.
     */
    String callMode = "normalModeCall";

    SendCallCustomParam callCustomParam;

    private GiftPopup giftPopup;

    private SendGiftsViewPager2 giftsViewPager;

    private GiftsListsInfo giftsInfo;
    /**
     * -1 until getIntentData or switchCallMode reads the intent; after that 1 is the calling side
     * and 0 the called side, as the getIntentData javadoc states.
     */
    private int mCallType = -1;
    public String targetUserId = "";
    String otherUserInfo;
    String calledTips = "";
    private String calledTipsJson = "";
    String callPrice = "";
    String callFrom = "";
    String inMode = "";
    private boolean isModeOne = false;
    /**
     * A limit in seconds, compared each tick with callDuration. Only the calling side (mCallType
     * 1) acts on it.
     */
    int maxCallTime;
    /**
     * The calling side generates this id in startCall when it is not positive, or takes it from
     * the invite callid in checkBeforeCall. Server hang-up and black-screen events are matched
     * against it.
     */
    private int roomId;
    private HandlerThread timeThread;
    private Handler timerHandler;
    private Runnable timeRunnable;
    /**
     * Seconds since the call connected. It is reset to 0 by startCallTimer and incremented on
     * timeThread, so reads from the UI thread may trail by one tick.
     */
    private int callDuration;

    // 服务绑定状态（避免重复绑定/解绑导致崩溃）
    private boolean isServiceBound = false;

    CallModel callModel;
    /**
     * Seconds of black-screen penalty left, counted down once per call timer tick. It only
     * advances while the call timer runs.
     */
    private int blackScreenCountdown = 0;// 黑屏提示定时器倒计时时长

    /**
     * Window brightness in the range 0 to 1, taken from the system setting at creation and
     * refreshed by brightnessObserver.
     */
    private float screenBrightness = 0.8f;

    /**
     * Only casts the binder and calls getService, discarding the result. What matters is that the
     * binding exists, which isServiceBound records so that onRestart or onDestroy unbinds it
     * exactly once.
     */
    private ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            TRTCFloatWindowService.FloatBinder binder = (TRTCFloatWindowService.FloatBinder) service;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };
    /**
     * Set only for a called side in invite mode, from the intent. Reject, Accept, switchCallMode
     * and onSimulateTimeout use its callid and userId to report the outcome.
     */
    InviteCalledUserInfo inviteUserInfo = null;
    /**
     * Ticks left before an unanswered invite times out. stopSimulateCall puts it back to 45
     * whenever it cancels a running timer.
     */
    int simulateCountdown = 45;
    Timer simulateTimer = null;

    // 当前视频通话界面的监听
    private CallListener callListener = new CallListener() {
        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel param) {

        }

        @Override
        public void onUserEnter(final String userId) {
            // isCalling is set before the UI work is posted, so touch handling and minimizing
            // treat the call as live at once. The new user's layout starts with video off until
            // onUserVideoAvailable turns it on.
            Logger.info(TAG, "onUserEnter userId = " + userId);
            isCalling = true;
            runOnUiThread(new Runnable() {//第一次进入房间 关闭缺省占位
                @Override
                public void run() {
                    onCallConnected();//通话开始 设置UI 调用限时计时器
                    TRTCVideoLayout layout = getVideoLayout(userId);
                    if (layout != null)
                        layout.setVideoAvailable(false);
                }
            });
            if (trtcManager != null) {
                if (mCallType == 1) {
                    trtcManager.sendCustomHeartbeat();
                } else {
                    trtcManager.sendCustomHeartbeat();
                }
            }
        }

        @Override
        public void onUserLeave(final String userId) {
            // Only removes the leaving user's layout and shows a toast; this callback does not
            // close the screen itself.
            Log.i(TAG, "onUserLeave userId = " + userId);
            ToastUtil.showShort("通话结束");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    layoutManager.removeUser(userId);
                }
            });
        }

        @Override
        public void onReject(final String userId) {

            // The result tip for a rejection is shown only on the calling side; both sides then
            // close the screen.
            Log.i(TAG, "onReject userId = " + userId);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    layoutManager.removeUser(userId);
                    ToastUtil.showShort("对方拒接");
                    if (mCallType == 1) {
                        CallNotifyHelper.showCallResultTip(1000, 133, userId);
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
                    layoutManager.removeUser(userId);
                    ToastUtil.showShort("无响应");
                    finishCall();
                }
            });
        }

        @Override
        public void onLineBusy(String userId) {
            // Like onReject, it shows the result tip only on the calling side before closing.
            Log.i(TAG, "onLineBusy userId = " + userId);
            layoutManager.removeUser(userId);
            ToastUtil.showShort("对方正忙");
            if (mCallType == 1) {
                CallNotifyHelper.showCallResultTip(1000, 135, userId);
            }
            finishCall();
        }

        @Override
        public void onCallingCancel() {
            // The toast appears only when callModel carries a sponsor, which getIntentData fills
            // in for the called side; the screen closes in every case.
            Log.i(TAG, "onCallingCancel ");
            if (!StringUtils4.isEmpty(callModel.callSponsor)) {
                ToastUtil.showShort(" 对方取消通话");
            }
            finishCall();
        }

        @Override
        public void onCallingTimeout() {
            Log.i(TAG, "onCallingTimeout");
            if (!StringUtils4.isEmpty(callModel.callSponsor)) {
                ToastUtil.showShort(" 通话超时");
            }
            finishCall();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Errors -1317 and -1314 are ignored and the call stays up. Any other error is logged
            // to file and closes the screen without a hang-up notice.
            if (errorCode != -1317 && errorCode != -1314) {
                FileLogger.writeLogIfEnabled(TAG, "errorcode= " + errorCode + " msg= " + errorMsg);
                finishCall();
            }
        }

        @Override
        public void onCallEnd() {
            // The call has already ended remotely, so the server is not notified again; hangUp
            // only shows the result tip and runs the invite or finish logic.
            Log.i(TAG, "onCallEnd");
            hangUp(false);
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean isVideoAvailable) {
            // Starts or stops the SDK render into the user's TXCloudVideoView to match the flag.
            // If the user has no layout yet, nothing is bound and only the flag for targetUserId
            // is stored.
            Log.i(TAG, "onUserVideoAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);
            if (userId.equals(targetUserId)) {
                remoteVideoAvailable = isVideoAvailable;
            }
            //根据视频状态设置黑屏还是显示视频
            TRTCVideoLayout layout = layoutManager.getLayout(userId);
            if (layout != null) {
                layout.setVideoAvailable(isVideoAvailable);
                if (isVideoAvailable)
                    trtcManager.startRemoteView(userId, layout.getVideoView());
                else
                    trtcManager.stopRemoteView(userId);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            // The flag passed here carries the audio state despite its name; it is stored only for
            // targetUserId.
            if (userId.equals(targetUserId)) {
                remoteAudioAvailable = isVideoAvailable;
            }
            Log.i(TAG, "onUserAudioAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);

        }

        @Override
        public void onInviteeListUpdate(List<String> callingList) {

        }

        @Override
        public void onVolumeUpdate(Map<String, Integer> volumeMap) {
            Iterator<Map.Entry<String, Integer>> iterator = volumeMap.entrySet().iterator();
            Map.Entry<String, Integer> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                String userId = entry.getKey();
                TRTCVideoLayout layout = layoutManager.getLayout(userId);
                if (layout != null) {//设置音量显示
                    layout.setAudioVolumeProgress(entry.getValue());
                }
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            if (trtcQuality != null && arrayList != null && arrayList.size() != 0) {
                Log.i(TAG, "onNetworkQuality localQuality userId = " + trtcQuality.userId + " quality = " + trtcQuality.quality);
                Log.i(TAG, "onNetworkQuality remoteQuality userId = " + arrayList.get(0).userId + " quality = " + arrayList.get(0).quality);
                updateNetworkQuality(trtcQuality.quality, arrayList.get(0).quality);
            }
        }
    };

    /**
     * Stops the local preview and detaches callListener before closing, so later SDK callbacks do
     * not reach a finishing activity. On API 21 and above finishAndRemoveTask also drops the task
     * from the recents list.
     */
    private void finishCall() {
        if (trtcManager != null) {
            trtcManager.closeCamera();
            trtcManager.removeListener(callListener);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * The called side also releases the room held by CallPeerHolder for callModel.aVRoomID, so
     * that the same room is no longer treated as pending.
     */
    public void rejectCall() {
        if (trtcManager != null) {
            trtcManager.reject();
        }
        if (mCallType == 0) {
            if (callModel != null) {
                CallPeerHolder.clearRoom(callModel.aVRoomID);
            }
        }
        finishCall();
    }

    /**
     * needNotifyServer is true for a local hang-up and false when onCallEnd reports a remote end.
     * The calling side then shows either a not-connected tip or the formatted duration, depending
     * on isCalling.
     */
    public void hangUp(boolean needNotifyServer) {

        Logger.debug("Hangup--mCallType" + mCallType + "---isCalling= " + isCalling);
        if (needNotifyServer)
            trtcManager.hangup();

        if (mCallType == 1) {
            if (!isCalling) {
                CallNotifyHelper.showCallResultTip(1000, 131, targetUserId);
            } else {
                CallNotifyHelper.showCallDuration(1000, formatDuration(callDuration), targetUserId);
            }
        }

        // For a user whose sex is "2" with an invite sequence still running, the screen is not
        // closed. The call state is cleared and the activity rebuilds itself as the invite
        // caller's waiting page, restarts the preview and heartbeat, stops the call timer and
        // hides the controls.
        if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
            // 邀请呼叫中挂断后回到邀请等待页面
            resetCallState();

            mCallType = 1;
            callMode = "inviteModecall";
            initCallView();
            startCall(false);
            CallInviteManager.getInstance().sendHeartbeatAction("layDown");
            stopCallTimer();
            setControlsVisible(false);
        } else if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()) {
            CallInviteManager.getInstance().setCalling(false);
            CallInviteManager.getInstance().setCallSequence(0);
            CallInviteManager.getInstance().quitHeartbeat();
            EventBus.getDefault().post(new OpenStatusHolder(false));
            finishCall();
        } else {
            finishCall();
        }
    }

    /**
     * Clears every per-call field so the activity can host the next invite call. callModel is
     * reset in place or created, so later reads of its fields find an object rather than null.
     */
    private void resetCallState() {
        if (callModel != null) {
            callModel.reset();
        } else {
            callModel = new CallModel();
        }
        try {
            if (layoutManager != null) layoutManager.removeUser(targetUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCallType = -1;
        targetUserId = "";
        roomId = 0;
        otherUserInfo = "";
        acceptUserInfo = "";
        maxCallTime = 0;
        calledTips = "";
        callPrice = "";
        callFrom = "";
        calledTipsJson = "";
        inMode = "";
        callMode = "normalModeCall";
        isCalling = false;
        isBeautyShown = false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenOrientationHelper.lockOrientation(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        screenBrightness = readScreenBrightness();
        ScreenOrientationHelper.setBrightness(this, screenBrightness);//改变亮度

        ScreenOrientationHelper.acquireWakeLock();
        // The audio focus listener added here is released in onDestroy together with
        // AudioFocusManager.
        AudioFocusManager.getInstance().setFocusListener(audioFocusListener);
        AudioFocusManager.getInstance().requestFocus(2);

        registerSensor();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister is the last step of onDestroy, so event handlers can still run
        // while cleanup is in progress.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.trtc_videocall_activity_online_call;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("launchModeTest", "----onRestart");

        if (isServiceBound) {
            unbindService(floatServiceConnection);
            isServiceBound = false;
        }
        // 把视频画面重新挂回当前页面
        try {
            if (layoutManager != null) {
                TRTCVideoLayout layout = layoutManager.getLayout(targetUserId);
                if (layout != null) {
                    TXCloudVideoView view = layout.getVideoView();
                    // If the target layout has no video view, the own layout's view is used as the
                    // attach point.
                    if (view == null)
                        view = layoutManager.getLayout(selfUserId).getVideoView();
                    // A remote stream renders into a TextureView and the own preview into a
                    // TXCGLSurfaceView, so the branch picks the view type to move. A view without
                    // a parent is left where it is.
                    if (!selfUserId.equals(targetUserId)) {
                        TextureView videoView;
                        videoView = view.getVideoView();
                        if (videoView != null) {
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeView(videoView);
                                view.addVideoView(videoView);
                            }
                        }
                    } else {//设置自己的视频
                        TXCGLSurfaceView glSurfaceView;
                        glSurfaceView = view.getGLSurfaceView();
                        if (glSurfaceView != null) {
                            if (glSurfaceView.getParent() != null) {
                                ((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
                                view.addVideoView(glSurfaceView);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        trtcManager.hangup();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("launchModeTest", "----onResume");
        try {
            // Completes a minimize that waited for the floating window permission. The flag is
            // cleared even when the permission is still missing, so the attempt is made at most
            // once per grant.
            if (pendingMinimize == 1) {
                if (FloatPermissionChecker.getInstance().checkPermission(this)) {
                    minimizeToFloatWindow();
                }
                pendingMinimize = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLong("视频最小化不支持此设备");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("launchModeTest", "----onPause");
    }

    @Override
    protected void onDestroy() {

        Logger.debug("launchModeTest", "----onDestroy");
        // Cleanup runs after super.onDestroy: it stops the intro video, the simulate timer, the
        // preview, the call timer and its thread, unbinds the float service, removes both layouts
        // and releases screen, sensor and audio focus.
        super.onDestroy();
        releaseShortVideo();
        stopSimulateCall();
        // CallState.callStatus is also written by the call timer as the running duration, so it is
        // set back to 0 here.
        CallState.callStatus = 0;
        if (trtcManager != null) {
            trtcManager.closeCamera();
            trtcManager.removeListener(callListener);
        }
        stopCallTimer();
        if (timeThread != null) {
            timeThread.quit();
        }
        if (isServiceBound) {
            unbindService(floatServiceConnection);
            isServiceBound = false;
        }
        try {
            if (layoutManager != null) {
                layoutManager.removeUser(selfUserId);
                layoutManager.removeUser(targetUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getContentResolver().unregisterContentObserver(brightnessObserver);
        ScreenOrientationHelper.releaseWakeLock();
        unregisterSensor();
        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();
        // AutoReconnectEvent is posted before unregistering, while this activity is still a
        // subscriber.
        EventBus.getDefault().post(new AutoReconnectEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * 获取来电对主信令消息
     */
    String acceptUserInfo;
    MediaPlayerRegistry videoPlayer;

    /***
     * CallMode 通话来源  "inviteModecall" 或 "normalModeCall"
     * type:通话类型：0 被叫 1 主叫
     * TargetId 通话目标用户ID
     * Other_User_Info  通话对方资料
     * MaxCallTime 通话限时
     */
    @Override
    protected void getIntentData() {
        // The extras name the call; for the called side, targetUserId is then replaced by
        // callModel.callSponsor and the signalling custom parameters are kept in acceptUserInfo.
        super.getIntentData();
        Intent intent = getIntent();
        callMode = intent.getStringExtra("CallMode");
        mCallType = intent.getIntExtra("type", 0);
        targetUserId = intent.getStringExtra("TargetId");
        otherUserInfo = intent.getStringExtra("Other_User_Info");
        maxCallTime = intent.getIntExtra("MaxCallTime", 0);
        inMode = intent.getStringExtra("Inmode");
        if (StringUtils4.isEmpty(inMode)) {
            inMode = "";
        }
        calledTips = intent.getStringExtra("CalledTips");
        callPrice = intent.getStringExtra("CallPrice");
        callFrom = intent.getStringExtra("CallFrom");
        if (mCallType == 0) { // 被叫方读取trtc房间信息
            callModel = (CallModel) intent.getSerializableExtra("beingcall_user_model");
            if (callModel != null) {
                targetUserId = callModel.callSponsor;
                acceptUserInfo = callModel.CustomParam;
                Logger.debug("AcceptUserInfo= " + acceptUserInfo);
            } else {
                FileLogger.writeLogIfEnabled(TAG, "callmodel 无效信令null");
            }
            // The InviteCalledUserInfo extra is read only for a called side in invite mode;
            // initCallView closes the screen if it is missing.
            if (callMode.equals("inviteModecall")) {
                inviteUserInfo = (InviteCalledUserInfo) intent.getSerializableExtra("InviteCalledUserInfo");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent newintent) {
        super.onNewIntent(newintent);
        Logger.debug("onNewIntent" + newintent);
        // Without the call permissions the new intent is ignored and the current call continues.
        if (PermissionUtil.hasPermissions(this, callPermissions)) {
            switchCallMode(newintent);
        }
    }

    /***
     * 邀请呼叫模式下切换到新的呼叫
     * 先切换模式再赋值
     */
    public void switchCallMode(Intent intent) {
        // Only invite mode accepts a new call. A pending invite on the called side is reported,
        // and its intro video and countdown are stopped, before the fields are overwritten. In
        // normal mode the intent is only logged.
        String newCallMode = intent.getStringExtra("CallMode");
        if (!StringUtils4.isEmpty(newCallMode) && !StringUtils4.isEmpty(callMode)) {
            if (callMode.equals("inviteModecall")) {
                if (mCallType == 0 && inviteUserInfo != null) {
                    CallInviteManager.getInstance().reportCall(inviteUserInfo.callid, inviteUserInfo.userId, "3");
                    releaseShortVideo();
                    stopSimulateCall();
                }
                callMode = newCallMode;
                mCallType = intent.getIntExtra("type", 0);
                if (mCallType == 0) {
                    callModel = (CallModel) intent.getSerializableExtra("beingcall_user_model");
                    if (callModel != null) {
                        targetUserId = callModel.callSponsor;
                        acceptUserInfo = callModel.CustomParam;
                        Logger.debug("AcceptUserInfo= " + acceptUserInfo);
                    } else {
                        FileLogger.writeLogIfEnabled(TAG, "callmodel 无效信令null");
                    }
                } else {
                    targetUserId = intent.getStringExtra("TargetId");
                    otherUserInfo = intent.getStringExtra("Other_User_Info");
                    maxCallTime = intent.getIntExtra("MaxCallTime", 0);
                    inMode = intent.getStringExtra("Inmode");
                    if (StringUtils4.isEmpty(inMode)) {
                        inMode = "";
                    }
                    calledTips = intent.getStringExtra("CalledTips");
                    callPrice = intent.getStringExtra("CallPrice");
                    callFrom = intent.getStringExtra("CallFrom");
                }
                parseCallParams();
                initGifts();
                // Both branches rebuild the view; only the simulator in-mode passes true, which in
                // normal mode lets a called side accept through startCalledCall.
                if (!StringUtils4.isEmpty(inMode) && inMode.equals(PickerStyle.SIMULATOR_TYPE)) { //模拟呼叫模式等待
                    initCallView();
                    startCall(true);
                } else {
                    initCallView();
                    startCall(false);
                }
            } else if (callMode.equals("normalModeCall")) {
                Logger.info(TAG, "正常通话模式下，不能更改模式" + newCallMode);
            }
        }
    }

    /**
     * The accept path used when startCall runs with isSimulation true on the called side. It plays
     * the default ringtone if nothing is playing, starts the preview, accepts and then shows the
     * connected UI, or closes on a non-zero result.
     */
    private void startCalledCall() {
        if (!AudioPlayer2.isPlaying()) {
            AudioPlayer2.play(AudioPlayer2.defaultRingtone);
        }
        // Recording the time here makes controlListener ignore a Hangup within the next 2000 ms.
        lastHangupClickTime = System.currentTimeMillis();
        trtcManager.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), this);
        int result = trtcManager.acceptCall();
        if (mCallType == 0) {
            CallPeerHolder.clearRoom(callModel.aVRoomID);
        }
        if (result == 0) {
            onCallConnected();//打开视频窗口 开启计时器
        } else {
            ToastUtil.showLong("通话已结束或异常");
            finishCall();
        }
    }

    private void parseCallParams() {
        // The caller's otherUserInfo takes priority over the callee's acceptUserInfo. Both go
        // through the same three parsers, and any JSON failure leaves callCustomParam null, which
        // the view code checks before use.
        try {
            Gson gson = new Gson();
            if (!StringUtils4.isEmpty(otherUserInfo)) {
                callCustomParam = gson.fromJson(otherUserInfo, SendCallCustomParam.class);
                isModeOne = parseCallMode(otherUserInfo);
                parseCallExtras(otherUserInfo);
            } else if (!StringUtils4.isEmpty(acceptUserInfo)) {
                callCustomParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                isModeOne = parseCallMode(acceptUserInfo);
                parseCallExtras(acceptUserInfo);
                UserInfoCache.getUserInfo(targetUserId);
            }
        } catch (Exception e) {
            callCustomParam = null;
        }
    }

    private void parseCallExtras(String otherUserInfo) {
        // Each field is overwritten only when its key is present, so values read from the intent
        // survive a JSON object that lacks them. calledTips from JSON goes into calledTipsJson and
        // leaves calledTips as it was.
        try {
            JSONObject obj = new JSONObject(otherUserInfo);
            if (obj.has("calledTips")) {
                calledTipsJson = obj.getString("calledTips");
            }
            if (obj.has("callFrom")) {
                callFrom = obj.getString("callFrom");
            }
            if (obj.has("callPrice")) {
                callPrice = obj.getString("callPrice");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //解析来源
    boolean parseCallMode(String customParams) {
        // Maps the isMode string to an inMode constant; for example "2" sets the simulator type.
        // Only "1" returns true. An unknown value or a missing key leaves inMode unchanged.
        boolean isCallModeOne = false;
        try {
            JSONObject obj = new JSONObject(customParams);
            if (obj.has("isMode")) {
                String param = obj.getString("isMode");
                if (param.equals("1")) {
                    isCallModeOne = true;
                    inMode = PickerStyle.LIVE_MODE;
                } else if (param.equals("2")) {
                    inMode = PickerStyle.SIMULATOR_TYPE;
                } else if (param.equals("3")) {
                    inMode = PickerStyle.USER_INFO_TYPE;
                } else if (param.equals("4")) {
                    inMode = PickerStyle.MESSAGE_SOURCE;
                } else if (param.equals("5")) {
                    inMode = PickerStyle.FAST_TYPE;
                } else if (param.equals("6")) {
                    inMode = PickerStyle.MISSED_CALL_TYPE;
                } else if (param.equals("7")) {
                    inMode = PickerStyle.SHORT_VIDEO_TYPE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCallModeOne;
    }

    @Override
    protected void initView() {
        super.initView();
        layoutManager = findViewById(R.id.trtc_layout_manager);
        headImage = findViewById(R.id.iv_bgheadpho);
        shortVideoView = findViewById(R.id.shortvideo_view);
        topView = findViewById(R.id.callVideoTopView);
        audioCenterView = findViewById(R.id.callVideoCenterView);
        bottomView = findViewById(R.id.callBottomView);
        beautyDetailLayout = bottomView.findViewById(R.id.ll_beautifuldetail);
        controlLayout = bottomView.findViewById(R.id.ll_control_layout);
        dialingLayout = bottomView.findViewById(R.id.ll_dialingsimulater_call);
        callLayout = topView.findViewById(R.id.ll_call_layout);
        serverHintText = findViewById(R.id.tv_serverhint);
        cameraStatusTips = findViewById(R.id.txt_dst_camear_status_tips);
        netStatusLayout = findViewById(R.id.root_net_status);//网络状态显示
        netTipsText = findViewById(R.id.txt_net_tips);
        CallState.videoLayoutManager = layoutManager;
        beautyView = bottomView.mybeautyview;
        selfUserId = UserSession.getUserid();
        parseCallParams();
        initGifts();
        bottomView.setOnControlListener(controlListener);
        topView.setOnControlListener(controlListener);

        trtcManager = TrtcCallImpl.getInstance(this);
        trtcManager.addListener(callListener);
        trtcManager.setBeautyControlView(beautyView);
        // Call timer ticks run on this background looper; startCallTimer hops back to the UI
        // thread for every view update.
        timeThread = new HandlerThread("time-count-thread");
        timeThread.start();
        timerHandler = new Handler(timeThread.getLooper());
        updateFollowState();
        CallState.callStatus = 0;
        initCallView();

        // The microphone permission is checked first and camera second. Each missing one is
        // requested with its own code, and onPermissionsGranted continues the chain.
        if (PermissionUtil.hasPermissions(this, micPermissions)) {
            Logger.debug("PERMISSIONTEST", "有语音权限");
            if (PermissionUtil.hasPermissions(this, cameraPermissions)) {
                Logger.debug("PERMISSIONTEST", "有视频权限");
                startCall(false);
            } else {
                Logger.debug("PERMISSIONTEST", "没有视频权限，去申请");
                PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPermissions);
            }
        } else {
            Logger.debug("PERMISSIONTEST", "没有语音权限，去申请");
            PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", 1001, micPermissions);
        }
    }

    /**
     * Picks one of four layouts: invite caller waiting page, invite callee incoming page, normal
     * caller dialing page, or normal callee incoming page.
     */
    private void initCallView() {
        Logger.debug("PERMISSIONTEST", "initCallVideoView");
        if (callMode.equals("inviteModecall")) {//邀请呼叫区分是否是 主叫 被叫
            if (mCallType == 1) {
                Logger.debug("邀请呼叫模式 主叫女方 主叫等待页面");
                //只显示 主叫等待页面
                headImage.setVisibility(View.GONE);
                shortVideoView.setVisibility(View.GONE);//隐藏播放的简介视频
                topView.setVisibility(View.VISIBLE);
                topView.hideUserInfo();//隐藏用户信息
                topView.setCallStatus("视频邀请匹配中...");
                topView.setInviteCallTopHeadPho();
                audioCenterView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showDialing();
                bottomView.showCloseCamera();
            } else {
                Logger.debug("CallBottomView", "邀请呼叫模式 被叫方男方 被叫拉起页面");
                headImage.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                topView.showUserInfo();
                topView.setCallStatus("邀请您进行视频呼叫...");
                topView.setCamearImageVisiable(false);
                audioCenterView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showCalled();
                bottomView.hideCloseCamera();//被叫者 不能关闭主叫者的摄像头
                Logger.debug("邀请呼叫主叫资料" + inviteUserInfo);
                if (inviteUserInfo != null) {
                    // The invite callee page starts the 45-tick countdown in simulateCall; it
                    // shows the caller's tips, intro video and avatar only when each value is
                    // present.
                    CallInviteManager.inCall = true;
                    simulateCall();
                    if (!StringUtils4.isEmpty(inviteUserInfo.call_tips)) {//设置随机话术
                        bottomView.setInviteCalledTips(inviteUserInfo.getCall_tips());
                    }
                    /*
                      主叫资料有简介视频就播放
                     */
                    if (!StringUtils4.isEmpty(inviteUserInfo.getTalent_video_url())) {
                        videoPlayer = MediaPlayerRegistry.getPlayer("callvideo");
                        playVideo(inviteUserInfo.getTalent_video_url());
                    } else {
                        shortVideoView.setVisibility(View.GONE);
                    }

                    if (inviteUserInfo != null && topView != null) {
                        topView.setInviteUserInfo(inviteUserInfo);
                    }

                    if (!StringUtils4.isEmpty(inviteUserInfo.getHeadUrl())) {
                        Glide.with(this).load(inviteUserInfo.getHeadUrl()).dontAnimate()
                                .bitmapTransform(new BlurTransformation(this, 8, 3))
                                .into(headImage);
                    }
                    Logger.debug("邀请呼叫主叫资料 结束");
                } else {//信息为空将不能拨打视频电话
                    Logger.debug("邀请呼叫主叫资料为空 退出页面");
                    FileLogger.writeLogIfEnabled(TAG, "邀请呼叫主叫资料为空，退出页面");
                    finishCall();
                }
            }
        } else if (callMode.equals("normalModeCall")) {//正常呼叫模式
            if (mCallType == 1) { // 主叫
                Logger.debug("CallBottomView", "正常呼叫模式 主叫 拉起页面");
                headImage.setVisibility(View.GONE);
                shortVideoView.setVisibility(View.GONE);
                topView.setVisibility(View.VISIBLE);
                topView.showUserInfo();//显示电话信息
                topView.showChangeCamera();//显示 切换摄像头
                topView.setCallStatus("正在接通中，请耐心等待...");
                if (callCustomParam != null && topView != null) {
                    topView.setSendCallInfo(callCustomParam);
                }
                audioCenterView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showControls();
                bottomView.setCallMode(1);
                bottomView.showCloseCamera();
            } else { //被叫流程
                Logger.debug("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");
                // 被动通话，先把自己的layout加上
                layoutManager.setMySelfUserId(selfUserId);
                if (layoutManager.getLayout(selfUserId) != null) {
                    selfVideoLayout = layoutManager.getLayout(selfUserId);
                } else {
                    selfVideoLayout = getVideoLayout(selfUserId);
                }
                selfVideoLayout.setVideoAvailable(true);
                roomId = callModel.aVRoomID;

                // The first argument mirrors the startCall caller path, which passes 1 with the
                // generated roomId; here 0 is passed with the room from the signalling.
                trtcManager.setCallInfo(0, callModel.aVRoomID, targetUserId, 2);

                headImage.setVisibility(View.VISIBLE);
                shortVideoView.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
                topView.showUserInfo();
                topView.setCallStatus("对方正视频呼叫您...");
                audioCenterView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showAcceptView();
                bottomView.setCallMode(2);
                bottomView.hideCloseCamera();//被叫者 不能关闭主叫者的摄像头
                if (!StringUtils4.isEmpty(callFrom)) {
                    audioCenterView.setCallStatus(Html.fromHtml(callFrom));
                } else {
                    audioCenterView.setCallStatus("正在邀请您进行视频聊天~");
                }


                if (!StringUtils4.isEmpty(callPrice)) {
                    audioCenterView.setCallPrice(Html.fromHtml(callPrice));
                } else {
                    audioCenterView.setCallPrice("");
                }

                if (!StringUtils4.isEmpty(calledTipsJson)) {
                    audioCenterView.setCallTips(calledTipsJson);
                } else {
                    audioCenterView.setCallTips("");
                }

                if (callCustomParam != null && audioCenterView != null) {
                    audioCenterView.bindCallParam(callCustomParam);
                }

                // Closes the beauty panel left open from an earlier call before the incoming page
                // shows.
                if (isBeautyShown) {
                    beautyDetailLayout.setVisibility(View.GONE);
                    isBeautyShown = false;
                }

                if (callCustomParam != null && !StringUtils4.isEmpty(callCustomParam.headpho)) {
                    Glide.with(this).load(callCustomParam.headpho).dontAnimate()
                            .bitmapTransform(new BlurTransformation(TRTCVideoCallActivity.this, 8, 3))
                            .into(headImage);//首先给一个通话占位头像
                } else {
                    Glide.with(this).load(R.drawable.login_bg2).dontAnimate()
                            .bitmapTransform(new BlurTransformation(TRTCVideoCallActivity.this, 8, 3))
                            .into(headImage);//首先给一个通话占位头像
                }
            }
        }

    }


    /**
     * Starts media for the current mode and side. The invite caller only previews and starts the
     * invite heartbeat, the normal caller previews and dials, and the normal callee accepts here
     * only when isSimulation is true.
     */
    public void startCall(boolean isSimulation) {
        if (callMode.equals("inviteModecall")) {//邀请呼叫模式
            if (mCallType == 1) {//主叫女方页面
                layoutManager.setMySelfUserId(selfUserId);
                if (layoutManager.getLayout(selfUserId) != null) {
                    selfVideoLayout = layoutManager.getLayout(selfUserId);
                } else {
                    selfVideoLayout = getVideoLayout(selfUserId);
                }
                if (selfVideoLayout != null) {
                    selfVideoLayout.setVideoAvailable(true);
                    trtcManager.openCamera(true, selfVideoLayout.getVideoView(), this);
                    CallInviteManager.getInstance().startHeartbeat();
                    CallInviteManager.getInstance().setCalling(true);
                    CallInviteManager.getInstance().setCallSequence(2);
                }
            }
        } else if (callMode.equals("normalModeCall")) {//正常呼叫模式
            if (mCallType == 1) { // 主叫
                // A roomId already set by checkBeforeCall from the invite callid is kept; only a
                // missing one is generated.
                if (roomId <= 0) {
                    roomId = CallNotifyHelper.generateRandomId();//生成一个随机值
                }
                // 主动通话，先把自己的layout加上
                layoutManager.setMySelfUserId(selfUserId);
                selfVideoLayout = getVideoLayout(selfUserId);
                if (selfVideoLayout != null) {
                    selfVideoLayout.setVideoAvailable(true);
                    trtcManager.openCamera(true, selfVideoLayout.getVideoView(), this);
                    // This first makeCall uses the room id, and startRemoteCall then sends the
                    // invitation with the call's extras.
                    trtcManager.setCallInfo(1, roomId, targetUserId, 2);
                    startRemoteCall();
                }
            } else if (isSimulation) { //被叫流程
                startCalledCall();
            }
        }
    }

    /**
     * 保存数据 处理权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.debug("PERMISSIONTEST", "requestCode" + requestCode);
        switch (requestCode) {
            case 1001:
                Logger.debug("PERMISSIONTEST", "拿到录音权限");
                if (PermissionUtil.hasPermissions(this, cameraPermissions)) {
                    Logger.debug("PERMISSIONTEST", "有视频权限 继续呼叫");
                    startCall(false);
                } else {//没有摄像头权限，去申请
                    Logger.debug("PERMISSIONTEST", "没有视频权限，去申请");
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPermissions);
                }
                break;
            case 1002:
                Logger.debug("PERMISSIONTEST", "拿到摄像头权限");
                startCall(false);
                break;
            default:
                break;
        }
    }

    /**
     * 没有权限 进行提示
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1001:
                Logger.debug("PERMISSIONTEST", "拒接录音权限");
                // Both branches show the same dialog, so a denied microphone always ends at
                // showMicPermissionDialog.
                if (UserSession.getSex().equals("2")) {
                    Logger.debug("PERMISSIONTEST", "女 拒接录音权限 弹窗提示");
                    showMicPermissionDialog();
                } else {
                    Logger.debug("PERMISSIONTEST", "男 拒接录音权限 弹窗提示");
                    showMicPermissionDialog();
                }
                break;
            case 1002:
                Logger.debug("PERMISSIONTEST", "拒接摄像头权限");
                // A user whose sex is "2" is stopped by a dialog, while any other user proceeds
                // into the call without camera permission.
                if (UserSession.getSex().equals("2")) {//女 没有摄像头权限 弹窗提示
                    Logger.debug("PERMISSIONTEST", "女 拒接摄像头权限 弹窗提示");
                    showCameraPermissionDialog();
                } else {//男 有麦克风就可呼叫
                    Logger.debug("PERMISSIONTEST", "男 有麦克风就可呼叫");
                    startCall(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons end the screen. A callee rejects so the caller is told; a caller just closes.
     * "立即设置" first opens the permission settings through SchemeRouter.
     */
    public void showMicPermissionDialog() {
        try {
            MessageDialog dialog = new MessageDialog(this).build();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=sound", TRTCVideoCallActivity.this);
                    if (mCallType == 0) {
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
                    if (mCallType == 0) {
                        rejectCall();
                    } else {
                        finishCall();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public void showCameraPermissionDialog() {
        // A CloseEvent is posted before the dialog is shown; if building or showing the dialog
        // throws, it is only logged.
        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            MessageDialog dialog = new MessageDialog(this).build();
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");
            dialog.setMessage("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=camera", TRTCVideoCallActivity.this);
                    if (UserSession.getSex().equals("2")) {
                        if (mCallType == 0) {
                            rejectCall();
                        } else {
                            finishCall();
                        }
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (UserSession.getSex().equals("2")) {
                        if (mCallType == 0) {
                            rejectCall();
                        } else {
                            finishCall();
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * An empty targetUserId stops the invitation with a toast, although the local preview and the
     * room makeCall have already run.
     */
    private void startRemoteCall() {
        if (StringUtils4.isEmpty(targetUserId)) {
            ToastUtil.showShort("被叫用户ID号不能为空");
            return;
        }
        trtcManager.callUser(targetUserId, 2, inMode, calledTips, callPrice, callFrom, roomId);
    }

    // 最小化到悬浮窗
    void minimizeToFloatWindow() {
        try {
            if (!isCalling) {
                ToastUtil.showLong("仅通话过程中支持");
                return;
            }
            if (FloatPermissionChecker.getInstance().checkPermission(this)) {
                moveTaskToBack(true);
                CallState.videoLayoutManager = layoutManager;
                Intent intent = new Intent(this, TRTCFloatWindowService.class);
                intent.putExtra("userId", targetUserId);
                intent.putExtra("callType", 2);
                // The flag value 1 equals Context.BIND_AUTO_CREATE. The returned flag is stored so
                // that the binding is undone only if it actually succeeded.
                isServiceBound = bindService(intent, floatServiceConnection, 1);

                CallPeerHolder.clear();
                CallPeerHolder.showNotice(roomId, "视频最小化,点击继续", true);
            } else {
                // 申请悬浮窗权限，回到页面后再最小化
                FloatPermissionChecker.getInstance().requestPermission(this, new FloatPermissionCallback() {
                    @Override
                    public void onRequested() {
                        pendingMinimize = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLong("视频最小化不支持此设备");
        }
    }

    /**
     * 1 means a minimize is waiting for the floating window permission; it is set by the
     * permission callback and consumed in onResume.
     */
    private int pendingMinimize = 0;

    void showQuickReplyDialog() {
        // The three reply texts come from the "refusemessage" preferences, with built-in defaults.
        // The listener's index 1 to 3 follows the order in which the items are added below.
        PrefStore prefStore = new PrefStore("refusemessage");
        final String refuseOne = prefStore.getString("refuseone", "现在不方便接电话");
        final String refuseTwo = prefStore.getString("refusetwo", "请半小时后再打来");
        final String refuseThree = prefStore.getString("refusethree", "亲爱的 先送我礼物哦~");
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        CallNotifyHelper.rejectCall(TRTCVideoCallActivity.this, callModel.callSponsor, refuseOne, trtcManager);
                        break;
                    case 2:
                        CallNotifyHelper.rejectCall(TRTCVideoCallActivity.this, callModel.callSponsor, refuseTwo, trtcManager);
                        break;
                    case 3:
                        CallNotifyHelper.rejectCall(TRTCVideoCallActivity.this, callModel.callSponsor, refuseThree, trtcManager);
                        break;
                    default:
                        break;
                }
            }
        };

        new ActionSheetDialog(this)
                .builder().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setTextColor(Color.parseColor("#333333"))
                .addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK, listener)
                .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK, listener)
                .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK, listener).show();
    }

    /**
     * Both callbacks check isFinishing and isDestroyed first, because the response may arrive
     * after the screen closed.
     */
    public void followUser() {

        if (!StringUtils4.isEmpty(targetUserId)) {
            UserRelationApi userRelationApi = new UserRelationApi();
            userRelationApi.followUser("callvideo", targetUserId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String responseBaseBean) {
                    if (TRTCVideoCallActivity.this.isFinishing() || TRTCVideoCallActivity.this.isDestroyed()) {
                        return;
                    }
                    UserInfoCache.setFollowed(targetUserId, "Y");
                    topView.hideFollow();
                    ToastUtil.showLong("关注成功");
                }

                @Override
                public void onFail(int errorCode, String errorHint) {
                    if (TRTCVideoCallActivity.this.isFinishing() || TRTCVideoCallActivity.this.isDestroyed())
                        return;
                    ToastUtil.showLong(errorHint);
                }
            });
        }
    }

    /**
     * The popup holds a 4-column grid with 3 rows plus 61 dp. For example, at 1080 px width and
     * density 3, (1080 - 96) / 4 = 246, so the height is 738 + 183 = 921 px.
     */
    void showGiftDialog() {
        int width = DensityUtil.getScreenWidth(this);
        int innerRight = DensityUtil.dpToPx(this, 32.0F);
        int oneGridWidth = (width - innerRight) / 4;
        int popHeight = oneGridWidth * 3 + DensityUtil.dpToPx(this, 61.0F);
        giftPopup = new GiftPopup.Builder(this)
                .setSize(DensityUtil.getScreenWidth(this), popHeight)
                .setView(giftsViewPager)
                .setFocusable(false)
                .setBackgroundAlpha(0.7f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create().showAtLocation(headImage, Gravity.BOTTOM, 0, 0);
        if (!StringUtils4.isEmpty(targetUserId) && giftsInfo != null) {
            giftsViewPager.bindData(giftsInfo, targetUserId, PickerStyle.GIFT_SOURCE_CALL);
        }
    }

    /**
     * A cached gift list from preferences is used first. Only without a cache, and when at least
     * callTimeoutMillis has passed since CallState.lastCallTime, is the list fetched; a failed
     * fetch tries the cache again.
     */
    private void initGifts() {
        giftsViewPager = new SendGiftsViewPager2(this, getSupportFragmentManager());
        if (!StringUtils4.isEmpty(targetUserId)) {
            bottomView.showSendGifts();
            PrefStore store = new PrefStore(PrefsNames.GIFT_PREFS);
            String giftsJson = store.getString(ConfigKeys.GiftKeys.GIFT_LIST_KEY + PickerStyle.GIFT_LIST_TYPE_CALL, "");
            giftsInfo = GiftsListsInfo.PaseJsonData(giftsJson);
            if (giftsInfo != null) {
                giftsViewPager.bindData(giftsInfo, targetUserId, PickerStyle.GIFT_SOURCE_CALL);
            } else {
                if (System.currentTimeMillis() - CallState.lastCallTime >= CallState.callTimeoutMillis) {
                    GiftApi giftApi = new GiftApi();
                    giftApi.getGiftList("0", PickerStyle.GIFT_LIST_TYPE_CALL, targetUserId, new ResponseCallback<GiftsListsInfo>() {
                        @Override
                        public void onSuccess(GiftsListsInfo responseBaseBean) {
                            giftsInfo = responseBaseBean;
                            CallState.lastCallTime = System.currentTimeMillis();
                            giftsViewPager.bindData(giftsInfo, targetUserId, PickerStyle.GIFT_SOURCE_CALL);
                        }

                        @Override
                        public void onFail(int errorCode, String errorHint) {
                            giftsInfo = GiftsListsInfo.PaseJsonData(new PrefStore(PrefsNames.GIFT_PREFS).getString(ConfigKeys.GiftKeys.GIFT_LIST_KEY + PickerStyle.GIFT_LIST_TYPE_CALL, ""));
                            if (giftsInfo != null) {
                                giftsViewPager.bindData(giftsInfo, targetUserId, PickerStyle.GIFT_SOURCE_CALL);
                            }
                        }
                    });
                }
            }
        } else {
            FileLogger.writeLogIfEnabled(TAG, "FriendID为null");
            bottomView.hideSendGifts();
        }
    }

    /**
     * Follow state comes from UserInfoCache; a target that is not cached is treated like any other
     * non-followed user.
     */
    void updateFollowState() {
        if (UserInfoCache.isFollowed(targetUserId)) {
            topView.hideFollow();
        } else {
            topView.showFollow();
        }
    }

    // 底部控制栏 事件监听处理
    CallOperationListener controlListener = new CallOperationListener() {
        @Override
        public void onOperation(OperationType operationType) {
            lastTouchTime = System.currentTimeMillis();
            Logger.debug("TOUCHTEST", "uptouch_current_time= " + lastTouchTime / 1000);
            switch (operationType) {
                case SendGift:
                    // Repeated taps are dropped by ClickUtil, and the popup is not shown once the
                    // activity is closing.
                    if (ClickUtil.isFastClick(888)) return;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (TRTCVideoCallActivity.this.isFinishing() || TRTCVideoCallActivity.this.isDestroyed()))
                        return;
                    showGiftDialog();
                    break;
                case Follow:
                    // The follow icon is refreshed from the cache before the request; followUser
                    // hides it only when the request succeeds.
                    if (UserInfoCache.isFollowed(targetUserId)) {
                        topView.hideFollow();
                    } else {
                        topView.showFollow();
                    }
                    followUser();
                    break;
                case Reject:
                    /*
                      通话界面 挂断还是拒接，根据通话模式来判断
                     */
                    if (callMode.equals("inviteModecall")) {
                        CallInviteManager.inCall = false;
                        ToastUtil.showLong("拒接邀请呼叫电话  通知服务器");
                        if (inviteUserInfo != null) {
                            CallInviteManager.getInstance().reportCall(inviteUserInfo.callid, inviteUserInfo.userId, "4");
                        }
                        finishCall();
                    } else {
                        rejectCall();//告知对方我已拒接
                    }
                    break;
                case Hangup:
                    // Debounce after accepting: with lastHangupClickTime set at 10000 ms, a tap at
                    // 11500 ms is ignored and one at 12001 ms hangs up.
                    if (System.currentTimeMillis() - lastHangupClickTime > 2000) {
                        hangUp(true);
                    }
                    break;
                // 接受邀请
                case Accept:
                    lastHangupClickTime = System.currentTimeMillis();
                    // Accepting an invite does not join a room directly. checkBeforeCall asks the
                    // server first and, on success, restarts this screen as a normal outgoing
                    // call.
                    if (callMode.equals("inviteModecall")) {
                        if (inviteUserInfo != null && !StringUtils4.isEmpty(inviteUserInfo.userId)) {
                            checkBeforeCall();//进行呼叫请求 呼叫权限获取 和呼叫参数初始化
                            releaseShortVideo();
                            stopSimulateCall();
                        } else {
                            ToastUtil.showLong("通话异常");
                            finishCall();
                        }
                    } else {
                        // The normal accept path repeats startCalledCall without the ringtone; it
                        // relies on selfVideoLayout having been set by initCallView.
                        trtcManager.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCVideoCallActivity.this);
                        int result = trtcManager.acceptCall();
                        if (mCallType == 0) {
                            CallPeerHolder.clearRoom(callModel.aVRoomID);
                        }
                        if (result == 0) {
                            onCallConnected();//打开视频窗口 开启计时器
                        } else {
                            ToastUtil.showLong("通话已结束或异常");
                            finishCall();
                        }
                    }

                    break;
                case Packup:// 最小化到后台
                    minimizeToFloatWindow();
                    break;
                case LoudSpeaker: //设置免提
                    isHandsFree = !isHandsFree;
                    trtcManager.setHandsFree(isHandsFree);
                    ToastUtil.showShort(isHandsFree ? "使用扬声器" : "使用听筒");
                    bottomView.setHandsFree(isHandsFree);
                    break;
                case Muted://设置静音
                    isMuted = !isMuted;
                    trtcManager.setMicMute(isMuted);
                    ToastUtil.showShort(isMuted ? "开启静音" : "关闭静音");
                    bottomView.setMicMute(isMuted);
                    break;
                case Beauty: // 切换美颜显示隐藏
                    // While CallState.isNetQualityEnabled is false, the panel is not opened and
                    // only a toast is shown.
                    if (!CallState.isNetQualityEnabled) {
                        ToastUtil.showShort("已自动开启默认美颜");
                        return;
                    }
                    // The beauty panel swaps places with the dialing row on invite pages and with
                    // the control row otherwise; dispatchTouchEvent undoes the same swap.
                    if (beautyDetailLayout.getVisibility() == View.GONE) {
                        beautyDetailLayout.setVisibility(View.VISIBLE);
                        if (callMode.equals("inviteModecall")) { //模拟呼叫等待页面
                            dialingLayout.setVisibility(View.GONE);
                        } else {
                            controlLayout.setVisibility(View.GONE);
                        }
                        isBeautyShown = true;
                    } else {
                        beautyDetailLayout.setVisibility(View.GONE);
                        if (callMode.equals("inviteModecall")) { //模拟呼叫等待页面
                            dialingLayout.setVisibility(View.VISIBLE);
                        } else {
                            controlLayout.setVisibility(View.VISIBLE);
                        }
                        isBeautyShown = false;
                    }
                    break;
                case QuickReply: //快速拒接回复 底部弹窗 三条拒接内容
                    showQuickReplyDialog();
                    break;
                case ChangeCamera: // 设置镜头：前置、后置
                    Logger.debug("切换摄像头");
                    // A camera switch is refused while the local camera is off, so isFrontCamera
                    // only changes together with a running preview.
                    if (!isCameraOn) { //摄像头关 不能切换摄像头
                        ToastUtil.showShort("请打开摄像头");
                        return;
                    }
                    isFrontCamera = !isFrontCamera;
                    trtcManager.setFrontCamera(isFrontCamera);
                    break;
                case CloseCamear://设置摄像头开关
                    // Only the calling side may toggle its camera. Each change is sent to the peer
                    // through CallNotifyHelper.sendCameraStatusMsg.
                    if (mCallType == 0) {
                        ToastUtil.showShort("主叫可设置");
                        return;
                    }
                    if (isCameraOn) {
                        trtcManager.closeCamera();
                        if (selfVideoLayout != null)
                            selfVideoLayout.setVideoAvailable(false);

                        isCameraOn = false;
                        CallNotifyHelper.sendCameraStatusMsg(targetUserId, false);
                    } else {
                        if (selfVideoLayout != null)
                            selfVideoLayout.setVideoAvailable(true);
                        trtcManager.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCVideoCallActivity.this);
                        isCameraOn = true;
                        CallNotifyHelper.sendCameraStatusMsg(targetUserId, true);
                    }

                    break;
                case FinishInvite:
                    //退出邀请呼叫
                    CallInviteManager.getInstance().setCalling(false);
                    CallInviteManager.getInstance().setCallSequence(0);
                    CallInviteManager.getInstance().quitHeartbeat();
                    EventBus.getDefault().post(new OpenStatusHolder(false));
                    finishCall();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assigned in initCallView or startCall; Accept and the camera toggle use it, so both need one
     * of those to have run first.
     */
    TRTCVideoLayout selfVideoLayout;

    /**
     * Switches to the in-call layout and starts the timer. Both onUserEnter and the accept paths
     * call it, and startCallTimer's null check keeps a second call from starting a second timer.
     * Exceptions are swallowed, so a failed UI step also skips the timer.
     */
    public void onCallConnected() {
        try {
            CallManager.getInstance().stopRingtone();
            headImage.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfo();
            topView.showChangeCamera();
            topView.setCallStatus("正在接通中，请耐心等待...");
            audioCenterView.setVisibility(View.INVISIBLE);
            if (callCustomParam != null) {
                topView.setSendCallInfo(callCustomParam);
            }
            bottomView.setVisibility(View.VISIBLE);
            bottomView.showControlsOnly();
            bottomView.setCallMode(1);
            if (mCallType == 1) {
                bottomView.showCloseCamera();
            } else {
                bottomView.hideCloseCamera();//被叫者 不能关闭主叫者的摄像头
            }
            //开始计时
            startCallTimer();
        } catch (Exception e) {

        }

    }

    void showNetTips(String tips) {
        if (netStatusLayout.getVisibility() == View.GONE) {
            netStatusLayout.setVisibility(View.VISIBLE);
        }
        netTipsText.setText(tips);
    }

    void hideNetTips() {
        if (netStatusLayout.getVisibility() == View.VISIBLE) {
            netStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Integer division averages the two qualities, so 3 and 4 give 3. The result is matched
     * against the SDK quality constants, and anything other than Poor, Bad, Vbad or Down hides the
     * banner.
     */
    private void updateNetworkQuality(int localQuality, int remoteQuality) {
        int totalQuality = (localQuality + remoteQuality) / 2;
        if (totalQuality == TRTCCloudDef.TRTC_QUALITY_Poor) {
            showNetTips("当前网络质量一般");
        } else if (totalQuality == TRTCCloudDef.TRTC_QUALITY_Bad) {
            Log.i(TAG, "TRTC_QUALITY_Bad");
            showNetTips("当前网络质量较差");
        } else if (totalQuality == TRTCCloudDef.TRTC_QUALITY_Vbad) {
            Log.i(TAG, "TRTC_QUALITY_Vbad");
            showNetTips("当前网络质量很差");
        } else if (totalQuality == TRTCCloudDef.TRTC_QUALITY_Down) {
            Log.i(TAG, "TRTC_QUALITY_Down");
            showNetTips("当前网络不可用");
        } else {
            hideNetTips();
        }

        // 本地网络质量变差或恢复时通知对方
        if (localQuality == TRTCCloudDef.TRTC_QUALITY_Bad || localQuality == TRTCCloudDef.TRTC_QUALITY_Vbad) {
            if (!qualityBadReported) {
                CallNotifyHelper.sendNetQualityMsg(targetUserId, localQuality);
                qualityBadReported = true;
            }
        } else if (localQuality == TRTCCloudDef.TRTC_QUALITY_Excellent ||
                localQuality == TRTCCloudDef.TRTC_QUALITY_Good ||
                localQuality == TRTCCloudDef.TRTC_QUALITY_Poor) {
            if (qualityBadReported) {
                CallNotifyHelper.sendNetQualityMsg(targetUserId, localQuality);
                qualityBadReported = false;
            }
        }
    }

    /**
     * Seconds after the last interaction for which the controls stay up; the call timer compares
     * whole seconds against it.
     */
    private int touchHideSeconds = 5;
    private long lastTouchTime = 0;

    // up 为 true 时收起控制部件，为 false 时显示
    private void setControlsVisible(final boolean up) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (up) {
                    isControlShown = false;
                    topView.setVisibility(View.INVISIBLE);
                    audioCenterView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                } else {
                    isControlShown = true;
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The duration is reset only when no runnable exists, so repeated calls while a timer runs
     * neither restart nor double the count. Each tick re-posts itself on timeThread 1000 ms later.
     */
    private void startCallTimer() {
        if (timeRunnable == null) {
            callDuration = 0;
            CallState.callStatus = callDuration;
            topView.setCallStatus("通话时长:" + formatDuration(callDuration));
            if (timeRunnable == null) {
                timeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        callDuration++;
                        CallState.callStatus++;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                topView.setCallStatus("通话时长:" + formatDuration(callDuration));
                                // Only the calling side enforces maxCallTime, and it needs a
                                // positive value: with 0 the first tick already hangs up. With
                                // 300, tick 241 leaves 59 seconds and the label switches to the
                                // remaining time.
                                if (mCallType == 1) {
                                    if (callDuration >= maxCallTime) {
                                        hangUp(true);
                                    }
                                    if (maxCallTime - callDuration < 60) {//剩余时长显示
                                        topView.setCallStatusColor();
                                        topView.setCallStatus("剩余时长:" + formatDuration(maxCallTime - callDuration));
                                    }
                                }
                                // Whole seconds are compared: a touch at 100.9 s and a tick at
                                // 104.2 s give 104 - 100 = 4, which is less than 5, so the
                                // controls stay visible.
                                if (System.currentTimeMillis() / 1000 - lastTouchTime / 1000 < touchHideSeconds) { //最近有操作时显示控制部件，否则收起
                                    setControlsVisible(false);
                                } else {
                                    setControlsVisible(true);
                                }
                                updateBlackScreenTips();//更新服务器下发的黑屏时间
                            }
                        });
                        timerHandler.postDelayed(timeRunnable, 1000);
                    }
                };
            }
            timerHandler.postDelayed(timeRunnable, 1000);
        }
    }

    private void stopCallTimer() {
        // Nulling timeRunnable lets the next startCallTimer begin again from 0. timerHandler must
        // exist, so this requires initView to have run.
        timerHandler.removeCallbacks(timeRunnable);
        timeRunnable = null;
    }

    /**
     * Takes seconds: 3599 seconds is under 3600000 ms and uses minute-second format, while 3661
     * seconds uses hour-minute format. The string is also stored in CallStateManager.callDuration
     * for other readers.
     */
    private String formatDuration(int seconds) {
        int millis = seconds * 1000;
        if (millis >= 3600000) {
            CallStateManager.callDuration = StringUtils4.formatHourMinute(millis);
        } else {
            CallStateManager.callDuration = StringUtils4.formatMinuteSecond(millis);
        }
        return CallStateManager.callDuration;
    }

    /**
     * The countdown is decremented before it is shown. With 3 from the server, ticks show 2, then
     * 1, and the third tick restores the hidden video and hides the hint.
     */
    void updateBlackScreenTips() {
        if (blackScreenType != 0) {
            blackScreenCountdown--;
            if (blackScreenCountdown <= 0) {
                blackScreenCountdown = 0;//倒计时完毕 黑屏恢复
                TXCloudVideoView videoView = null;
                if (blackScreenType == 2) {
                    videoView = layoutManager.getLayout(selfUserId).getVideoView();
                } else if (blackScreenType == 3) {
                    videoView = layoutManager.getLayout(targetUserId).getVideoView();
                }
                if (videoView != null && videoView.getVisibility() == View.GONE) {
                    videoView.setVisibility(View.VISIBLE);
                }
                if (serverHintText.getVisibility() == View.VISIBLE) {
                    serverHintText.setVisibility(View.GONE);
                }
                blackScreenType = 0;
            } else {
                Logger.debug("涉黄提示", " 倒计时继续");
                if (serverHintText.getVisibility() == View.GONE) {
                    serverHintText.setVisibility(View.VISIBLE);
                }
                serverHintText.setText("黑屏处罚时间" + blackScreenCountdown + "秒 ");
            }
        }
    }

    /**
     * Returns whatever findLayout yields for the user, including null; callers check for null
     * before use.
     */
    private TRTCVideoLayout getVideoLayout(String userId) {
        TRTCVideoLayout layout = layoutManager.findLayout(userId);
        return layout == null ? null : layout;
    }

    /**
     * Set when a call is accepted; the Hangup case ignores taps within 2000 ms of it.
     */
    long lastHangupClickTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Logger.debug("TOUCHTEST", "isCalling= " + isCalling);
            if (isCalling) {//通话中 点击切换控制部件的显示
                Logger.debug("TOUCHTEST", "isShowBeauty= " + isBeautyShown);
                if (isBeautyShown) {
                    lastTouchTime = System.currentTimeMillis();//记录最近的交互时间
                    Logger.debug("TOUCHTEST", "uptouch_current_time= " + lastTouchTime / 1000);
                    if (!CallNotifyHelper.isTouchPointInView(beautyDetailLayout, x, y)) {
                        isBeautyShown = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        setControlsVisible(false);
                    }
                } else {
                    Logger.debug("TOUCHTEST", "isShowContrrlLayout=" + isControlShown);
                    if (isControlShown) {
                        Logger.debug("TOUCHTEST", "控制控件显示中");
                        if (!CallNotifyHelper.isTouchPointInView(controlLayout, x, y) && !CallNotifyHelper.isTouchPointInView(callLayout, x, y)) {
                            Logger.debug("TOUCHTEST", "点击不在控制控件范围内");
                            setControlsVisible(true);
                        } else {
                            lastTouchTime = System.currentTimeMillis();
                            Logger.debug("TOUCHTEST", "点击在控制控件范围内");
                        }
                    } else {
                        Logger.debug("TOUCHTEST", "控制控件未显示");
                        setControlsVisible(false);
                        lastTouchTime = System.currentTimeMillis();
                        Logger.debug("TOUCHTEST", "uptouch_current_time222=" + lastTouchTime / 1000);
                    }
                }
            } else if (!isCalling) {
                if (!CallNotifyHelper.isTouchPointInView(beautyDetailLayout, x, y)) {
                    if (isBeautyShown) {
                        beautyDetailLayout.setVisibility(View.GONE);
                        if (callMode.equals("inviteModecall")) { //模拟呼叫等待页面
                            dialingLayout.setVisibility(View.VISIBLE);
                        } else {
                            controlLayout.setVisibility(View.VISIBLE);
                        }

                        isBeautyShown = false;
                    }
                }
            }
            onUserInteraction();
        }
        return getWindow().superDispatchTouchEvent(ev) ? onTouchEvent(ev) : onTouchEvent(ev);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTypeInfo callTypeInfo) {
        if (callTypeInfo.getCallVersion().equals("QAVCALL") && UserSession.getSex().equals("2")
                && CallInviteManager.getInstance().isCalling() && callMode.equals("inviteModecall")) {
            CallInviteManager.getInstance().setCalling(false);
            CallInviteManager.getInstance().setCallSequence(0);
            CallInviteManager.getInstance().quitHeartbeat();
            EventBus.getDefault().post(new OpenStatusHolder(false));
            finishCall();
        }
    }

    // 服务器通知对方已挂断
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TextPayload trtcHungUpEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (TRTCVideoCallActivity.this.isFinishing() || TRTCVideoCallActivity.this.isDestroyed()))
            return;
        if (trtcHungUpEvent != null && !StringUtils4.isEmpty(trtcHungUpEvent.data)) {
            int remoteId;
            try {
                JSONObject object = new JSONObject(trtcHungUpEvent.data);
                if (object.has("roomId")) {
                    remoteId = object.getInt("roomId");
                    if (roomId == remoteId) {
                        FileLogger.writeLogIfEnabled(TAG, "TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " + roomId);
                        hangUp(true);
                    } else if (callModel.aVRoomID == remoteId) {
                        FileLogger.writeLogIfEnabled(TAG, "TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" + callModel.aVRoomID);
                        hangUp(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 对方摄像头开关状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CameraStatusEvent callVideoCamearEvent) {
        FileLogger.writeDebugLog(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (TRTCVideoCallActivity.this.isFinishing() || TRTCVideoCallActivity.this.isDestroyed()))
            return;
        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            String userId = "";
            String cameraStatus = "";
            JSONObject obj = new JSONObject(callVideoCamearEvent.json);
            if (obj.has("userId")) {
                userId = obj.getString("userId");
            }
            if (obj.has("camera_status")) {
                cameraStatus = obj.getString("camera_status");
            }

            if (userId.equals(targetUserId)) {
                if (cameraStatus.equals("0")) {
                    CallPeerHolder.isPeerCameraClosed = true;
                    cameraStatusTips.setVisibility(View.VISIBLE);
                } else {
                    CallPeerHolder.isPeerCameraClosed = false;
                    cameraStatusTips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTextHolder onAndOffCameraEvent) { // 处理服务器下发的摄像头开关命令
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        FileLogger.writeLogIfEnabled(TAG, " TRTC hostExceptionOfflineEvent");
        if (onAndOffCameraEvent != null) {
            try {
                String data = onAndOffCameraEvent.getText();
                Gson gson = new Gson();
                CallNotifyInfo notifyInfo = gson.fromJson(data, CallNotifyInfo.class);
                int callId = notifyInfo.getCallid();
                String finishId = notifyInfo.getUserid();
                Logger.debug("涉黄提示", " mCallId= " + roomId + "服务器下发callid=" + callId);
                Logger.debug("涉黄提示", " FriendID= " + targetUserId + "服务器下发userid=" + finishId);

                if (callId != 0 && callId == roomId && !StringUtils4.isEmpty(finishId) && finishId.equals(targetUserId)) {
                    if (notifyInfo.getAction() == 1) {
                        Logger.debug("涉黄提示", " 服务器打开摄像头");
                        // blackScreenType stays set here, so the next timer tick takes the
                        // countdown below zero and runs the normal restore, which clears the type.
                        blackScreenCountdown = 0;
                        TXCloudVideoView videoView = layoutManager.getLayout(selfUserId).getVideoView();
                        if (videoView != null) {
                            videoView.setVisibility(View.VISIBLE);
                        }
                        serverHintText.setVisibility(View.GONE);
                    } else if (notifyInfo.getAction() == 2) {
                        Logger.debug("涉黄提示", " 服务器关闭摄像头  开始计时");
                        TXCloudVideoView videoView = layoutManager.getLayout(selfUserId).getVideoView();
                        if (videoView != null) {
                            videoView.setVisibility(View.GONE);
                        }
                        blackScreenType = 2;
                        blackScreenCountdown = notifyInfo.getCountdown();
                        showTipDialog(notifyInfo.getText());
                    } else if (notifyInfo.getAction() == 3) {
                        TXCloudVideoView videoView = layoutManager.getLayout(targetUserId).getVideoView();
                        if (videoView != null) {
                            videoView.setVisibility(View.GONE);
                        }
                        blackScreenType = 3;
                        blackScreenCountdown = notifyInfo.getCountdown();
                        showTipDialog(notifyInfo.getText());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("涉黄提示", "error" + e.getMessage());
            }
        }
    }

    /**
     * 音频焦点变化监听
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.debug("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.debug("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.debug("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.debug("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The Handler is created when the activity object is built, so onChange is delivered on the
     * main thread and can set the window brightness directly.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.debug("mBrightnessObserver" + selfChange);
            screenBrightness = readScreenBrightness();
            ScreenOrientationHelper.setBrightness(TRTCVideoCallActivity.this, screenBrightness);
        }
    };

    /**
     * The system value is in the range 0 to 255, so 204 gives 0.8. If the setting is missing, 0.8
     * is returned.
     */
    public float readScreenBrightness() {//获取手机亮度
        float result = 0.8f;
        try {
            int value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            result = value / 255.0f;
            Logger.debug("亮度变化" + result);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    //请求开始通话之前的校验
    void checkBeforeCall() {
        CallInviteManager.getInstance().makeCall(this, 1000, inviteUserInfo.userId, CallInviteManager.simulatorTag, inviteUserInfo.callid, new CallInviteManager.CallCheckCallback() {
            @Override
            public void onCheckSuccess(String responseResultJson) {
                if (TRTCVideoCallActivity.this.isDestroyed() || TRTCVideoCallActivity.this.isFinishing()) {
                    return;
                }
                Log.i(TAG, " remote getBeforCallCheck data = " + responseResultJson);

                CallMessageInfo callInfo = ChatMessageParser.parseCallMessage(responseResultJson);
                if (callInfo == null) {
                    ToastUtil.showShort("呼叫参数异常");
                    return;
                }
                targetUserId = inviteUserInfo.userId;
                String userInfo = "";
                // The custom parameters sent to the peer come from cached user info; failing that,
                // from a nickname and head photo built from the invite; otherwise they stay empty.
                if (UserInfoCache.getUserInfo(targetUserId) != null) {
                    userInfo = UserInfoCache.getUserInfo(targetUserId).json;
                    Logger.debug("userinfo=" + userInfo);
                } else {
                    if (!StringUtils4.isEmpty(inviteUserInfo.headUrl)) {
                        SendCallCustomParam callCustomParam = new SendCallCustomParam();
                        callCustomParam.nickname = inviteUserInfo.nickName;
                        callCustomParam.headpho = inviteUserInfo.headUrl;
                        Gson gson = new Gson();
                        userInfo = gson.toJson(callCustomParam, SendCallCustomParam.class);
                        Logger.debug("userinfo=" + userInfo);
                    } else {
                        Logger.debug("nickname=" + null);
                    }

                }

                CallRequestHelper.applyTrtcParams(callInfo);//保存申请信息
                CallRequestHelper.verifyTrtcParams();
                callMode = "normalModeCall";
                mCallType = 1;
                roomId = inviteUserInfo.callid;
                inMode = CallInviteManager.simulatorTag;
                otherUserInfo = userInfo;
                maxCallTime = callInfo.getMaxCallTime();
                calledTips = callInfo.getCalledTips();
                callFrom = callInfo.getCallFrom();
                callPrice = callInfo.getCallPrice();
                initCallView();
                startCall(false);
            }

            @Override
            public void onFail(int errorCode, String errorHint) {
                CallInviteManager.inCall = false;
                finishCall();
            }
        });
    }

    /**
     * 释放简介视频播放
     */
    void releaseShortVideo() {
        try {
            CallInviteManager.inCall = false;
            if (shortVideoView != null) {
                shortVideoView.setVisibility(View.GONE);
                shortVideoView.release();
            }
            if (videoPlayer != null) {
                MediaPlayerRegistry.release("callvideo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //模拟呼叫倒计时，超时后结束
    public void simulateCall() {
        stopSimulateCall();
        simulateTimer = new Timer();
        simulateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                simulateCountdown--;
                Log.i(TAG, "模拟呼叫 = " + simulateCountdown);

                if (simulateCountdown <= 0) {
                    stopSimulateCall();
                    onSimulateTimeout();
                }

            }
        }, 100, 1000);
    }

    /**
     * Does nothing when no timer is running, so the countdown is reset to 45 only together with a
     * cancel.
     */
    public void stopSimulateCall() {
        try {
            if (simulateTimer != null) {
                simulateTimer.cancel();
                simulateTimer = null;
                simulateCountdown = 45;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only an unanswered invite on the called side is reported, with CallPeerHolder.peerUserId,
     * and closed; other states ignore the timeout.
     */
    void onSimulateTimeout() {
        if (callMode.equals("inviteModecall")) {
            if (mCallType == 0 && inviteUserInfo != null) {
                CallInviteManager.getInstance().reportCall(inviteUserInfo.callid, CallPeerHolder.peerUserId, "2");
                finishCall();
            }
        }
    }

    /**
     * Plays the intro video in a loop with the video cache directory. The key "callvideo" matches
     * the one releaseShortVideo releases, and an empty url only hides the view.
     */
    void playVideo(String url) {
        Logger.debug("playVideo" + url);
        if (shortVideoView == null) {
            shortVideoView = findViewById(R.id.shortvideo_view);
        }
        if (StringUtils4.isEmpty(url)) {
            shortVideoView.setVisibility(View.GONE);
        } else {
            PlayerSettings.setRenderType(4);
            shortVideoView.setKey("callvideo");
            shortVideoView.setLooping(true);
            shortVideoView.play(url, true, FileUtil.getFileByPath(FileUtil.VIDEO_CACHE_DIR), "");
            shortVideoView.start();
            shortVideoView.setVisibility(View.VISIBLE);
        }
    }

}
