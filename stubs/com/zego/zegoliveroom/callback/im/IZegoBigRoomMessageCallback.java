// Stand-in for Zego LiveRoom SDK: result of sending a big-room message.
package com.zego.zegoliveroom.callback.im;

public interface IZegoBigRoomMessageCallback {

    void onSendBigRoomMessage(int errorCode, String roomID, String messageID);
}
