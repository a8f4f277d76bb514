/*
 * Wraps one Tencent IM message for the chat list. Subclasses supply view binding, the label and
 * saving, while this class maps the first element to a send or receive MessageType, picks the
 * bubble side, shows the sender name and time header, and reflects send status in the row.
 * checkShowTime must run before bindBubbleLayout, because it sets showTime, which decides whether
 * the time row appears. There are two notions of "mine": isSentByMe compares the session user id
 * with otherUserInfo, while isSelf and bubble placement use the IM message's own flag.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import unnamed.ChatAdapter;
import unnamed.UserSession;
import unnamed.DateFormatter;

/**
 * 聊天消息定义。我们把一条消息根据其消息中含有的Element的不同分为文本消息，图片消息，声音消息等。
 */
public abstract class ChatMessage {
    protected final String TAG = "Message";
    protected TIMMessage timMessage;
    //消息发送方信息
    protected OtherUserInfoReqParam otherUserInfo;
    //是否显示时间
    protected boolean showTime;
    /**
     * desc starts empty and att starts at -1 until they are set; inside this class only their
     * getters read them.
     */
    protected String desc = "";
    protected int att = -1;


    /**
     * 获取消息对应的腾讯IM消息实例
     *
     * @return 腾讯IM消息实例
     */
    public TIMMessage getMessage() {
        return timMessage;
    }

    public String getMsgId() {
        return timMessage.getMsgId();
    }

    public long getRand() {
        return timMessage.getRand();
    }

    public long getMsgSeq() {
        return timMessage.getSeq();
    }

    /**
     * 获取消息对应的用户信息
     *
     * @return 用来显示消息的发送人信息
     */
    public OtherUserInfoReqParam getOtherUserInfo() {
        return otherUserInfo;
    }

    /**
     * 设置消息发送人显示信息
     */
    public void setOtherUserInfo(OtherUserInfoReqParam otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    /**
     * 子类需要重载此函数，给出该条消息的摘要信息。会话列表中使用。
     *
     * @return 返回一个字符串，用来表示该条消息的摘要信息
     */
    public String getPreviewText() {
        return "";
    }

    /**
     * 获取消息时长，非时长消息返回0
     */
    public long getDuration() {
        return 0;
    }

    /**
     * 获取消息发送状态
     *
     * @return 消息发送状态常量
     */
    public TIMMessageStatus getStatus() {
        return timMessage.status();
    }

    /**
     * 获取消息的主要内容
     *
     * @return：对应于一个消息中的主要内容。比如文本消息就是消息的文本信息，图片信息填的是图片地址。
     */
    public String getContentText() {
        return "";
    }

    /**
     * 获取消息的替代字段，如果某条消息不支持聊天界面显示，可以给出一个替代信息
     */
    public String getAltText() {
        return "";
    }

    /**
     * 消息的类型
     * 文本消息、图片消息等不同消息会显示不同背景气泡
     */
    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE, RECEIVE_IMAGE,
        SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO,
        SEND_UGC, RECEIVE_UGC,
        SEND_LOCATION, RECEIVE_LOCATION,
        SEND_FILE, RECEIVE_FILE,
        SEND_CUSTOM, RECEIVE_CUSTOM;
        public String type;
    }

    /**
     * 根据消息类型返回消息的类型
     *
     * @return 消息类型，{@link MessageType}
     */
    public MessageType getMessageType() {
        MessageType type = null;
        // Only the first element decides the type. For any element type not listed below, type
        // stays null, so callers must handle null; no case yields the UGC or LOCATION values.
        switch (timMessage.getElement(0).getType()) {
            case Text:
            case Face:
                type = isSentByMe() ? MessageType.SEND_TEXT
                        : MessageType.RECEIVE_TEXT;
                break;
            case Image:
                type = isSentByMe() ? MessageType.SEND_IMAGE
                        : MessageType.RECEIVE_IMAGE;
                break;
            case Sound:
                type = isSentByMe() ? MessageType.SEND_VOICE
                        : MessageType.RECEIVE_VOICE;
                break;
            case Video:
                type = isSentByMe() ? MessageType.SEND_VIDEO
                        : MessageType.RECEIVE_VIDEO;
                break;
            case File:
                type = isSentByMe() ? MessageType.SEND_FILE
                        : MessageType.RECEIVE_FILE;
                break;
            case Custom:
                type = isSentByMe() ? MessageType.SEND_CUSTOM
                        : MessageType.RECEIVE_CUSTOM;
                break;
        }
        return type;
    }

    /**
     * 根据当前登录用户和消息对应用户的ID来判断消息是否是自己发的
     *
     * @return 是否是发送者
     */
    public boolean isSentByMe() {
        System.out.println("UserSession.getUserid=" + UserSession.getUserid());
        System.out.println("otherUserInfoReqParam.userid=" + otherUserInfo.userid);
        // Requires otherUserInfo to be set first; the result depends on that field, not on the IM
        // message's own self flag.
        return UserSession.getUserid().equals(otherUserInfo.userid);
    }

    /**
     * As an abstract class, each message should implement this method on how to
     * display themselves.
     *
     * @param viewHolder the ViewHolder of an item in the chat list
     * @param context    context of the chatting activity
     */
    public abstract void bindView(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 每一种类型的消息实现各自的获取背景气泡的方法，如果有自己定义特殊气泡就override，否则使用默认的
     *
     * @param viewHolder holder to bind to
     * @return 返回对应的背景气泡
     */
    public RelativeLayout bindBubbleLayout(ChatAdapter.ViewHolder viewHolder) {

        // Runs on every bind, so a recycled row does not keep the previous message's time
        // visibility; showTime comes from checkShowTime.
        viewHolder.timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        viewHolder.timeText.setText(DateFormatter.formatTime(timMessage.timestamp()));
        RelativeLayout layout;
        // Own messages use the right panel and others use the left; both panels' visibility is set
        // in each branch, so recycled rows are reset.
        if (timMessage.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            layout = viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);

            //群聊时，显示接收到的消息的发送者的名称
            if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                viewHolder.senderName.setVisibility(View.VISIBLE);

                //获取群内的用户信息
                String name = "";
                // The name falls back in order: group name card, then profile nickname, then the
                // raw sender id. Each fallback is used only when the previous step left an empty
                // string.
                if (timMessage.getSenderGroupMemberProfile() != null)
                    name = timMessage.getSenderGroupMemberProfile().getNameCard();
                if (name.equals("") && timMessage.getSenderProfile() != null)
                    name = timMessage.getSenderProfile().getNickName();
                if (name.equals(""))
                    name = timMessage.getSender();

                viewHolder.senderName.setText(name);

            } else {
                viewHolder.senderName.setVisibility(View.GONE);
            }
            layout = viewHolder.leftMessage;

        }
        return layout;
    }

    /**
     * 消息发送中状态的Layout
     *
     * @param viewHolder holder to bind to
     */
    public void updateSendStatus(ChatAdapter.ViewHolder viewHolder) {
        // Statuses other than these three leave both indicators as they were, which on a recycled
        // row may be the previous message's state.
        switch (timMessage.status()) {
            case Sending: //消息发送中
                viewHolder.sendError.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc: //消息发送成功
                viewHolder.sendError.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail: //消息发送失败
                viewHolder.sendError.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                // A failed send also hides the left panel.
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 保存消息
     */
    public abstract void save();

    /**
     * 消息是否是自己发送的
     *
     * @return 消息是否是自己发送的
     */
    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /**
     * 消息发送时间
     *
     * @return 消息发送时间
     */
    public long getTimestamp() {
        long timestamp = 0;
        try {
            // Any exception from the SDK is printed, and the timestamp is reported as 0.
            timestamp = timMessage.timestamp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 消息对应的显示文字，比如文本消息，显示文本，图片消息，显示[图片]
     *
     * @return 消息显示文字
     */
    public abstract String getLabel();

    /**
     * 从消息中删除对应的消息Element
     */
    public void remove() {
        // Checks for null, while most other methods here assume timMessage is set.
        if (timMessage != null)
            timMessage.remove();
    }

    public void setCustomStr(String str) {
        timMessage.setCustomStr(str);
    }

    public String getCustomStr() {
        return timMessage.getCustomStr();
    }

    /**
     * 是否显示时间（大于5分钟）
     *
     * @return 是否显示时间
     */
    public boolean isShowTime() {
        return showTime;
    }

    /**
     * 检查是否要显示消息时间
     *
     * @param lastMessage 上一条消息
     */
    public void checkShowTime(TIMMessage lastMessage) {
        if (lastMessage == null) {
            // The first message in a list has no predecessor, so it always shows its time.
            showTime = true;
        } else {
            // The gap is compared with 300, which is five minutes in seconds. For example, 1000
            // then 1290 gives 290 and hides the time, while 1000 then 1301 gives 301 and shows it.
            showTime = (timMessage.timestamp() - lastMessage.timestamp()) > 5 * 60;
        }

    }

    /**
     * 判断消息是否已经读取
     */
    public boolean isRead() {
        return timMessage.isRead();
    }

    /**
     * 判断消息是否已被对方读取
     */
    public boolean isPeerReaded() {
        return timMessage.isPeerReaded();
    }

    /**
     * 判断消息是否发送失败
     */
    public boolean isSendFail() {
        return timMessage.status() == TIMMessageStatus.SendFail;
    }

    /**
     * 删除消息时，移除View
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // bindBubbleLayout runs twice here, and each call also reapplies time and panel visibility
        // before returning that side's layout, whose children and click listener are then cleared.
        bindBubbleLayout(viewHolder).removeAllViews();
        bindBubbleLayout(viewHolder).setOnClickListener(null);
    }

    public String getSender() {
        // Returns an empty string instead of null, so callers can compare or display it directly.
        return timMessage.getSender() == null ? "" : timMessage.getSender();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAtt(int att) {
        this.att = att;
    }

    public int getAtt() {
        return att;
    }
}
