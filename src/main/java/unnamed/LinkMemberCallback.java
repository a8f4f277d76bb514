/*
 * Reports either link member details or an error id, code and message.
 */
package unnamed;

import com.mm.michat.zego.model.LinkMemberInfo;

public interface LinkMemberCallback {
    void onMemberInfo(LinkMemberInfo linkMemberInfo);
    void onError(String errId, int errorCode, String errorMessage);
}
