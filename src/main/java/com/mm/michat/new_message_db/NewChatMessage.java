package com.mm.michat.new_message_db;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.entity.MessageData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.TextContent;

/**
 * The app's store of received messages and the conversation list built from them. A message from
 * the IM stream (constructor) or from the server's message sync (saveMessage / saveConversation)
 * goes into its peer's conversation: last text, time and unread count. Changes post
 * RefreshUnReadEvent(CHAT_MSG, total unread) so the message tab badge follows.
 */
public class NewChatMessage {

    /** One conversation of the list. */
    public static class Conversation {
        public String peer;
        public String lastText;
        public long time;
        public int unread;
        public final List<String> messageIds = new ArrayList<String>();
    }

    private static final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();

    public final String peer;
    public final String userId;
    public final String text;
    public final long time;
    public final int filter;

    /**
     * Records a message received on the IM stream. ext is the extra custom element of a two-part
     * message (pay / voice notices), content the parsed text when the first element is text.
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
        String msgId = message != null ? message.getMsgId() : null;
        boolean self = message != null && message.isSelf();
        record(peer, this.text, this.time, msgId, !self);
    }

    private static synchronized boolean record(String peer, String text, long time, String msgId, boolean countUnread) {
        if (peer == null || peer.length() == 0) {
            return false;
        }
        Conversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.peer = peer;
            conversations.put(peer, conversation);
        }
        if (msgId != null && conversation.messageIds.contains(msgId)) {
            return false;
        }
        if (msgId != null) {
            conversation.messageIds.add(msgId);
        }
        if (time >= conversation.time) {
            conversation.time = time;
            conversation.lastText = text;
        }
        if (countUnread) {
            conversation.unread++;
        }
        postUnread();
        return true;
    }

    /** A message from the server's sync, stored in its sender's conversation. */
    public static void saveMessage(MessageData.MessageEntity entity) {
        if (entity == null) {
            return;
        }
        record(entity.getFromid(), entity.getMsgcontent(), entity.getRand(), entity.getMsgid(), true);
    }

    /** Makes sure the sender of a synced message has a conversation. */
    public static synchronized void saveConversation(MessageData.MessageEntity entity) {
        if (entity == null || entity.getFromid() == null || conversations.containsKey(entity.getFromid())) {
            return;
        }
        Conversation conversation = new Conversation();
        conversation.peer = entity.getFromid();
        conversation.lastText = entity.getMsgcontent();
        conversations.put(conversation.peer, conversation);
    }

    /** Tells the screens a synced message arrived. */
    public static void notifyMessage(MessageData.MessageEntity entity) {
        postUnread();
    }

    /** Conversations, newest first. */
    public static synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>(conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return a.time == b.time ? 0 : (a.time > b.time ? -1 : 1);
            }
        });
        return list;
    }

    public static synchronized void markRead(String peer) {
        Conversation conversation = conversations.get(peer);
        if (conversation != null && conversation.unread > 0) {
            conversation.unread = 0;
            postUnread();
        }
    }

    public static synchronized int getTotalUnread() {
        int total = 0;
        for (Conversation conversation : conversations.values()) {
            total += conversation.unread;
        }
        return total;
    }

    /** Forgets every conversation (the account signed out). */
    public static synchronized void clearAll() {
        conversations.clear();
        postUnread();
    }

    private static void postUnread() {
        EventBus.getDefault().post(new RefreshUnReadEvent(RefreshUnReadEvent.UnReadType.CHAT_MSG, getTotalUnread()));
    }
}
