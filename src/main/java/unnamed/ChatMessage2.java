/*
 * Holds one chat message as a plain mutable record: ids and sequence numbers, client and message
 * times, a type string, paths and addresses for media, and upload, read and send-failure counters.
 * Every field except overdue is public and also has a getter and setter, so both styles of access
 * reach the same value. Three getters build paths by appending constants kept in ChatMessageStore.
 * overdue changes only through updateOverdue.
 */
package unnamed;

public class ChatMessage2 {

    public String user_id;//自己的id
    public String msg_id;//消息id
    public long msg_rand;//消息随机码
    public long msg_seq;//消息顺序
    public long clientTime;//客户端消息时间
    public String summary;//消息摘要
    public String desrc;//消息的类型，"Face", "Text", "Image", "File", "Custom"等
    public long msgTime;//消息中的时间
    public int status;//状态
    public int msgType;//收发消息类型
    public long expireTime;//过期时间
    public int chatType; //聊天类型
    public String fileName;//文件名
    public String fileUrl;//视频和文件的网络地址
    public String storagePath;//存储路径(文件)
    public String baseName;//视频和图片的大图名
    public long readTime;//阅读时间
    public String localFilePath;//文件本地存储路径
    public String localPath;//大图尺寸时本地地址
    public String imageUrl;//图片地址(小图)
    public String soundUrl;//声音地址
    public String faceName;//表情名字
    /**
     * Set only by updateOverdue, since it has no setter. It stays false, the Java default, until
     * that method is first called.
     */
    protected boolean overdue;
    /**
     * setData stores the caller's array itself, not a copy, so later writes to that array show
     * through getData.
     */
    public byte[] data;
    public double progress;//照片、视频的上传进度

    /**
     * 视频时长
     */
    public long videoDuration;

    /**
     * 消息的状态
     */
    public int readState;//状态
    public int uploadState;//上传状态
    public int retryCount;//视频文件上传重试数
    public String videoUrl;//视频地址
    public String remark;//备注字段
    public String extraInfo;//扩展字段

    public int sendFlag;//发送失败标识

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getUserPath() {
        // Appends user_id to the prefix. A null user_id yields the prefix followed by the text
        // null, because Java string concatenation turns null into that text.
        return ChatMessageStore.USER_PATH_PREFIX + user_id;
    }

    public String getBaseFilePath() {
        // Appends the suffix to baseName, so the result is never null even when baseName is. Use
        // getBaseName for the raw value.
        return baseName + ChatMessageStore.BASE_FILE_SUFFIX;
    }

    /**
     * Returns localPath plus a suffix, not the stored value. setLocalPath takes the bare path and
     * getLocalPathValue returns it unchanged, so passing this getter's result back into
     * setLocalPath would add the suffix twice.
     */
    public String getLocalPath() {
        return localPath + ChatMessageStore.LOCAL_FILE_SUFFIX;
    }


    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public void setMsg_rand(long msg_rand) {
        this.msg_rand = msg_rand;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }


    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }


    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * Raw counterpart of getLocalPath, without the suffix.
     */
    public String getLocalPathValue() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * This accessor pair reads and writes videoDuration under a different name.
     */
    public long getVideo_duration() {
        return videoDuration;
    }

    public void setVideo_duration(long video_duration) {
        this.videoDuration = video_duration;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }


    public int getSendFlag() {
        return sendFlag;
    }


    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }


    public int getRetryCount() {
        return retryCount;
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public int getUploadState() {
        return uploadState;
    }


    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }


    public String getRemark() {
        return remark;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getVideoUrl() {
        return videoUrl;
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Uses the msgTime parameter, which hides the field of the same name, so the stored msgTime is
     * not read. The test is strict: with a limit of 100, a serverTime of 1000 and a msgTime of 900
     * give a gap of exactly 100 and overdue becomes false, while a msgTime of 899 gives 101 and
     * true. Both times must be in the limit's unit. A msgTime later than serverTime gives a
     * negative gap and false.
     */
    public void updateOverdue(long serverTime, long msgTime) {
        overdue = serverTime - msgTime > MessageConfig.OVERDUE_LIMIT;
    }

    /**
     * Returns the result of the last updateOverdue call, or false if it was never called.
     */
    public boolean isOverdue() {
        return overdue;
    }

    public void setData(byte[] val) {
        data = val;
    }

    public byte[]getData() {
        return data;
    }
}
