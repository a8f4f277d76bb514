package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Asks screens holding the camera or a live room to release it (a call starts, the app goes to background, a forced close...). reason names the peer or cause, may be null.
 */
public class CloseEvent {

    public final String reason;
    public final LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type;

    public CloseEvent(String reason, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type) {
        this.reason = reason;
        this.type = type;
    }
}
