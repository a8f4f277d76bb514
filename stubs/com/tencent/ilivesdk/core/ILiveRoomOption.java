// Stand-in for Tencent iLive SDK: options of a room to enter (host, camera, mic, rendering...).
package com.tencent.ilivesdk.core;

public class ILiveRoomOption {

    /** Told when the room connection is lost. */
    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    protected String hostId;
    protected boolean autoCamera = true;
    protected int cameraId = 0;
    protected boolean autoMic = true;
    protected boolean autoSpeaker = true;
    protected boolean enableHwEnc;
    protected boolean enableHwDec;
    protected boolean autoFocus;
    protected boolean imsupport = true;
    protected boolean highAudioQuality;
    protected boolean autoRender = true;
    protected int videoMode;
    protected int videoRecvMode;
    protected String controlRole = "";
    protected String groupType = "AVChatRoom";
    protected onRoomDisconnectListener disconnectListener;

    public ILiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }

    public boolean isAutoCamera() {
        return autoCamera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isAutoMic() {
        return autoMic;
    }

    public boolean isAutoSpeaker() {
        return autoSpeaker;
    }

    public boolean isImsupport() {
        return imsupport;
    }

    public boolean isAutoRender() {
        return autoRender;
    }

    public String getControlRole() {
        return controlRole;
    }

    public String getGroupType() {
        return groupType;
    }

    public onRoomDisconnectListener getRoomDisconnectListener() {
        return disconnectListener;
    }
}
