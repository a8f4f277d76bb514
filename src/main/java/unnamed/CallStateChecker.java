package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * Which phase the one-to-one call is in (CallPeerHolder.callState), used to decide whether an
 * incoming call that could not be shown is kept for later. A call screen being up
 * (MiChatApplication.unreadCountA, the call status: 1 video, 2 voice) counts as in call.
 */
public class CallStateChecker {

    public static boolean isInCallState() {
        return CallPeerHolder.callState == CallPeerHolder.STATE_IN_CALL || MiChatApplication.unreadCountA != 0;
    }

    public static boolean isRingingState() {
        return CallPeerHolder.callState == CallPeerHolder.STATE_RINGING;
    }

    public static boolean isConnectingState() {
        return CallPeerHolder.callState == CallPeerHolder.STATE_CONNECTING;
    }

    public static boolean isIncomingState() {
        return CallPeerHolder.callState == CallPeerHolder.STATE_INCOMING;
    }
}
