// Stand-in for Zego LiveRoom SDK: result of ending a joined live.
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {

    void onEndJoinLive(int errorCode, String roomID);
}
