package unnamed;

import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;

/**
 * Asks the room to mute (ban from speaking) a member.
 */
public class LiveNoSpeakEvent {

    public LiveNoSpeakAndRemoveInfo member;

    public LiveNoSpeakEvent(LiveNoSpeakAndRemoveInfo member) {
        this.member = member;
    }
}
