package unnamed;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

/**
 * Room events passed on from the ZEGO live room SDK; one method per SDK callback.
 */
public interface ZegoRoomEventListener {


    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);

    void onRecvConversationMessage(String roomID, String fromUserID, ZegoConversationMessage message);


    void onKickOut(int retCode, String roomID);

    void onDisconnect(int errorCode, String roomID);

    /**
     * A temporary break is followed by onReconnect or onDisconnect.
     */
    void onTempBroken(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messageList);

    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    /**
     * UpdateType tells whether userStates holds the full list or only changes.
     */
    void onUserUpdate(ZegoUserState[] userStates, int updateType);

    /** The anchor logged into the room (errorCode 0) with the streams already in it. */
    void onAnchorLogin(int errorCode, ZegoStreamInfo[] streams);

    /** A viewer logged into the room (errorCode 0) with the room's streams to play. */
    void onAudienceLogin(int errorCode, ZegoStreamInfo[] streams);

    /** The anchor's room login failed; streams may be null. */
    void onAnchorLoginError(int errorCode, ZegoStreamInfo[] streams);

    /** A viewer's room login failed; streams may be null. */
    void onAudienceLoginError(int errorCode, ZegoStreamInfo[] streams);

}
