package unnamed;

import android.content.Context;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * The TRTC one-to-one video call engine as the call screen sees it (implemented by
 * TrtcCallImpl): signalling over IM custom messages, the TRTC room, camera, beauty and audio
 * route.
 */
public interface CallManager2 {

    void init();

    /** Hands a received call custom message (129-136) to the engine. */
    void onCallMessage(TIMMessage data, ChatMessage chatMessage);

    /** Sets this side's role (1 caller, 0 callee), the room, the peer and the call type. */
    void setCallInfo(int callRole, int roomId, String imUserName, int callType);

    /** Starts the periodic call heartbeat to the peer. */
    void sendCustomHeartbeat();

    void destroy();

    void addListener(CallListener listener);

    void removeListener(CallListener listener);

    void login(int sdkappid, String userId, String sign, RejectCallbackAudio.ActionCallback callback);

    void logout(RejectCallbackAudio.ActionCallback callback);

    void callUser(String user, int callType, String scene, String calledTips, String callPrice, String from, int aVRoomID);

    void callGroup(List<String> user, int callType, String callGroupId);

    int acceptCall();

    void reject();

    void hangup();

    void startRemoteView(String userId, TXCloudVideoView videoView);

    void stopRemoteView(String userId);

    void setFrontCamera(boolean front);

    void setMicMute(boolean mute);

    void setHandsFree(boolean usespeaker);

    void openCamera(boolean isFrontCamera, TXCloudVideoView videoView, Context context);

    void closeCamera();

    void setBeautyControlView(MyBeautyControlView controlView);

    void openCameraPreview(boolean isFrontCamera, TXCloudVideoView videoView, Context context);

    void closeCameraPreview();
}
