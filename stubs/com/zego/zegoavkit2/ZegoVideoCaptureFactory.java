// Stand-in for Zego AVKit capture factory: the SDK asks it for a device when capture starts and hands it back when done.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {

    public abstract ZegoVideoCaptureDevice create(String deviceId);

    public abstract void destroy(ZegoVideoCaptureDevice device);
}
