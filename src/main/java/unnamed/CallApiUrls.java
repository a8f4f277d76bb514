/*
 * Builds the call module's endpoint URLs, all under the /call path. Each getter takes the server
 * host as an argument instead of storing it, so the one shared instance from getInstance serves
 * any host. Every URL is ConfigKeys.protocol, the host, a colon, ConfigKeys.port, path and then a
 * fixed PHP script name, for example protocol + "h:" + port + "/call/reverse_call.php" for host h.
 */
package unnamed;

public class CallApiUrls {
    private static CallApiUrls instance = new CallApiUrls();

    public static CallApiUrls getInstance() {
        if (instance == null) {
            instance = new CallApiUrls();
        }

        return instance;
    }

    /**
     * This is the shared prefix for every URL in this class, so changing it moves all seven
     * endpoints at once.
     */
    private String path = "/call";

    public String getUserCheckCallUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/user_check_call.php";
    }

    public String getCallNoticeUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/call_notice.php";
    }

    //上传通话语音
    public String getCallVoiceUploadUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/call_voice_upload.php";
    }

    //发起反向呼叫
    public String getReverseCallUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/reverse_call.php";
    }

    public String getJoinInviteCallQueueUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/join_invitecallqueue.php";
    }

    public String getReverseCallRejectUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/reverse_call_reject.php";
    }

    public String getClientActionUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/client_action.php";
    }

}
