/*
 * Room event callbacks; LiveRoomManager's create, quit and disconnect paths call the first three
 * methods.
 */
package unnamed;

import com.tencent.ilivesdk.data.ILivePushRes;

public interface RoomEventListener {

    void onEnterRoomComplete(int id_status, boolean succ, long roomid);

    void onRoomDisconnect(int errCode, String errMsg);

    void onQuitRoomComplete(int id_status, boolean succ);

    void onPushStreamSucc(ILivePushRes pushRes);

    void onStopStreamSucc();
}
