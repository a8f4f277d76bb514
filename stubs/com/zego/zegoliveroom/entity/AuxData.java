// Stand-in for Zego LiveRoom SDK: a block of extra PCM audio the app hands the publisher to mix in.
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int sampleRate = 44100;
    public int channelCount = 1;
}
