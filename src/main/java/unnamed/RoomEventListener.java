package unnamed;

import com.tencent.ilivesdk.data.ILivePushRes;

public interface RoomEventListener {

    void onPrepared();

    void onRoomExit(int status, boolean fromMyMobile);

    void onLivePushResult(ILivePushRes res);

    /**
     * Result is 0 with true on success, or the SDK code with false.
     */
    void onCreateRoomResult(int result, boolean fromMyMobile, long roomId);

    void onRoomDisconnect(int errCode, String errMsg);
}
