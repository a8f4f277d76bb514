// Stand-in for Zego AVKit: a whole mix request (inputs and output settings).
package com.zego.zegoavkit2.mixstream;

public class ZegoCompleteMixStreamInfo {
    public ZegoMixStreamInfo[] inputStreamList;
    public String outputStreamId = "";
    public boolean outputIsUrl;
    public int outputWidth;
    public int outputHeight;
    public int outputFps;
    public int outputBitrate;
    public int outputBackgroundColor;
    public int outputAudioConfig;
    public int channels = 1;
}
