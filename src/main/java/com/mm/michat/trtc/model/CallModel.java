/*
 * Holds one call's signalling data as a Gson-mapped object: each public field is bound by
 * @SerializedName to a fixed JSON key, so the key strings, not the Java field names, form the wire
 * format. Callers fill and read the fields directly. reset() returns the same instance to its
 * initial values so it can be reused for another call.
 */
package com.mm.michat.trtc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class CallModel implements Serializable {
    /**
     * 被叫扩展参数: 用户信息大包
     */
    public final static String TCKEY_USERINFO = "CustomParam";
    /**
     * 被叫扩展参数: 呼叫人列表信息包
     */
    public final static String TCKEY_MEMBERS = "Memebers";

    /**
     * JSON keys are case-sensitive and mix styles (UserAction, callScene, video_fps), so renaming
     * a Java field is harmless, but changing a key string leaves this field at its default when
     * parsing messages that use the old key.
     */
    @SerializedName("UserAction")
    public int userAction;

    @SerializedName("AVRoomID")
    public int aVRoomID;

    @SerializedName("CallSponsor")
    public String callSponsor = "";

    @SerializedName("IMGroupID")
    public String imGroupID = "";

    @SerializedName("IMGroupType")
    public String imGroupType = "";

    @SerializedName("CallTip")
    public String callTip = "";

    @SerializedName("CallType")
    public int callType;

    @SerializedName("CallDate")
    public long callDate;
    @SerializedName("Sender")
    public String sender = ""; // 发起人

    @SerializedName("CallUUID")
    public String CallUUID = ""; // 呼叫请求号

    @SerializedName("Targets")
    public List<String> targets = new ArrayList<>(); // 受邀者列表 accounts


    /**
     * The key string here is the same value as TCKEY_USERINFO.
     */
    @SerializedName("CustomParam")
    public String CustomParam = ""; // 自定义字段

    @SerializedName("callScene")   //通话场景
    public String callScene = "";

    @SerializedName("calledTips")
    public String calledTips = "";

    @SerializedName("callPrice")
    public String callPrice = "";


    @SerializedName("callFrom")
    public String callFrom = "";

    @SerializedName("video_resolution")   // 视频通话设置的视频参数
    public int video_resolution = 0;

    @SerializedName("video_fps")
    public int video_fps = 0;

    @SerializedName("video_bitrate")
    public int video_bitrate = 0;

    /**
     * Starts at 1, unlike every other numeric field here, which starts at 0; reset() puts it back
     * to 1.
     */
    @SerializedName("custom_camera_data")   // 是否开启 自定义图像数据采集
    public int custom_camera_data = 1;

    @Override
    public String toString() {
        return "CallModel{" +
                "userAction=" + userAction +
                ", aVRoomID=" + aVRoomID +
                ", callSponsor='" + callSponsor + '\'' +
                ", imGroupID='" + imGroupID + '\'' +
                ", imGroupType='" + imGroupType + '\'' +
                ", callTip='" + callTip + '\'' +
                ", callType=" + callType +
                ", callDate=" + callDate +
                ", sender='" + sender + '\'' +
                ", targets=" + targets +
                ", CustomParam='" + CustomParam + '\'' +
                ", video_resolution=" + video_resolution +
                ", video_fps=" + video_fps +
                ", video_bitrate=" + video_bitrate +
                ", custom_camera_data=" + custom_camera_data +
                '}';
    }

    /**
     * Logs entry, then writes back exactly the values the field initializers give, so a reset
     * object matches a newly built one; a field added to the class needs a matching line here.
     */
    public void reset() {
        Logger.d("reset->enter");
        userAction = 0;
        aVRoomID = 0;
        callSponsor = "";
        imGroupID = "";
        imGroupType = "";
        callTip = "";
        callType = 0;
        callDate = 0;
        sender = "";
        CallUUID = "";
        // Empties the existing list in place rather than assigning a new one, so any reference
        // already taken to targets also sees an empty list.
        targets.clear();
        CustomParam = "";
        callScene = "";
        calledTips = "";
        callPrice = "";
        callFrom = "";
        video_resolution = 0;
        video_fps = 0;
        video_bitrate = 0;
        custom_camera_data = 1;
    }
}
