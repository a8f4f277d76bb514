package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * The TRTC one-to-one voice call engine as its users see it (implemented by TrtcAudioCall):
 * signalling over IM custom messages and the TRTC room.
 */
public interface RejectCallbackAudio {

    /** Result of login/logout. */
    interface ActionCallback {
        void onError(int code, String msg);

        void onSuccess();
    }

    void init();

    void destroy();

    void addListener(AudioCallListener listener);

    void removeListener(AudioCallListener listener);

    /** Hands a received call custom message (129-136) to the engine. */
    void onCallMessage(TIMMessage timMessage, ChatMessage message);

    /** Sets this side's role (1 caller, 0 callee), the room, the peer and the interaction type. */
    void setCallRole(int callRole, int aVRoomID, String friendId, int interactType);

    /** Starts the periodic call heartbeat to the peer. */
    void sendHeartbeat();

    void login(int sdkAppId, String userId, String userSign, ActionCallback callback);

    void logout(ActionCallback callback);

    void call(String user, int callType, String callScene, String calledTips, String callPrice, String callFrom, int roomId);

    void groupCall(List<String> userIdList, int callType, String groupId);

    int accept();

    void reject();

    void hangUp();

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isOn);
}
