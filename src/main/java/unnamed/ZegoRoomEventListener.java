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

    /**
     * The type tells which kind of change it is; compare it with the constants in
     * ZegoStreamConstants.
     */
    void onStreamUpdated(int type, ZegoStreamInfo[] streams);

    void onStreamExtraInfoUpdated(int type, ZegoStreamInfo[] streams);

    void onRecvConversationMessage(String roomID, String fromUserID, ZegoConversationMessage message);


    /**
     * Count is passed separately from the array and may be checked against its length.
     */
    void onStreamAdded(int count, ZegoStreamInfo[] streams);

    void onStreamDeleted(int count, ZegoStreamInfo[] streams);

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

}
