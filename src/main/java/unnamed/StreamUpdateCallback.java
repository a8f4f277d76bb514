/*
 * Delivers a stream update entity, or an error id, code and message.
 */
package unnamed;

import com.mm.michat.zego.model.StreamUpdateEntity;

public interface StreamUpdateCallback {
    void onStreamUpdate(StreamUpdateEntity streamUpdateEntity);
    void onError(String errId, int errorCode, String errorMessage);
}
