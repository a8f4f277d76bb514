package unnamed;

/**
 * One conversation of the private message list: the peer (id, name, avatar), the last message
 * (text, type, time, summary, extra data), the unread count, whether it is pinned and the draft.
 * The screens that list conversations read and write the same values under their own accessor
 * names (content/msgBody/messageText, time/lastTime, top/topState...); each pair is one value.
 */
public class ChatUser {

    private String user_id;
    private String nickName;
    private String headUrl;
    private String content;
    private String messageType;
    private long time;
    /** Public so a list can reset it in place. */
    public long unreadCount;
    private int top;
    private String summary;
    private String extraData;
    private String draft;
    private String customContent;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /** The last message's text. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgBody() {
        return content;
    }

    public void setMsgBody(String msgBody) {
        this.content = msgBody;
    }

    public void setMessageText(String messageText) {
        this.content = messageText;
    }

    /** The last message's type (MessageTypes2). */
    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMsgType(String msgType) {
        this.messageType = msgType;
    }

    public void setMsgType(int msgType) {
        this.messageType = String.valueOf(msgType);
    }

    /** The last message's time in seconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLastTime() {
        return time;
    }

    public void setLastTime(long lastTime) {
        this.time = lastTime;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** 1 when the conversation is pinned on top. */
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTopState() {
        return top;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }
}
