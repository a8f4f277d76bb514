// Stand-in for Zego LiveRoom SDK: result of loginRoom, with the streams already in the room.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {

    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
