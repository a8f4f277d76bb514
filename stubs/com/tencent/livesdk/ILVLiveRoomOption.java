// Stand-in for Tencent iLive live SDK: chainable options of a live room.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVLiveRoomOption extends ILiveRoomOption {

    public ILVLiveRoomOption(String hostId) {
        super(hostId);
    }

    public ILVLiveRoomOption autoCamera(boolean value) {
        autoCamera = value;
        return this;
    }

    public ILVLiveRoomOption cameraId(int value) {
        cameraId = value;
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean value) {
        autoMic = value;
        return this;
    }

    public ILVLiveRoomOption autoSpeaker(boolean value) {
        autoSpeaker = value;
        return this;
    }

    public ILVLiveRoomOption enableHwEnc(boolean value) {
        enableHwEnc = value;
        return this;
    }

    public ILVLiveRoomOption enableHwDec(boolean value) {
        enableHwDec = value;
        return this;
    }

    public ILVLiveRoomOption autoFocus(boolean value) {
        autoFocus = value;
        return this;
    }

    public ILVLiveRoomOption imsupport(boolean value) {
        imsupport = value;
        return this;
    }

    public ILVLiveRoomOption highAudioQuality(boolean value) {
        highAudioQuality = value;
        return this;
    }

    public ILVLiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        disconnectListener = listener;
        return this;
    }

    public ILVLiveRoomOption videoMode(int value) {
        videoMode = value;
        return this;
    }

    public ILVLiveRoomOption controlRole(String value) {
        controlRole = value;
        return this;
    }

    public ILVLiveRoomOption autoRender(boolean value) {
        autoRender = value;
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int value) {
        videoRecvMode = value;
        return this;
    }
}
