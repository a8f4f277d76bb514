// Stand-in for Zego AVKit stream mixer callback: result of a mix request ("mixConfigSeq" plus play address lists).
package com.zego.zegoavkit2.mixstream;

import java.util.HashMap;

public interface IZegoMixStreamCallback {

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);
}
