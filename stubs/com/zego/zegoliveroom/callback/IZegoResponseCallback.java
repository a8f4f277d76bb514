// Stand-in for Zego LiveRoom SDK: the host's answer to a request to join the live (0 = agreed).
package com.zego.zegoliveroom.callback;

public interface IZegoResponseCallback {

    void onResponse(int result, String fromUserID, String fromUserName);
}
