// Stand-in for Zego LiveRoom SDK: events of the published stream.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {

    /** stateCode 0: publishing; info holds "rtmpList", "flvList" and "hlsList" (String[]) play addresses. */
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality);

    /** Asks for dataLen bytes of extra PCM audio to mix in, or null. */
    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);

    void onCaptureVideoFirstFrame();

    void onCaptureAudioFirstFrame();
}
