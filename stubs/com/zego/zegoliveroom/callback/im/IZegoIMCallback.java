// Stand-in for Zego LiveRoom SDK: room members and room messages from others.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {

    void onUserUpdate(ZegoUserState[] userList, int updateType);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages);

    void onUpdateOnlineCount(String roomID, int onlineCount);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messages);
}
