package com.mm.michat.new_message_db;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.entity.MessageData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessage2;
import unnamed.ChatMessageStore;
import unnamed.ChatUser;
import unnamed.MessageReceiptDao;
import unnamed.TextContent;

/**
 * Writes a message into the app's local message store (ChatMessageStore: one table per peer, and
 * MessageReceiptDao's session row with the last message and unread count) and reads the
 * conversation list from it. A message comes from the IM stream (constructor: received, or sent
 * by this account) or from the server's message sync (saveMessage / saveConversation). Changes
 * post RefreshUnReadEvent(CHAT_MSG, total unread) so the message tab and its badge follow.
 */
public class NewChatMessage {

    /** One conversation of the list. */
    public static class Conversation {
        public String peer;
        public String nickname;
        public String headpho;
        public String lastText;
        public long time;
        public int unread;
    }

    public final String peer;
    public final String userId;
    public final String text;
    public final long time;
    public final int filter;

    /**
     * Records a message of the IM stream in the conversation with peer. ext is the extra custom
     * element of a two-part message (pay / voice notices), content the parsed text when the first
     * element is text. A received message counts as unread; a failed send keeps its send flag.
     */
    public NewChatMessage(ChatMessage message, ChatMessage ext, TextContent content, String userId, String peer, int filter) {
        this.peer = peer;
        this.userId = userId;
        this.filter = filter;
        String value = null;
        if (content != null) {
            value = content.getText();
        }
        if (value == null && ext != null) {
            value = ext.getPreviewText();
        }
        if (value == null && message != null) {
            value = message.getPreviewText();
        }
        this.text = value == null ? "" : value;
        this.time = message != null ? message.getTimestamp() : System.currentTimeMillis() / 1000;
        if (peer == null || peer.length() == 0) {
            return;
        }
        ChatMessage2 row = new ChatMessage2();
        row.setUser_id(peer);
        row.setSummary(text);
        row.setClientTime(time);
        row.setMsgTime(time);
        if (message != null) {
            row.setMsg_id(String.valueOf(message.getRand()));
            row.setMsg_rand(message.getRand());
            row.setMsg_seq(message.getMsgSeq());
            row.setDesrc(message.getMessage().getElement(0).getType().name());
            row.setMsgType(message.isSelf() ? 1 : 0);
            row.setSendFlag(message.isSendFail() ? 1 : 0);
        } else {
            row.setMsg_id(String.valueOf(System.nanoTime()));
        }
        if (ChatMessageStore.saveMessage(row)) {
            postUnread();
        }
    }

    /** A message from the server's sync, stored in its sender's conversation. */
    public static void saveMessage(MessageData.MessageEntity entity) {
        if (entity == null || entity.getFromid() == null) {
            return;
        }
        ChatMessage2 row = new ChatMessage2();
        row.setUser_id(entity.getFromid());
        row.setMsg_id(String.valueOf(entity.getRand()));
        row.setMsg_rand(entity.getRand());
        row.setMsg_seq(entity.getMsgseq());
        row.setSummary(entity.getMsgcontent());
        row.setClientTime(entity.getMsgtime());
        row.setMsgTime(entity.getMsgtime());
        row.setMsgType(0);
        if (ChatMessageStore.saveMessage(row)) {
            postUnread();
        }
    }

    /** Makes sure the sender of a synced message has a conversation. */
    public static void saveConversation(MessageData.MessageEntity entity) {
        if (entity != null && entity.getFromid() != null && MessageReceiptDao.getSession(entity.getFromid()) == null) {
            MessageReceiptDao.addSession(entity.getFromid(), entity.getMsgcontent());
        }
    }

    /** Tells the screens a synced message arrived. */
    public static void notifyMessage(MessageData.MessageEntity entity) {
        postUnread();
    }

    /** Conversations, newest first. */
    public static List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        for (ChatUser user : MessageReceiptDao.getAllSessions()) {
            Conversation conversation = new Conversation();
            conversation.peer = user.getUser_id();
            conversation.nickname = user.getNickName();
            conversation.headpho = user.getHeadUrl();
            conversation.lastText = user.getMsgBody();
            conversation.time = user.getLastTime();
            conversation.unread = (int) user.getUnreadCount();
            list.add(conversation);
        }
        return list;
    }

    public static void markRead(String peer) {
        MessageReceiptDao.markRead(peer);
        postUnread();
    }

    /** Deletes the conversation with peer: its messages and its row in the list. */
    public static void deleteConversation(String peer) {
        ChatMessageStore.deleteMessages(peer);
        MessageReceiptDao.deleteSession(peer);
        postUnread();
    }

    public static int getTotalUnread() {
        int total = 0;
        for (ChatUser user : MessageReceiptDao.getAllSessions()) {
            total += user.getUnreadCount();
        }
        return total;
    }

    /** Forgets every conversation (the account signed out). */
    public static void clearAll() {
        for (ChatUser user : MessageReceiptDao.getAllSessions()) {
            ChatMessageStore.deleteMessages(user.getUser_id());
            MessageReceiptDao.deleteSession(user.getUser_id());
        }
        postUnread();
    }

    private static void postUnread() {
        EventBus.getDefault().post(new RefreshUnReadEvent(RefreshUnReadEvent.UnReadType.CHAT_MSG, getTotalUnread()));
    }
}
