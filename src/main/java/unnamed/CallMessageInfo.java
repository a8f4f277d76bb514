package unnamed;

/**
 * The server's answer to a call pre-check (call/user_check_call.php, parsed by
 * ChatMessageParser.parseCallMessage): whether and how the call may start, the text to show,
 * the price and source, the time limit, the TRTC video settings and an optional link (button
 * name and goto URL) to follow instead, e.g. to top up.
 */
public class CallMessageInfo {

    private String content;
    private int callTime;
    private int videoChat;
    private String toPromptContent;
    private String callPrice;
    private String callFrom;
    private String buttonName;
    private String gotourl;
    /** 0 normal call, 1 direct call; any other value only shows the content. */
    private int callVersion = -1;
    private int videoResolution;
    private int videoFps;
    private int videoBitrate;
    private int customCameraData;
    private int roomId;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    /** The text to show the caller (the content). */
    public String getHintMessage() { return content; }

    public int getCallTime() { return callTime; }
    public void setCallTime(int callTime) { this.callTime = callTime; }

    /** Longest call allowed, in seconds (calltime). */
    public int getMaxCallTime() { return callTime; }

    public int getVideoChat() { return videoChat; }
    public void setVideoChat(int videoChat) { this.videoChat = videoChat; }

    public String getToPromptContent() { return toPromptContent; }
    public void setToPromptContent(String toPromptContent) { this.toPromptContent = toPromptContent; }

    /** Tips shown to the user being called (to_prompt_content). */
    public String getCalledTips() { return toPromptContent; }

    public String getCallPrice() { return callPrice; }
    public void setCallPrice(String callPrice) { this.callPrice = callPrice; }

    public String getCallFrom() { return callFrom; }
    public void setCallFrom(String callFrom) { this.callFrom = callFrom; }

    public String getButtonName() { return buttonName; }
    public void setButtonName(String buttonName) { this.buttonName = buttonName; }

    public String getGotourl() { return gotourl; }
    public void setGotourl(String gotourl) { this.gotourl = gotourl; }

    /** The link to follow instead of calling, or null when the answer has none. */
    public String getScheme() { return gotourl; }

    public String getSchemeUrl() { return gotourl; }

    public int getCallVersion() { return callVersion; }
    public void setCallVersion(int callVersion) { this.callVersion = callVersion; }

    /** How the call may go on: 0 normal, 1 direct, other values stop with the content shown. */
    public int getCallStatus() { return callVersion; }

    public int getVideoResolution() { return videoResolution; }
    public void setVideoResolution(int videoResolution) { this.videoResolution = videoResolution; }

    public int getVideoFps() { return videoFps; }
    public void setVideoFps(int videoFps) { this.videoFps = videoFps; }

    public int getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(int videoBitrate) { this.videoBitrate = videoBitrate; }

    public int getCustomCameraData() { return customCameraData; }
    public void setCustomCameraData(int customCameraData) { this.customCameraData = customCameraData; }

    public int getRoomId() { return roomId; }
    public void setRoomId(int roomId) { this.roomId = roomId; }
}
