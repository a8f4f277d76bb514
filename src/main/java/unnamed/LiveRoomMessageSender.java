/*
 * Builds live-room chat and control payloads as JSON and sends them in one of two ways: as room
 * broadcasts through a ZegoLiveRoom instance, or as one-to-one custom messages through C2CSender.
 * It also turns received JSON back into Handler messages. Text chat usually starts in a builder
 * that fills a ChatEntity, may add it to LiveRoomMessageHelper's local list and may upload it
 * through LiveRoomApi. It then reaches sendChatEntity, buildMessageJson and one of the
 * sendRoomMessage overloads, which pick the normal or big-room channel from
 * LiveConstants.roomUserCount. The singleton shares state across calls: the ZegoLiveRoom from
 * setZegoLiveRoom, needed before any room send, and a one-shot prefix from setStripPrefix that the
 * next upload consumes.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkCancelMsgEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.PkDataUpdateEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.tencent.TIMConversationType;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/*
* 消息实体通过messageType 来进行消息的分发
* */
public class LiveRoomMessageSender {

    /**
     * Log tag taken from the runtime class's simple name; every Logger and FileLogger call in this
     * class passes it, except the two upload callbacks, which use their own literal tag.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Lazily created by getInstance; every builder below reaches the send path through this one
     * object, so the fields that follow are shared by all callers.
     */
    private static LiveRoomMessageSender instance = null;

    /**
     * Stays null until setZegoLiveRoom runs. Before that, every room send throws inside its try
     * block, which logs the exception and shows the send-failure toast instead of sending.
     */
    private ZegoLiveRoom zegoLiveRoom = null;
    /**
     * Room user count at which the channel switches. A count of 90 or fewer uses sendRoomMessage;
     * 91 or more uses sendBigRoomMessage. Example: roomUserCount 90 takes the normal channel, 91
     * takes the big-room channel.
     */
    private int setThresholdUser = 90;
    private static ChatEntity pendingEntity;
    /**
     * One-shot prefix set by setStripPrefix. uploadRoomMessage removes it from the uploaded text
     * once and then clears it, whether or not the text started with it.
     */
    private String filterString;
    ChatMessage pendingMessage;
    /**
     * Replaced on every call to sendAnchorLinkMessage or sendLinkCancelMessage, so it only ever
     * holds the most recently created one-to-one sender.
     */
    private C2CSender sender;
    /**
     * Written by both setRoomListener and setRoomMessageListener; inside this class it is only
     * read back through getRoomListener.
     */
    public ZegoRoomEventListener roomListener;

    /**
     * Double-checked creation: the unsynchronized null test skips locking once the instance
     * exists, and the second test inside the class lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static LiveRoomMessageSender getInstance() {
        if (instance == null) {
            synchronized (LiveRoomMessageSender.class) {
                if (instance == null) {
                    instance = new LiveRoomMessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any sendRoomMessage, sendBigRoomMessage or sendRoomMessageWithData call,
     * because those use this reference directly.
     */
    public void setZegoLiveRoom(ZegoLiveRoom mZegoLiveRoom) {
        zegoLiveRoom = mZegoLiveRoom;
    }


    public void setRoomListener(ZegoRoomEventListener listener) {
        roomListener = listener;
    }

    public ZegoRoomEventListener getRoomListener() {
        return roomListener;
    }

    /**
     * Writes the same field as setRoomListener, so whichever of the two setters ran last decides
     * what getRoomListener returns.
     */
    public void setRoomMessageListener(ZegoRoomEventListener listener) {
        roomListener = listener;
    }

    /**
     * Chooses the channel from LiveConstants.roomUserCount and the threshold, then reports the
     * result asynchronously. Error code 0 calls onSuccess with the given entity. Any other code
     * calls onError with the room id, the code and the message id converted to text. A null
     * callback simply gets nothing.
     */
    public void sendRoomMessage(int groupid, String message, final ChatEntity entity, final SendMessageCallback callback) {
        try {
            if (LiveConstants.roomUserCount <= setThresholdUser) {
                zegoLiveRoom.sendRoomMessage(groupid, 1, message, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        // Zero is the only error code treated as success; every nonzero code takes
                        // the onError branch.
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(entity);
                            }
                        } else {
                            if (callback != null) {
                                // The message id arrives as a long on this channel, so it is
                                // appended to an empty string to give onError the same text form
                                // as the big-room branch.
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            } else {
                // Above the threshold the big-room API is used. Its callback delivers the message
                // id as a String, but the rest of the handling is identical to the branch above.
                zegoLiveRoom.sendBigRoomMessage(groupid, 1, message, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(entity);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown while starting the send, such as a null zegoLiveRoom, ends
            // here. The callback is never invoked in that case; the user only sees the toast.
            e.printStackTrace();

            FileLogger.writeLogIfEnabled(TAG, "sendMsg exception = " + e.toString());
            ToastUtil.showToast("发送消息异常");
        }
    }

    /**
     * Always uses the big-room channel, whatever the room user count. sendChatEntity routes
     * message type 4103 here; every other type goes through the threshold check.
     */
    public void sendBigRoomMessage(int groupid, String message, final ChatEntity entity, final SendMessageCallback callback) {
        try {
            zegoLiveRoom.sendBigRoomMessage(groupid, 1, message, new IZegoBigRoomMessageCallback() {
                @Override
                public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(roomID, errorCode, messageID + "");
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            FileLogger.writeLogIfEnabled(TAG, "sendMsg exception = " + e.toString());
            ToastUtil.showToast("发送消息异常");
        }
    }

    /**
     * Same channel choice as the entity overload, but onSuccess receives the JSON string that was
     * sent. sendStatus and sendPkData use this overload, so their callbacks get back their own
     * payload text.
     */
    public void sendRoomMessage(int groupid, String message, final ResultCallback2 callback) {
        try {
            if (LiveConstants.roomUserCount <= setThresholdUser) {
                zegoLiveRoom.sendRoomMessage(groupid, 1, message, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(message);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            } else {
                zegoLiveRoom.sendBigRoomMessage(groupid, 1, message, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(message);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            FileLogger.writeLogIfEnabled(TAG, "sendMsg exception = " + e.toString());
            ToastUtil.showToast("发送消息异常");
        }
    }

    /**
     * On either channel success reports the given data object.
     */
    public void sendRoomMessageWithData(int groupid, String message, final Object data, final ResultCallback2 callback) {
        // Used by sendStreamUpdateGroup and sendLinkMemberInfo, so their ResultCallback2 receives
        // the original StreamUpdateEntity or LinkMemberInfo object rather than the JSON text.
        try {

            if (LiveConstants.roomUserCount <= setThresholdUser) {
                zegoLiveRoom.sendRoomMessage(groupid, 1, message, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            } else {
                zegoLiveRoom.sendBigRoomMessage(groupid, 1, message, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            FileLogger.writeLogIfEnabled(TAG, "sendMsg exception = " + e.toString());
            ToastUtil.showToast("发送消息异常");
        }
    }


    /**
     * 聊天室发送消息实体
     */
    public void sendChatEntity(int messageType, ChatEntity entity, final SendMessageCallback callback) {

        // Serializes the entity first, so everything sent on the chat path is the output of
        // buildMessageJson.
        String msgcontentJosn = "";

        msgcontentJosn = buildMessageJson(entity);
        // Type 4103 bypasses the user-count threshold and always goes to the big-room channel.
        // Example: a gift with giftType 0 arrives here as 4103 and goes big-room even in a room of
        // 5 users, while type 4115 in that room goes through sendRoomMessage.
        if (messageType == 4103)
            sendBigRoomMessage(messageType, msgcontentJosn, entity, callback);
        else
            sendRoomMessage(messageType, msgcontentJosn, entity, callback);

    }

    /**
     * Flattens a ChatEntity into short JSON keys. Gift details go under "u" when a gift id is
     * present; otherwise text, mention, guard, mount, medal, close and warning fields are written.
     * Any JSON exception is printed and leaves the result as the empty string, which callers then
     * send as-is.
     */
    private String buildMessageJson(ChatEntity entity) {
        String msgcontentJosn = "";
        JSONObject msgcontent = new JSONObject();
        JSONObject giftjosnobject = new JSONObject();
        JSONObject warningJsonObject = new JSONObject();
        try {


            // The gift sub-object is filled whenever giftdata exists. It is only attached, under
            // "u", when the gift id is non-empty, as the test further down decides.
            if (entity.getGiftdata() != null) {
                giftjosnobject.put("a", entity.getGiftdata().getGifturl());
                giftjosnobject.put("b", entity.getGiftdata().getUserid());
                giftjosnobject.put("c", entity.getGiftdata().getCount());
                giftjosnobject.put("d", entity.getGiftdata().getGiftid());
                giftjosnobject.put("e", entity.getGiftdata().getName());
                giftjosnobject.put("f", entity.getGiftdata().getAnimaltype());
                giftjosnobject.put("g", entity.getGiftdata().getGift_price());

                // The double-hint count decides which optional gift keys are written. Example: a
                // count of 3 writes "a5"=3 but skips "a2" and "a3". A count of 0 writes "a2" and
                // "a3" when non-empty and no "a5". A negative count writes all three.
                int gift_dajiao = entity.getGiftdata().getDoubleHintCount();
                if (!TextUtils.isEmpty(entity.getGiftdata().getDesc()) && gift_dajiao <= 0)
                    giftjosnobject.put("a2", entity.getGiftdata().getDesc());
                if (!TextUtils.isEmpty(entity.getGiftdata().getSvg_url()) && gift_dajiao <= 0)
                    giftjosnobject.put("a3", entity.getGiftdata().getSvg_url());
                if (entity.getGiftdata().getDoubleHintCount() != 0)
                    giftjosnobject.put("a5", gift_dajiao);

            }

            // Built here whenever a warning exists, but only attached under "cc" in the non-gift
            // branch below.
            if (entity.getWarningMsg() != null) {
                warningJsonObject.put("cc1", entity.getWarningMsg().getUsertitle());
                warningJsonObject.put("cc2", entity.getWarningMsg().getUsertitlecolor());
                warningJsonObject.put("cc3", entity.getWarningMsg().getUserdescribe());
                warningJsonObject.put("cc4", entity.getWarningMsg().getUserdescribecolor());
                warningJsonObject.put("cc5", entity.getWarningMsg().getUserbutton());
                warningJsonObject.put("cc6", entity.getWarningMsg().getUserbuttoncolor());
                warningJsonObject.put("cc7", entity.getWarningMsg().getUserbuttonbackgroundcolor());
            }

            // Sender nickname, user id and avatar always come from UserSession, not from the
            // entity. Builders that set another user's nickname or id on the entity therefore
            // still go out with the current user's identity in "g", "h" and "i".
            msgcontent.put("g", UserSession.getNickname());
            msgcontent.put("h", UserSession.getUserid());
            msgcontent.put("i", UserSession.getHeadpho());
            msgcontent.put("k", entity.getType());
            msgcontent.put("m", entity.getUser_level());
            msgcontent.put("o", entity.getGuard_id());
            // An empty or null user number is sent as an empty string rather than omitted, so "t"
            // is always present.
            msgcontent.put("t", !TextUtils.isEmpty(entity.getUsernum()) ? entity.getUsernum() : "");
            msgcontent.put("msgid", entity.getMsg_id());

            // A gift entity without a gift id falls into the text branch, so it is sent as plain
            // chat and its built gift object is dropped.
            if (entity.getGiftdata() == null || TextUtils.isEmpty(entity.getGiftdata().getGiftid())) {
                msgcontent.put("j", entity.getMsgContent());
                if (!TextUtils.isEmpty(entity.getPointid()))
                    msgcontent.put("l", entity.getPointid());
                if (!TextUtils.isEmpty(entity.getPointnickname()))
                    msgcontent.put("n", entity.getPointnickname());
                if (!TextUtils.isEmpty(entity.getGuard_days()))
                    msgcontent.put("p", entity.getGuard_days());
                if (!TextUtils.isEmpty(entity.getMounts_name()))
                    msgcontent.put("q", entity.getMounts_name());
                if (!TextUtils.isEmpty(entity.getMount_url()))
                    msgcontent.put("a1", entity.getMount_url());
                // Written unconditionally, unlike the optional string fields around it, which are
                // skipped when empty.
                msgcontent.put("v", entity.getDan_dazzle());

                if (!TextUtils.isEmpty(entity.getFirst_punch()))
                    msgcontent.put("x", entity.getFirst_punch());
                if (!TextUtils.isEmpty(entity.getFans_medal_name()))
                    msgcontent.put("y", entity.getFans_medal_name());
                if (!TextUtils.isEmpty(entity.getFans_medal_level()))
                    msgcontent.put("z", entity.getFans_medal_level());
                if (!TextUtils.isEmpty(entity.getIs_close()))
                    msgcontent.put("c_is", entity.getIs_close());
                if (!TextUtils.isEmpty(entity.getClose_liveroom()))
                    msgcontent.put("c_room", entity.getClose_liveroom());

                if (entity.getWarningMsg() != null) {
                    msgcontent.put("cc", warningJsonObject);
                }

            } else {
                // In the gift branch none of the text-message keys are written; "u" alone carries
                // the gift.
                msgcontent.put("u", giftjosnobject);
            }
            // Reached only if every put succeeded; an exception earlier leaves the return value as
            // "".
            msgcontentJosn = msgcontent.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgcontentJosn;
    }

    ///////////解析消息数据并通过Handler分发//////////////////////

    public void postChatEntity(int type, String msgcontentJosn, Handler handler) {
        // Parses the received JSON into a ChatEntity and hands it to the handler as a single-item
        // list under the key "data", with what set to the given type. A parse failure or a null
        // handler is caught and printed, so no message is posted.
        try {
            ChatEntity entity = JsonParser2.fromJson(msgcontentJosn, ChatEntity.class);
            Bundle data = new Bundle();
            ArrayList datalist = new ArrayList<>();
            datalist.add(entity);
            data.putStringArrayList("data", datalist);
            // A fresh Message is created rather than obtained from the pool; the handler receives
            // it on its own looper thread.
            Message msg = new Message();
            msg.what = type;
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理直播间流切换消息
    public void postStreamUpdate(int type, String msgcontentJosn, Handler handler) {
        // Same wrapping as postChatEntity, but the payload is parsed as a StreamUpdateEntity.
        try {
            StreamUpdateEntity entity = JsonParser2.fromJson(msgcontentJosn, StreamUpdateEntity.class);
            Bundle data = new Bundle();
            ArrayList datalist = new ArrayList<>();
            datalist.add(entity);
            data.putStringArrayList("data", datalist);
            Message msg = new Message();
            msg.what = type;
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理连麦成员信息消息
    public void postLinkMemberInfo(int type, String msgcontentJosn, Handler handler) {
        // Same wrapping as postChatEntity, but the payload is parsed as a LinkMemberInfo.
        try {
            LinkMemberInfo entity = JsonParser2.fromJson(msgcontentJosn, LinkMemberInfo.class);
            Bundle data = new Bundle();
            ArrayList datalist = new ArrayList<>();
            datalist.add(entity);
            data.putStringArrayList("data", datalist);
            Message msg = new Message();
            msg.what = type;
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw text through unparsed as a one-element string list under "data", with what
     * set to the given type.
     */
    public void postString(int type, String message, Handler handler) {
        try {
            Bundle data = new Bundle();
            ArrayList<String> string = new ArrayList<String>();
            string.add(message);
            data.putStringArrayList("data", string);
            Message msg = new Message();
            msg.what = type;
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送连麦私信消息
     */
    public void sendAnchorLinkMessage(final AnchorLinkMsgEntity entity, int type, final ChatMessageCallback callback) {
        // The whole preparation sits in a try block. A failure here, such as a null inviter id,
        // shows the could-not-notify toast and starts no thread.
        try {
            String senderId ="";
            // The recipient is whichever party is not the current user. If the current user is the
            // inviter, the message goes to the invitee; otherwise it goes to the inviter.
            if(entity.getInvite().equals(UserSession.getUserid())){
                senderId =  entity.getBeInvite();
            }else{
                senderId =  entity.getInvite();
            }
            // These numbered FileLogger lines mark how far preparation got before any failure.
            FileLogger.writeLogIfEnabled(TAG, "sendAuchorLinkMsg 0000000000000");
            // The worker thread uses local copies of sender and pendingMessage, so a later call
            // that replaces the fields does not change what this call sends.
            final C2CSender linkSender = new C2CSender(senderId, TIMConversationType.C2C);
            sender = linkSender;
            FileLogger.writeLogIfEnabled(TAG, "sendAuchorLinkMsg 111111111111111");
            final ChatMessage linkMessage = new CustomMessage(entity, type);
            pendingMessage = linkMessage;
            FileLogger.writeLogIfEnabled(TAG, "sendAuchorLinkMsg 222222222222222222");

            // The send runs on a new plain thread, so this method returns before the message is
            // sent. Results reach the caller only through ChatMessageCallback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.log(TAG, "sendAuchorLinkMsg thread sendmessage");
                        FileLogger.writeLogIfEnabled(TAG, "sendAuchorLinkMsg thread sendmessage");
                        linkSender.sendMessage(linkMessage, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The response data is cast to ChatMessage; a different type would
                                // throw inside the callback.
                                handleSuccess((ChatMessage) data);
                            }

                            public void handleSuccess(ChatMessage data) {

                                FileLogger.writeLogIfEnabled(TAG, "sendAuchorLinkMsg thread sendmessage ok =" + data.getDesc());

                                if (callback != null)
                                    callback.onMessage(data);

                            }

                            @Override
                            public void onFail(int code, final String desc) {

                                Logger.log(TAG, "error =-" + code + " message = " + desc);
                                FileLogger.writeLogIfEnabled(TAG, "sendAuchorLinkMsg thread sendmessage error =-" + code + " message = " + desc);
                                if (callback != null)
                                    callback.onFail(code, desc);

                            }
                        });

                    } catch (Exception e) {
                        // Exceptions on the worker thread are only logged; no toast is shown and
                        // the callback is not told.
                        Logger.e("tmessages", e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            // Only exceptions thrown before the thread starts reach this toast.
            ToastUtil.showToast("发送请求异常，无法通知到对方");
        }
    }


    /**
     * 发送直播间连麦消息关闭
     */
    public void sendLinkCancelMessage(String senderId, int type, final ChatMessageCallback callback) {
        // Unlike sendAnchorLinkMessage, this sends on the calling thread and takes the recipient
        // id directly.
        try {

            sender = new C2CSender(senderId, TIMConversationType.C2C);
            LinkCancelMsgEntity pkMsg = new LinkCancelMsgEntity();
            // The payload is an empty LinkCancelMsgEntity, so the type argument is what tells the
            // receiver the message's meaning.
            CustomMessage message = new CustomMessage(pkMsg, type);
            sender.sendMessage(message, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleSuccess((ChatMessage) data);
                }

                public void handleSuccess(ChatMessage data) {
                    if (callback != null)
                        callback.onMessage(data);
                }

                @Override
                public void onFail(int code, final String desc) {
                    Logger.log(TAG, "error =-" + code + " message = " + desc);
                    if (callback != null)
                        callback.onFail(code, desc);
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast("发送请求异常，无法通知到对方");
        }
    }

    /**
     * Copies the stream, mix-stream and PK timing fields into flat JSON and broadcasts them under
     * the given messageType. JSON errors are only logged, and the callback is not called.
     */
    public void sendStreamUpdateGroup(int messageType, final StreamUpdateEntity entity, final ResultCallback2 callback) {
        try {
            JSONObject msgcontent = new JSONObject();
            msgcontent.put("room_id", entity.getRoom_id());
            msgcontent.put("type", entity.getType());
            msgcontent.put("user_id", entity.getUser_id());
            msgcontent.put("stream_id", entity.getStream_id());
            msgcontent.put("mix_stream_id", entity.getMix_stream_id());
            msgcontent.put("timeOut", entity.getTimeOut());
            msgcontent.put("pkTime", entity.getPkTime());
            msgcontent.put("pkPuniTime", entity.getPkPuniTime());

            // Passing the entity as data makes a successful send report the StreamUpdateEntity
            // itself.
            sendRoomMessageWithData(messageType, msgcontent.toString(), entity, callback);
        } catch (Exception e) {
            Logger.log(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }

    }

    /**
     * Broadcasts the link member's nickname, id, avatar, stream id, user number and link time. A
     * successful send reports the LinkMemberInfo object.
     */
    public void sendLinkMemberInfo(int messageType, final LinkMemberInfo entity, final ResultCallback2 callback) {
        try {
            JSONObject msgcontent = new JSONObject();
            msgcontent.put("nickname", entity.getNickname());
            msgcontent.put("userId", entity.getUserId());
            msgcontent.put("headurl", entity.getHeadurl());
            msgcontent.put("streamid", entity.getStreamid());
            msgcontent.put("userNum", entity.getUserNum());
            msgcontent.put("linkTime", entity.getLinkTime());
            sendRoomMessageWithData(messageType, msgcontent.toString(), entity, callback);
        } catch (Exception e) {
            Logger.log(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }

    }


    /**
     * Sends a one-field JSON object, for example {"status":2} for status 2; on success the
     * callback receives that JSON text.
     */
    public void sendStatus(int messageType, final int status, final ResultCallback2 callback) {
        try {
            JSONObject msgcontent = new JSONObject();
            msgcontent.put("status", status);
            sendRoomMessage(messageType, msgcontent.toString(), callback);
        } catch (Exception e) {
            Logger.log(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }

    }


    public void sendPkData(int messageType, final PkDataUpdateEntity pkEntity, final ResultCallback2 callback) {
        try {
            // The inner try logs JSON build errors; the outer one prints anything the logging
            // itself throws.
            try {

                JSONObject msgcontent = new JSONObject();
                msgcontent.put("self_pk_result_value", pkEntity.getSelf_pk_result_value());
                msgcontent.put("other_pk_result_value", pkEntity.getOther_pk_result_value());
                msgcontent.put("pk_status", pkEntity.getPk_status());
                msgcontent.put("pk_remain_time", pkEntity.getPk_remain_time());

                // Broadcasts both PK result values, the status and the remaining time; on success
                // the callback receives the JSON text.
                sendRoomMessage(messageType, msgcontent.toString(), callback);
            } catch (Exception e) {
                Logger.log(TAG, "sendPKDaatToGroup exception  = " + e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * 直播间消息发送
     */
    public void sendMedalMessage(String msgcontent,String guard,String first,String fansMedalName,String fansMedalLevel,int messageType) {

        // Bad words are masked rather than rejected here, unlike sendDazzleMessage, which refuses
        // blocked text outright.
        String sensitiveCheck = KeywordFilter.getInstance().maskBadWords(msgcontent, msgcontent);
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent(sensitiveCheck);
        entity.setUsernum(UserSession.getUserName());
        entity.setNickname(UserSession.getNickname());
        entity.setUserid(UserSession.getUserid());
        entity.setGuard_id(guard);
        entity.setFirst_punch(first);
        entity.setUser_level(UserSession.getLevel());
        entity.setType(messageType);
        entity.setFans_medal_name(fansMedalName);
        entity.setFans_medal_level(fansMedalLevel);
        // A random id from 0 to 99,999,999 identifies the message locally and in the upload; the
        // server may replace it later in uploadRoomMessage.
        entity.setMsg_id(new Random().nextInt(100000000));
        // The message appears in the local list before the upload finishes; uploadRoomMessage may
        // later rewrite it in place through updateChatMessage.
        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
        // The room broadcast happens only after the server accepts the upload, and only while a
        // live room is set.
        uploadRoomMessage(messageType, entity);

    }

    /**
     * 直播间消息发送
     */
    public void sendGuardMessage(String msgcontent,String guard,String first,String fansMedalName,String fansMedalLevel,int messageType) {

        // Sends the text unfiltered and skips the server upload, broadcasting as soon as the
        // entity is added to the local list.
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent(msgcontent);
        entity.setUsernum(UserSession.getUserName());
        entity.setNickname(UserSession.getNickname());
        entity.setUserid(UserSession.getUserid());
        entity.setGuard_id(guard);
        entity.setFirst_punch(first);
        entity.setFans_medal_name(fansMedalName);
        entity.setFans_medal_level(fansMedalLevel);
        entity.setUser_level(UserSession.getLevel());
        entity.setType(messageType);
        entity.setMsg_id(new Random().nextInt(100000000));
        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
        // Goes straight to the room channel; the server never sees this text.
        sendCommonMessage(messageType, entity);
    }

    /**
     * 直播间消息发送
     */
    public void sendSimpleMessage(String msgcontent,int messageType) {

        // Neither added to the local list nor uploaded; the entity is only broadcast.
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent(msgcontent);
        entity.setUsernum(UserSession.getUserName());
        entity.setNickname(UserSession.getNickname());
        entity.setUserid(UserSession.getUserid());
        entity.setUser_level(UserSession.getLevel());
        entity.setType(messageType);
        entity.setMsg_id(new Random().nextInt(100000000));
        sendCommonMessage(messageType, entity);
    }


    /**
     * 直播间消息发送
     */
    public void sendUserMessage(String msgcontent,String nickName,String nick,String userId,String guard,int messageType) {

        // Fills an entity from the caller's user fields but only adds it to the local list;
        // nothing is sent to the room or the server.
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent(msgcontent);
        entity.setUsernum(nickName);
        entity.setNickname(nick);
        entity.setUserid(userId);
        entity.setGuard_id(guard);
        entity.setUser_level(UserSession.getLevel());
        entity.setType(messageType);
        entity.setMsg_id(new Random().nextInt(100000000));
        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
    }


    // 上传直播间消息到服务器
    void uploadRoomMessage(final int messageType, final ChatEntity entity) {

        // With no current live room the method does nothing at all. The message stays in the local
        // list, is never broadcast, and filterString is left unconsumed.
        if (LiveConstants.currentLiveInfo != null) {
            // The entity is also kept in a static field; each async upload callback acts on its
            // own entity.
            pendingEntity = entity;
            // Works on a copy of the text, so removing the prefix changes only what is uploaded.
            String beforechangemsg = entity.getMsgContent();

            // 上传内容去掉设置的前缀，本地实体内容不变
            if (!TextUtils.isEmpty(filterString)) {
                // Example: with prefix "@Ann " and text "@Ann hi", "hi" is uploaded; with text
                // "hello", the text is uploaded unchanged.
                if (beforechangemsg.startsWith(filterString)) {
                    beforechangemsg = beforechangemsg.substring(filterString.length());
                }
                // Cleared even when the text did not start with the prefix, so a prefix applies to
                // at most one upload.
                filterString = "";
            }

            LiveRoomApi.getInstance().sendTrendMessage(LiveConstants.currentLiveInfo.anchor,
                    LiveConstants.currentLiveInfo.room_id, entity.getMsg_id() + "", beforechangemsg,
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Logger.log("UploadLiveRoomMsgUtils", "uploadRoomMsg onSuccess data =  " + data);
                            // The broadcast carries the entity's own text, with any stripped
                            // prefix still in place.
                            sendCommonMessage(messageType, entity);
                        }

                        @Override
                        public void onFail(int errno, String errmsg) {

                            Logger.log("UploadLiveRoomMsgUtils", "uploadRoomMsg failed error =  " + errno + " message = " + errmsg);

                            try {
                                // For -1101 the error text is read as JSON: the server's message
                                // and id replace the local ones. The updated message is broadcast
                                // only when isWithdraw is 0. A missing isWithdraw defaults to 1,
                                // so the message is updated locally but not sent.
                                if (errno == -1101) {
                                    JSONObject obj = new JSONObject(errmsg);
                                    String message = obj.has("message") ? obj.getString("message") : "";
                                    // A missing messageId leaves -1 as the entity's id.
                                    long messageId = obj.has("messageId") ? obj.getLong("messageId") : -1;
                                    int withdraw = obj.has("isWithdraw") ? obj.getInt("isWithdraw") : 1;
                                    entity.setMsg_id(messageId);
                                    entity.setMsgContent(message);
                                    LiveRoomMessageHelper.getInstance().updateChatMessage(entity);
                                    if (withdraw == 0) {
                                        sendCommonMessage(messageType, entity);
                                    }
                                } else if (errno == -8888) {
                                    // The event carries the text as it was before the server's
                                    // message overwrites it a few lines below.
                                    EventBus.getDefault().post(new SendMsgEvent(entity.getMsgContent()));

                                    JSONObject obj = new JSONObject(errmsg);
                                    String message = obj.has("message") ? obj.getString("message") : "";
                                    long messageId = obj.has("messageId") ? obj.getLong("messageId") : -1;
                                    entity.setMsg_id(messageId);
                                    entity.setMsgContent(message);
                                    LiveRoomMessageHelper.getInstance().updateChatMessage(entity);
                                    // After rewriting the local message, the user is sent to the
                                    // phone-binding flow from the current activity context.
                                    // Nothing is broadcast for this code.
                                    AppInstallChecker.startBindPhone(ActivityStack.getInstance().getActivityContext());
                                }
                            } catch (Exception e) {
                                // If the -8888 error text is not valid JSON, the event above has
                                // already been posted and this toast replaces the binding flow.
                                // Parse failures for -1101 are swallowed silently.
                                if (errno == -8888) {
                                    ToastUtil.showToast("请先绑定手机");
                                }
                            }
                        }
                    });
        }

    }

    // 发送普通消息
    void sendCommonMessage(int messageType, ChatEntity entity) {
        // Broadcasts through the chat path with a callback that only logs success. On failure it
        // shows errMsg, which the send methods fill with the message id as text; the value "0" is
        // not shown.
        LiveRoomMessageSender.getInstance().sendChatEntity(messageType, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendCommonMsg onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "sendCommonMsg failed errCode|" + errCode + "|errMsg|" + errMsg);

                if (!"0".equals(errMsg)) {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }


    /**
     * Blocked text stops everything: the user gets a warning toast, and nothing is added locally,
     * uploaded or broadcast. Otherwise the text is masked, the dazzle value is stored on the
     * entity, and the message follows the same add-then-upload path as sendMedalMessage.
     */
    public void sendDazzleMessage(int dan_dazzle, String guard, String first, String msgcontent,String fansMedalName,String fansMedalLevel, final int messageType) {
        boolean sensitiveCheck = KeywordFilter.getInstance().containsBlockedText(msgcontent);
        if (sensitiveCheck) {
            ToastUtil.showToast("消息违规或留联系方式，请检查后发送");
        } else {
            String sensitiveCheckString = KeywordFilter.getInstance().maskBadWords(msgcontent, msgcontent);

            final ChatEntity entity = new ChatEntity();
            entity.setDan_dazzle(dan_dazzle);
            entity.setGuard_id(guard);
            entity.setFirst_punch(first);
            entity.setMsgContent(sensitiveCheckString);
            entity.setUsernum(UserSession.getUserName());
            entity.setNickname(UserSession.getNickname());
            entity.setUserid(UserSession.getUserid());
            entity.setType(messageType);
            entity.setUser_level(UserSession.getLevel());
            entity.setFans_medal_name(fansMedalName);
            entity.setFans_medal_level(fansMedalLevel);
            entity.setMsg_id(new Random().nextInt(100000000));
            LiveRoomMessageHelper.getInstance().addChatMessage(entity);
            // Broadcast depends on the upload result, so the dazzle value reaches the room only if
            // the server accepts the text.
            uploadRoomMessage(messageType, entity);
        }
    }

    /* 踢人、禁言与解除禁言通知
     *  mtype 代表行为 4100踢人(从直播间踢出) 4101禁言：先请求服务器，成功后再发送通知；其他值发送解除禁言通知 */
    public void sendRemoveMemberMessage(final int mtype,String adminNickID,String uid, final String userid, final String userNickname, final int messageId, final String message) {

        // An empty admin id falls back to the current user's id.
        adminNickID =  TextUtils.isEmpty(adminNickID)?UserSession.getUserid():adminNickID;
        // Kick and mute need server approval first. The room notice is sent only when the response
        // errno is 0, and any other errno shows the response content. Every other mtype skips the
        // server and broadcasts the unmute notice straight away.
        if (mtype == 4100 || mtype == 4101) {//4100踢人(从直播间踢出) 4101禁言
            //请求服务器操作踢人或禁言
            LiveRoomMessageHelper.getInstance().sendLinkRequest(adminNickID, uid, messageId + "", userid, message, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The response is cast to ApiResponse; a different type would throw inside the
                    // callback.
                    handleResponse((ApiResponse) data);
                }

                public void handleResponse(ApiResponse data) {

                    if (data.getErrno() == 0) {
                        final ChatEntity entity = new ChatEntity();
                        String content = "";
                        // mtype can only be 4100 or 4101 here, so content is never left empty.
                        if (mtype == 4100)
                            content = " 被管理员移除直播间";

                        else if (mtype == 4101)
                            content = " 被管理员禁言";

                        entity.setMsgContent(content);
                        entity.setNickname(UserSession.getNickname());
                        entity.setUsernum(UserSession.getUserName());
                        entity.setUserid(UserSession.getUserid());
                        // The target's id and nickname go out as "l" and "n"; the admin's identity
                        // is written from UserSession by buildMessageJson.
                        entity.setPointid(userid);
                        entity.setPointnickname(userNickname);
                        entity.setType(mtype);
                        getInstance().sendChatEntity(mtype, entity, new SendMessageCallback() {
                            @Override
                            public void onSuccess(ChatEntity entity) {
                                Logger.log(TAG, "sendCustomRemoveMsg onSuccess");
                                // The success toast appears only after the room notice is sent,
                                // not when the server accepts the action.
                                ToastUtil.showToast(mtype == 4100 ? "移除成功" : "禁言成功");
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                            }
                        });

                    } else {
                        ToastUtil.showToast(data.getContent());
                    }

                }

                @Override
                public void onFail(int errno, String errmsg) {
                    // Only errno -2 surfaces its message; other transport failures are silent.
                    if (errno == -2) {
                        ToastUtil.showToast(errmsg);
                    }
                }
            });

        } else {
            // No user number is set on this branch, so buildMessageJson sends an empty "t".
            final ChatEntity entity = new ChatEntity();
            /* 解除禁言	*/
            entity.setMsgContent(" 被管理员解除禁言");
            entity.setNickname(UserSession.getNickname());
            entity.setUserid(UserSession.getUserid());
            entity.setPointid(userid);
            entity.setPointnickname(userNickname);
            entity.setType(mtype);
            getInstance().sendChatEntity(mtype, entity, new SendMessageCallback() {
                @Override
                public void onSuccess(ChatEntity entity) {
                    Logger.log(TAG, "sendCustomRemoveMsg onSuccess");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                }
            });
        }


    }


    /* 管理员任命与解除 */
    /*
    * operateAdminType 为任命方式 1 代表任命 其他代表解除
     */
    public void operateAdmin(final int type, final String userid, final String userNickname, String uid, final String operateAdminType) {

        // The server call comes first; the admin-change event and room notice follow only when
        // errno is 0.
        LiveRoomMessageHelper.getInstance().sendLinkStopRequest(uid, userid, operateAdminType, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((ApiResponse) data);
            }

            public void handleResponse(ApiResponse data) {

                Logger.log(TAG, "operationAdmin onSuccess");

                if (data.getErrno() == 0) {

                    // Only the exact string "1" posts the appointed event; any other value,
                    // including null, posts the removal event.
                    if ("1".equals(operateAdminType)) {
                        EventBus.getDefault().post(new AdminChangeEvent(null, true));
                    } else {
                        EventBus.getDefault().post(new AdminChangeEvent(null, false));
                    }

                    // The notice carries empty content and the target's id and nickname; receivers
                    // tell appoint from remove by the type passed in.
                    final ChatEntity entity = new ChatEntity();
                    entity.setMsgContent("");
                    entity.setNickname(UserSession.getNickname());
                    entity.setUserid(UserSession.getUserid());
                    entity.setPointid(userid);
                    entity.setPointnickname(userNickname);
                    entity.setType(type);

                    getInstance().sendChatEntity(type, entity, new SendMessageCallback() {
                        @Override
                        public void onSuccess(ChatEntity entity) {
                            Logger.log(TAG, "sendCustomRemoveMsg onSuccess");
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                        }
                    });

                } else {
                    ToastUtil.showToast(data.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                Logger.log(TAG, "operationAdmin onFail");
            }
        });

    }

    /* 坐骑上下座 */
    public void sendMountCommand(final int messageType, final String userid, final String userLevel, final String guard, final String first,
                                 final String nick, final String userNum, final String fansMedalName, final String fansMedalLevel, final String mount_url, final String mounts_name) {
        // Builds an empty-content entity from the caller's user fields. Because buildMessageJson
        // writes sender identity from UserSession, "g", "h" and "i" still describe the current
        // user.
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent("");
        entity.setUserid(userid);
        entity.setUser_level(userLevel);
        entity.setNickname(nick);
        entity.setUsernum(userNum);
        entity.setGuard_id(guard);
        entity.setFirst_punch(first);
        entity.setFans_medal_name(fansMedalName);
        entity.setFans_medal_level(fansMedalLevel);
        // Empty mount values are left unset; buildMessageJson would skip them anyway.
        if (!TextUtils.isEmpty(mounts_name))
        entity.setMounts_name(mounts_name);
        if (!TextUtils.isEmpty(mount_url))
            entity.setMount_url(mount_url);
        entity.setType(messageType);
        getInstance().sendChatEntity(messageType, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendGroupCmdCommon onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);

            }
        });
    }

    /* 发送群组命令消息 */
    public void sendGroupCommand(final int messageType, final String userid, final String userLevel, final String nick,final String userNum,final String guard) {
        // Sends a bare command entity with empty content under the given type; only "o" and "m"
        // come from the caller's guard and level, while identity keys come from UserSession.
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent("");
        entity.setUserid(userid);
        entity.setUser_level(userLevel);
        entity.setNickname(nick);
        entity.setUsernum(userNum);
        entity.setGuard_id(guard);
                 entity.setType(messageType);
        getInstance().sendChatEntity(messageType, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendGroupCmdCommon onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
        });
    }


    /* 发红包通知 */
    public void sendRedEnvelopeMessage(final int messageType, final String guard,final String fansMedalName,final String fansMedalLevel) {
        String name = "";
        if (!TextUtils.isEmpty(UserSession.getNickname())) {
            name = UserSession.getNickname();
        } else {
            name = UserSession.getUserName();
        }

        final String content = "在直播间发了一个红包";
        // An empty guard id is sent as "0" rather than omitted.
        String guardID = TextUtils.isEmpty(guard)?"0":guard;
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent(content);
        entity.setUserid(UserSession.getUserid());
        entity.setNickname(UserSession.getNickname());
        entity.setUsernum(UserSession.getUserName());
        entity.setUser_level(UserSession.getLevel());
        entity.setGuard_id(guardID);
        // Empty mention fields make buildMessageJson skip "l" and "n".
        entity.setPointid("");
        entity.setPointnickname("");
        entity.setType(messageType);
        entity.setFans_medal_name(fansMedalName);
        entity.setFans_medal_level(fansMedalLevel);

        // 发送消息
        getInstance().sendChatEntity(messageType, entity, new SendMessageCallback() {

            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendEnvelopes onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
        });
    }

    /* 发送警告提示框消息 */
    public void sendWarningMessage(final int messageType, final ChatEntity.WarningMsgBean warningMsg) {
        // The entity has only a type and the warning, so it takes the text branch and the warning
        // goes out under "cc".
        final ChatEntity entity = new ChatEntity();
        entity.setType(messageType);
        entity.setWarningMsg(warningMsg);
        getInstance().sendChatEntity(messageType, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendGroupCmdCommon showWarnindDialog onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
        });
    }

    //直播间关闭消息
    public void sendLiveCloseMessage(final int messageType,final String isClose,String closeLiveroom) {
        // Sends the close flags as "c_is" and "c_room" when non-empty, then reports the outcome on
        // the EventBus.
        final ChatEntity entity = new ChatEntity();
        entity.setType(messageType);
        entity.setIs_close(isClose);
        entity.setClose_liveroom(closeLiveroom);
        getInstance().sendChatEntity(messageType, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendGroupCmdCommon showWarnindDialog onSuccess");
                // "1" is posted on a successful send and "0" on a failed one, so subscribers learn
                // the result of the broadcast itself.
                EventBus.getDefault().post(new ShowWarningEvent("1"));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                EventBus.getDefault().post(new ShowWarningEvent("0"));
            }
        });
    }

    /* 送礼物 */
    public void sendGiftMessage(String pointedUserID, String pointedNickname, final ChatEntity.GiftdataBean giftdata, String guard,final String fansMedalName,final String fansMedalLevel, int giftType) {

        /* giftType 大于0时使用4115类型；为-1时不加入本地消息列表 */
        int commonType = 4103;
        // Example: giftType 0 gives an entity of type 200 sent as 4103 on the big-room channel;
        // giftType 2 gives type 4115 for both.
        int customType = 200;
        if (giftType > 0) {
            customType = 4115;
            commonType = 4115;
        }

        String content = "";
        final ChatEntity entity = new ChatEntity();
        entity.setMsgContent(content);
        entity.setNickname(UserSession.getNickname());
        entity.setUsernum(UserSession.getUserName());
        entity.setUserid(UserSession.getUserid());
        entity.setGiftdata(giftdata);
        entity.setPointid(pointedUserID);
        entity.setPointnickname(pointedNickname);
        entity.setType(customType);
        entity.setUser_level(UserSession.getLevel());
        entity.setGuard_id(guard);
        entity.setFans_medal_name(fansMedalName);
        entity.setFans_medal_level(fansMedalLevel);

        // Only giftType -1 skips the local list; the gift is broadcast in every case.
        if (giftType != -1)
            LiveRoomMessageHelper.getInstance().addChatMessage(entity);

        // commonType picks the channel in sendChatEntity, while the entity's own type is what goes
        // into "k".
        getInstance().sendChatEntity(commonType, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendCustomGiftMsg onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
        });

    }

    /* sendEnvelopes
    * 参数 envelopesid	红包ID */
    public void sendEnvelopesMessage(final String envelopesid) {
        // Only the envelope id is set, so the payload is the single key "w".
        final ChatEntity entity = new ChatEntity();
        entity.setEnvelopes_id(envelopesid);
        // Always uses message type 4111. On failure, errMsg is toasted without the "0" check that
        // sendCommonMessage applies.
        getInstance().sendEnvelopes(4111, entity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Logger.log(TAG, "sendCommonMsg onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.log(TAG, "sendCommonMsg failed errCode|" + errCode + "|errMsg|" + errMsg);
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * Goes through the user-count threshold like ordinary chat; buildEnvelopesJson replaces
     * buildMessageJson, so no sender identity is included.
     */
    public void sendEnvelopes(int messageType, ChatEntity entity, SendMessageCallback callback) {
        String msgcontentJosn = "";
        msgcontentJosn = buildEnvelopesJson(entity);
        sendRoomMessage(messageType, msgcontentJosn, entity, callback);
    }

    /**
     * Returns "" if the put fails, and that empty text is what gets sent.
     */
    private String buildEnvelopesJson(ChatEntity entity) {
        String msgcontentJosn = "";

        try {
            JSONObject msgcontent = new JSONObject();
            msgcontent.put("w", entity.getEnvelopes_id());
            msgcontentJosn = msgcontent.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgcontentJosn;
    }


    /**
     * The prefix waits for the next uploadRoomMessage that runs while a live room is set; only
     * that one upload is affected.
     */
    public void setStripPrefix(String s) {
        filterString = s;
    }

}
