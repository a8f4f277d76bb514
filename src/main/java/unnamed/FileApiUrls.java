/*
 * Builds the upload-related endpoint URLs. Most of them sit under the /file path and are joined as
 * ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + a script name. Callers get the
 * shared instance through getInstance and pass the host on every call.
 */
package unnamed;

/**
 * 文件上传接口
 */
public class FileApiUrls {
    private static FileApiUrls instance = new FileApiUrls();

    public static FileApiUrls getInstance() {
        if (instance == null) {
            instance = new FileApiUrls();
        }

        return instance;
    }

    private String path = "/file";

    // 上传文件
    public String getUploadUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/upload.php";
    }

    // 要照片
    public String getAskPhotoUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/ask_photo.php";
    }

    // 客户端上传聊天记录
    public String getUploadMsgUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/upload_msg.php";
    }

    //认证专用上传接口
    public String getAuthResultUrl(String host) {
        // Unlike the other getters, this one ignores path and writes /authen directly, so this URL
        // stays under the authentication module even if path changes.
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port+"/authen" + "/auth_result.php";
    }

    //上传个人才艺
    public String getUploadTalentUrl(String host){
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/upload_talent.php";
    }

    //上传视频
    public String getUploadShortVideoUrl(String host){
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/upload_short_video.php";
    }
}
