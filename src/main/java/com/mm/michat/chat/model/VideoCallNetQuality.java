package com.mm.michat.chat.model;

import org.json.JSONObject;

/**
 * Call custom message carrying this side's network quality (a TRTC quality value) to the peer.
 */
public class VideoCallNetQuality {

    public int quality;

    public VideoCallNetQuality(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("quality", quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
