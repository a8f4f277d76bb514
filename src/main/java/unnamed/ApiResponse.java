/*
 * Holds one parsed server reply: error code, message text, the data element and the whole JSON
 * object, with Gson names for errno, content and data. errno starts as ERROR_REQUEST, so a
 * response that is never filled in reads as failed; isSuccess is true only for code 0.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * API响应模型类
 */
public class ApiResponse {
    // 错误码常量
    public static final int SUCCESS = 0;
    public static final int ERROR_REQUEST = -100;
    public static final int ERROR_DATA = -101;

    // 完全匹配服务器返回字段
    @SerializedName("errno")
    private int errno = ERROR_REQUEST;

    @SerializedName("content")
    private String content = "";

    @SerializedName("data")
    private JsonElement data;

    // 存储原始JSON
    private JsonObject rawJson;

    /**
     * Maps the two local error codes to messages; any other code, SUCCESS included, gives an empty
     * string.
     */
    public static String getErrorMsg(int errno) {
        String msg = "";
        if (ERROR_REQUEST == errno) {
            msg = "请求失败";
        } else if (ERROR_DATA == errno) {
            msg = "数据错误";
        }
        return msg;
    }

    // Getters and Setters
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public JsonObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JsonObject rawJson) {
        this.rawJson = rawJson;
    }

    // 辅助方法
    public boolean isSuccess() {
        return errno == SUCCESS;
    }

}
