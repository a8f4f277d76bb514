package unnamed;

import com.mm.michat.chat.entity.TextChatMessage;

/**
 * A short text sent to the peer from a call screen (quick reply to an incoming call, or the
 * call id when rejecting); att marks it as sent from a call (1).
 */
public class CallSignalMessage extends TextChatMessage {

    public CallSignalMessage(String text, int att) {
        super(text);
        setAtt(att);
    }
}
