package unnamed;

import com.mm.michat.trtc.model.CallModel;

import java.util.List;
import java.util.Map;

/**
 * Events of the TRTC voice call engine (TrtcAudioCall). Every method has an empty default, so a
 * listener overrides only the events it handles.
 */
public interface AudioCallListener {

    default void onError(int code, String msg) {
    }

    default void onInvited(String inviter, List<String> inviteList, boolean isGroupCall, int callType, CallModel model) {
    }

    default void onInviteeListUpdate(List<String> userInList) {
    }

    default void onUserEnter(String userId) {
    }

    default void onUserLeave(String userId) {
    }

    default void onReject(String userId) {
    }

    default void onNoResponse(String userId) {
    }

    default void onLineBusy(String userId) {
    }

    default void onCallingCancel() {
    }

    default void onCallingTimeout() {
    }

    default void onCallEnd() {
    }

    default void onUserAudioAvailable(String userId, boolean isAvailable) {
    }

    default void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }
}
