/*
 * Holds the audio and video call engines in one process-wide singleton and passes incoming call
 * invitations to the UI. init builds a listener for each engine, gets the engine, initializes it
 * and registers the listener. enterRoom removes the old listeners, runs init again and logs both
 * engines in as the current user. unInit removes the listeners and destroys both shared engines.
 * Of all the listener callbacks, only onInvited does anything: when no call is active, it shows
 * the invite screen and stores the CallModel, which a main-thread Handler passes to CallPeerHolder
 * 500 ms later.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrtcCallManager {
   /**
    * Created lazily in getInstance, with a second null check inside the lock, so concurrent first
    * calls build only one manager.
    */
   public static TrtcCallManager instance = null;
    private CallListener videoCallListener;
    private RejectCallbackAudio trtcCall;
    private AudioCallListener callListener;
    private CallManager2 trtcVideoCall;
    String TAG=TrtcCallManager.class.getSimpleName();
    /**
     * Written by both listeners' onInvited and read by mHandler when the delayed message fires. A
     * later invite that arrives within 500 ms replaces the model the earlier message delivers.
     */
    private CallModel currentCall;
    public static TrtcCallManager getInstance(){
        if (instance == null) {
            synchronized (TrtcCallManager.class) {
                if(instance == null) {
                    instance = new TrtcCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called from init, and again on every enterRoom, so each run creates a new audio listener.
     * The engine is initialized before that listener is added.
     */
    void initCallListener() {
        callListener = new AudioCallListener() {
            // 收到 回调

            // 基础回调
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onInvited(String inviter, List<String> inviteeList, boolean isFromGroup, int callType, CallModel callModel) {
                Log.i(TAG, "TRTCVideoCallListener onInvited");
                // An invite is handled only when unreadCountA on the application class is 0, the
                // same test used for outgoing calls. Otherwise the audio invite is dropped without
                // a log line.
                if (MiChatApplication.unreadCountA==0){
                    currentCall = callModel;
                    AppInstallChecker.checkInstall();

                    // When the sex is "2" and CallInviteManager reports calling, the call type is
                    // posted only if the call sequence is 1. This audio path posts type 1; the
                    // video path posts type 2.
                    if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()){

                        if (CallInviteManager.getInstance().getCallSequence() == 1){//发送通话类型
                            EventBus.getDefault().post(new CallTypeInfo(1, "TRTC"));
                        }

                    }
                    // The delayed message 0 fires half a second after it is queued here, by which
                    // time the invite screen below has opened. The handler then passes currentCall
                    // to CallPeerHolder.
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    CallNavigator.showAudioCallInvite(ActivityStack.getInstance().getActivityContext(), callModel);
                }

            }

            @Override
            public void onInviteeListUpdate(List<String> userIdList) {

            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

            }

            @Override
            public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

            }

            public void onUserExit(String userId) {

            }

            @Override
            public void onReject(String userId) {

            }

            public void onUserStateChanged(String customCmd) {

            }

            @Override
            public void onUserLeave(String userId) {

            }

            @Override
            public void onCallEnd() {

            }

            @Override
            public void onCallingTimeout() {

            }

            @Override
            public void onCallingCancel() {

            }
        };

        trtcCall  = TrtcAudioCall.getInstance(MiChatApplication.getInstance());
        trtcCall.init();
        trtcCall.addListener(callListener);

    }

    void initVideoCallListener() {
        videoCallListener = new CallListener() {
            // 收到 回调

            // 量化回调
            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

            }

            // 基础回调
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onInvited(String inviter, List<String> inviteeList, boolean isFromGroup, int callType, CallModel callModel) {
                Log.i(TAG, "TRTCVideoCallListener onInvited");

                // Same check as the audio listener, except that a refused invite is logged here
                // with the current unreadCountA.
                if (MiChatApplication.unreadCountA==0){
                    currentCall = callModel;
                    AppInstallChecker.checkInstall();

                    if (UserSession.getSex().equals("2") && CallInviteManager.getInstance().isCalling()){
                        if (CallInviteManager.getInstance().getCallSequence() == 1){//发送通话类型
                            EventBus.getDefault().post(new CallTypeInfo(2, "TRTC"));
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    Logger.d("TRTCVideoCallActivity","onInvited");
                    CallNavigator.showVideoCallInvite(ActivityStack.getInstance().getActivityContext(), callModel);

                }else {
                    Log.i(TAG, "MiChatApplication.call_status"+MiChatApplication.unreadCountA);
                }

            }

            @Override
            public void onInviteeListUpdate(List<String> userIdList) {

            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

            }

            @Override
            public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

            }

            @Override
            public void onVolumeUpdate(Map<String, Integer> volumeMap) {

            }

            public void onUserExit(String userId) {

            }

            @Override
            public void onReject(String userId) {

            }

            public void onUserStateChanged(String customCmd) {

            }

            @Override
            public void onUserLeave(String userId) {

            }

            @Override
            public void onCallEnd() {

            }

            @Override
            public void onCallingTimeout() {

            }

            @Override
            public void onCallingCancel() {

            }
        };

        // Same pattern as the audio engine: fetch the engine, init it, then add the new listener.
        trtcVideoCall = TrtcCallImpl.getInstance(MiChatApplication.getInstance());
        trtcVideoCall.init();
        trtcVideoCall.addListener(videoCallListener);
    }


    /**
     * Sets up the audio engine first, then the video one; both engine fields are non-null only
     * after this returns.
     */
    public void init() {
       Logger.d( "TRTCVideoCallImpl","init");

        initCallListener();
        initVideoCallListener();

    }

    /**
     * Removes the listeners of an earlier login, then calls init again, which re-creates both
     * managers and registers fresh listeners before entering the room on both.
     */
    public void enterRoom(){
        // The null checks handle a first call made before init has run. The listeners removed here
        // are the previous ones, which init then replaces.
        if (trtcVideoCall != null) {
            trtcVideoCall.removeListener(videoCallListener);
        }
        if (trtcCall != null) {
            trtcCall.removeListener(callListener);
        }
        init();
        int sdkAppId = 1400037725;
        String userId = UserSession.getUserid();
        String userSig = UserSession.getUsersig();
        // Both engines log in with the same app id and the current user's id and signature. Login
        // happens only if both engines exist.
        if (trtcVideoCall != null && trtcCall != null){
            trtcVideoCall.login(sdkAppId, userId, userSig, null);
            trtcCall.login(sdkAppId, userId, userSig, null);
        }

    }

    /**
     * Removes each listener before destroying that engine's shared instance. init must have run
     * first, because both engine fields are used directly.
     */
    public void unInit(){
        trtcVideoCall.removeListener(videoCallListener);
        TrtcCallImpl.destroySharedInstance();

        trtcCall.removeListener(callListener);
        TrtcAudioCall.destroySharedInstance();

    }

    /**
     * Bound to the main looper, so handleIncomingCall runs on the UI thread no matter which thread
     * delivered the invite. Only message 0 is handled.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    CallPeerHolder.handleIncomingCall(MiChatApplication.getInstance(), currentCall);
                    break;
                default:
                    break;
            }
        }
    };

}
