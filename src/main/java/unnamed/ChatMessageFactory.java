package unnamed;

import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.MediaChatMessage;
import com.mm.michat.chat.entity.TextChatMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * Builds the chat message for one element of a received (or sent) IM message: text, media or
 * custom. A custom element's JSON (its data, else its desc) becomes the message desc, which the
 * dispatcher reads to route it by its filter code.
 */
public class ChatMessageFactory {

    /**
     * The message for element index of message, or null when there is no such element or its
     * type is not shown in chat.
     */
    public static ChatMessage createMessage(TIMMessage message, int index) {
        if (message == null || message.getElementCount() <= index) {
            return null;
        }
        TIMElem elem = message.getElement(index);
        if (elem == null || elem.getType() == null) {
            return null;
        }
        switch (elem.getType()) {
            case Text:
            case Face:
                return new TextChatMessage(message, index);
            case Image:
            case Sound:
            case Video:
            case File:
                return new MediaChatMessage(message, index);
            case Custom:
                CustomMessage customMessage = new CustomMessage(message);
                customMessage.setDesc(getCustomContent(message, index));
                return customMessage;
            default:
                return null;
        }
    }

    /** The JSON text of a custom element: its data when set, else its desc. */
    public static String getCustomContent(TIMMessage message, int index) {
        if (message == null || message.getElementCount() <= index) {
            return "";
        }
        TIMElem elem = message.getElement(index);
        if (elem instanceof TIMCustomElem) {
            TIMCustomElem customElem = (TIMCustomElem) elem;
            byte[] data = customElem.getData();
            if (data != null && data.length > 0) {
                return new String(data);
            }
            return customElem.getDesc() == null ? "" : customElem.getDesc();
        }
        return "";
    }

    /**
     * The filter code of a custom message (UserAction, or the code its "Ext" names); -1 when the
     * first element is not custom or carries no code.
     */
    public static int getFilterCode(TIMMessage message) {
        if (message == null || message.getElementCount() == 0 || message.getElement(0).getType() != TIMElemType.Custom) {
            return -1;
        }
        return ChatMessageParser.getUserActionType(getCustomContent(message, 0));
    }

    /** Whether message is a TRTC call signal (its custom element's ext is "CallNotification_TRTC"). */
    public static boolean isTrtcCallMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0 || !(message.getElement(0) instanceof TIMCustomElem)) {
            return false;
        }
        byte[] ext = ((TIMCustomElem) message.getElement(0)).getExt();
        return ext != null && "CallNotification_TRTC".equals(new String(ext));
    }

    /** The call signalling fields of a call custom message (129-136), or null. */
    public static CallMessageType parseCallInfo(TIMMessage message) {
        String content = getCustomContent(message, 0);
        if (StringUtils4.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(content);
            CallMessageType type = new CallMessageType();
            type.AVRoomID = object.optInt("AVRoomID", 0);
            type.Sender = object.optString("Sender", message.getSender());
            type.CallType = object.optInt("CallType", 0);
            type.UserAction = object.optInt("UserAction", 0);
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
