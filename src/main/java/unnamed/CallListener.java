package unnamed;

import com.mm.michat.trtc.model.CallModel;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events of the TRTC video call engine (TrtcCallImpl): invitations, the peer entering, leaving,
 * rejecting, not answering or being busy, the call being cancelled, timing out or ending, media
 * availability, voice volume and network quality. Every method has an empty default, so a
 * listener overrides only the events it handles.
 */
public interface CallListener {

    default void onError(int errCode, String errMsg) {
    }

    default void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model) {
    }

    default void onInviteeListUpdate(List<String> userIdList) {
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

    default void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
    }

    default void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
    }

    default void onVolumeUpdate(Map<String, Integer> volumeMap) {
    }

    default void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }
}
