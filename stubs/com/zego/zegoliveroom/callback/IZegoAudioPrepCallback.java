// Stand-in for Zego LiveRoom SDK: hook over captured audio before it is encoded (fills out from in).
package com.zego.zegoliveroom.callback;

public interface IZegoAudioPrepCallback {

    void onAudioPrep(byte[] in, int samples, int sampleRate, int channels, byte[] out);
}
