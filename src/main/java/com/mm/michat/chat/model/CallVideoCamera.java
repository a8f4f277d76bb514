package com.mm.michat.chat.model;

import org.json.JSONObject;

/**
 * Call custom message telling the peer whether this side's camera is open ("1") or closed ("0").
 * The receiver reads the JSON keys "userId" and "camera_status".
 */
public class CallVideoCamera {

    public String userId;
    public String camera_status;

    public CallVideoCamera(String userId, String cameraStatus) {
        this.userId = userId;
        this.camera_status = cameraStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getCameraStatus() {
        return camera_status;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("camera_status", camera_status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
