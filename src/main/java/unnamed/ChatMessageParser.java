/*
 * Turns raw JSON strings from pushed chat and call messages into type codes, strings and message
 * beans using org.json, and uses Gson for the reverse direction. Every method is static and
 * independent of the others. No parsing method throws on bad input. Type lookups fall back to
 * default codes, string getters fall back to a placeholder or the input text, and bean parsers
 * return null when the JSON is invalid or a required field is missing.
 */
package unnamed;

import com.google.gson.Gson;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器推送原始Json解析器
 */
public class ChatMessageParser {

    /**
     * 获取对方对自己的客户端推送
     *
     * @return int 对方对自己的客户端推送类别值
     */
    public static int getUserActionType(String json) {
        // -1 is returned for null input, invalid JSON, or a missing or non-integer UserAction when
        // that field is needed.
        int type = -1;

        if (json != null) {

            try {
                JSONObject object = new JSONObject(json);

                if (object.has("Ext")) {
                    String ext = object.getString("Ext");

                    // A known Ext value takes precedence over UserAction:
                    // {"Ext":"voice","UserAction":5} gives 814. An unknown Ext such as "other"
                    // falls back to UserAction.
                    if (ext.equals("call_msg"))
                        type = 803; //语音视频
                    else if (ext.equals("tips"))
                        type = 8888; //提示消息
                    else if (ext.equals("RevokeMsg"))
                        type = 804;//撤回消息
                    else if (ext.equals("activity"))
                        type = 813;//活动消息
                    else if (ext.equals("voice"))
                        type = 814;//语音消息
                    else if (ext.equals("video"))
                        type = 815;//短视频
                    else if (ext.equals("ext_LocationData"))
                        type = 809;//地理位置
                    else if (ext.equals("private_gift"))
                        type = 817;//私密礼物
                    else
                        type = object.getInt("UserAction");

                } else {

                    type = object.getInt("UserAction");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return type;
    }

    /**
     * 获取来电消息类型
     */
    public static int getCallMessageType(String json) {
        // The result is 1000 when CallType is absent, non-numeric or the JSON fails to parse. A
        // null input gives 1 instead.
        int callType = 1000;
        if (json == null) {
            callType = 1;
        } else {

            try {
                JSONObject object = new JSONObject(json);

                if (object.has("CallType")) {
                    int call = object.getInt("CallType");
                    // CallType 1 maps to 1001. The value 2 and any other number map to 1000.
                    switch (call) {
                        case 1:
                            callType = 1001;
                            break;
                        case 2:
                            callType = 1000;
                            break;
                        default:
                            callType = 1000;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return callType;
    }

    /**
     * 获取json 字符串数据域，解析失败时返回原字符串
     */
    public static String getJsonString(String json, String name) {

        // Returns a fixed placeholder text for null. When the input is not JSON or lacks the
        // field, the input itself is returned, so a failed lookup returns the raw JSON instead of
        // a field value.
        if (json == null) {
            return "未知类型";
        } else {

            try {
                JSONObject object = new JSONObject(json);
                return object.getString(name);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return json;
    }

    /**
     * 获取通用文本消息字段，解析失败时返回原字符串
     */
    public static String getTextField(String json) {

        // Same fallbacks as getJsonString, fixed to the "text" key.
        if (json == null) {
            return "未知类型";
        } else {

            try {
                JSONObject object = new JSONObject(json);
                return object.getString("text");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return json;
    }

    /**
     * 获取呼叫推送信息
     *
     * @return CallMessageInfo
     */
    public static CallMessageInfo parseCallMessage(String json) {
        // Every top-level field is optional and is copied only when present. A present field of
        // the wrong type, such as a non-numeric calltime, makes the whole result null. Null input
        // also gives null.
        CallMessageInfo callMessageInfo = null;

        try {
            callMessageInfo = new CallMessageInfo();
            JSONObject object = new JSONObject(json);

            if (object.has("content")) {
                callMessageInfo.setContent(object.getString("content"));
            }

            if (object.has("calltime")) {
                callMessageInfo.setCallTime(object.getInt("calltime"));
            }

            if (object.has("is_video_chat")) {
                callMessageInfo.setVideoChat(object.getInt("is_video_chat"));
            }

            if (object.has("to_prompt_content")) {
                callMessageInfo.setToPromptContent(object.getString("to_prompt_content"));
            }

            if (object.has("callPrice")) {
                callMessageInfo.setCallPrice(object.getString("callPrice"));
            }

            if (object.has("callFrom")) {
                callMessageInfo.setCallFrom(object.getString("callFrom"));
            }
            if (object.has("data")) {
                // data is read as a string and parsed again as JSON. If it is not valid JSON, the
                // whole parse fails and null is returned.
                String data = object.getString("data");

                if (data != null) {
                    JSONObject data_field = new JSONObject(data);
                    // When buttonname is missing, the value is read under the empty key; if that
                    // key is also missing, the value is empty.
                    String buttonname = data_field.has("buttonname") ? data_field.getString("buttonname") : data_field.optString("");
                    String gotourl;

                    callMessageInfo.setButtonName(buttonname);
                    if (data_field.has("gotourl")) {
                        try {
                            // The decoded value is stored in place of the raw gotourl. A decoding
                            // failure stores a fixed error text instead of failing the whole
                            // parse.
                            gotourl = ByteUtils.decodeGotoUrl(data_field.getString("gotourl"));
                        } catch (Exception e) {
                            gotourl = "数据解析错误";
                        }
                    } else {
                        // Same empty-key lookup as buttonname, so a missing gotourl usually gives
                        // an empty value.
                        gotourl = data_field.optString("");
                    }

                    callMessageInfo.setGotourl(gotourl);
                }

            }

            if (object.has("callVersion")) {
                callMessageInfo.setCallVersion(object.getInt("callVersion"));
            }

            if (object.has("video_resolution")) {
                callMessageInfo.setVideoResolution(object.getInt("video_resolution"));
            }

            if (object.has("video_fps")) {
                callMessageInfo.setVideoFps(object.getInt("video_fps"));
            }

            if (object.has("video_bitrate")) {
                callMessageInfo.setVideoBitrate(object.getInt("video_bitrate"));
            }

            if (object.has("custom_camera_data")) {
                callMessageInfo.setCustomCameraData(object.getInt("custom_camera_data"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            callMessageInfo = null;
        }

        return callMessageInfo;
    }

    /**
     * 自定义消息解析 - 礼物特效
     */
    public static GiftMessageInfo parseGiftMessage(String msg) {
        // Returns null for null or empty input, for invalid JSON, or when the required ActionParam
        // is missing.
        GiftMessageInfo giftMessageInfo = null;
        if (msg != null && !msg.equals("")) {
            try {
                giftMessageInfo = new GiftMessageInfo();
                JSONObject jsonObject = new JSONObject(msg);

                if (jsonObject.has("UserAction")) {
                    giftMessageInfo.setUserAction(jsonObject.getString("UserAction"));
                }

                // Ext is written with the same setter after UserAction, so when both exist Ext
                // wins: {"UserAction":"3","Ext":"gift"} stores "gift".
                if (jsonObject.has("Ext")) {
                    giftMessageInfo.setUserAction(jsonObject.getString("Ext"));
                }

                giftMessageInfo.setActionParam(jsonObject.getString("ActionParam"));

                // CustomInfo is a JSON string whose gifturl, userid, count, giftid and name fields
                // are all required; any missing one makes the result null. A missing animaltype
                // defaults to "0".
                if (jsonObject.has("CustomInfo")) {
                    String CustomInfo = jsonObject.getString("CustomInfo");
                    if (CustomInfo != null) {
                        JSONObject data_field = new JSONObject(CustomInfo);
                        giftMessageInfo.setGifturl(data_field.getString("gifturl"));
                        giftMessageInfo.setUserid(data_field.getString("userid"));
                        giftMessageInfo.setCount(data_field.getInt("count"));
                        giftMessageInfo.setgiftid(data_field.getString("giftid"));
                        giftMessageInfo.setName(data_field.getString("name"));
                        if (data_field.has("animaltype")) {
                            giftMessageInfo.setAnimType(data_field.getString("animaltype"));
                        } else {
                            giftMessageInfo.setAnimType("0");
                        }
                    }
                }
                // The lower-case customInfo key is read the same way. If both spellings are
                // present, the values from the lower-case key, read second, overwrite the others.
                if (jsonObject.has("customInfo")) {
                    String CustomInfo = jsonObject.getString("customInfo");
                    if (CustomInfo != null) {
                        JSONObject data_field = new JSONObject(CustomInfo);
                        giftMessageInfo.setGifturl(data_field.getString("gifturl"));
                        giftMessageInfo.setUserid(data_field.getString("userid"));
                        giftMessageInfo.setCount(data_field.getInt("count"));
                        giftMessageInfo.setgiftid(data_field.getString("giftid"));
                        giftMessageInfo.setName(data_field.getString("name"));
                        if (data_field.has("animaltype")) {
                            giftMessageInfo.setAnimType(data_field.getString("animaltype"));
                        } else {
                            giftMessageInfo.setAnimType("0");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                giftMessageInfo = null;
            }
        }
        return giftMessageInfo;
    }

    /**
     * Serializes any object with a new default Gson instance.
     */
    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 自定义消息解析 - 小游戏
     */
    public static SmallGameMessageInfo parseSmallGameMessage(String msg) {

        // Both gameResult and gameType are required. A missing one gives null, as does null or
        // empty input.
        SmallGameMessageInfo smallGameMessageInfo = null;
        if (msg != null && !msg.equals("")) {
            try {
                smallGameMessageInfo = new SmallGameMessageInfo();
                JSONObject jsonObject = new JSONObject(msg);
                smallGameMessageInfo.setGameResult(jsonObject.getString("gameResult"));
                smallGameMessageInfo.setGameType(jsonObject.getString("gameType"));

            } catch (Exception e) {
                e.printStackTrace();
                smallGameMessageInfo = null;
            }

        }
        return smallGameMessageInfo;
    }

    /**
     * 自定义消息解析 - 地理位置
     */
    public static LocationInfoBean parseLocationMessage(String msg) {
        // All four location fields are required. locationLat and locationLng must be numbers or
        // numeric strings, otherwise the result is null.
        LocationInfoBean locationInfoBean = null;
        if (msg != null && !msg.equals("")) {

            try {

                locationInfoBean = new LocationInfoBean();
                JSONObject jsonObject = new JSONObject(msg);
                locationInfoBean.setLat(jsonObject.getDouble("locationLat"));
                locationInfoBean.setLng(jsonObject.getDouble("locationLng"));
                locationInfoBean.setPoi(jsonObject.getString("locationPoi"));
                locationInfoBean.setImgUrl(jsonObject.getString("locationImgUrl"));

            } catch (Exception e) {

                e.printStackTrace();
                locationInfoBean = null;

            }

        }

        return locationInfoBean;
    }



}
