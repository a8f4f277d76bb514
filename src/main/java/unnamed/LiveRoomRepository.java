package unnamed;

import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Blocking front of the live room calls, for the background helpers (LiveListViewHelper,
 * LinkSignHelper). Each call waits on a LiveRoomApi request, so it must run off the main thread.
 */
public class LiveRoomRepository {

    private static final String TAG = "LiveRoomRepository";
    private static final long TIMEOUT_SECONDS = 15;
    private static volatile LiveRoomRepository instance;

    /** One page of rooms. */
    public static class RoomListResult {
        public List<LiveListInfo> rooms = new ArrayList<LiveListInfo>();
        /** 1 when the server said there is no more to load. */
        public int isEmpty;

        public List<LiveListInfo> getRooms() {
            return rooms;
        }
    }

    private volatile int totalCount;

    public static LiveRoomRepository getInstance() {
        if (instance == null) {
            synchronized (LiveRoomRepository.class) {
                if (instance == null) {
                    instance = new LiveRoomRepository();
                }
            }
        }
        return instance;
    }

    /** Number of rooms of the last successful fetchRooms. */
    public int getTotalCount() {
        return totalCount;
    }

    /** Loads the full room list; null on failure or time-out. */
    public RoomListResult fetchRooms() {
        final CountDownLatch latch = new CountDownLatch(1);
        final RoomListResult[] out = new RoomListResult[1];
        LiveListReqParam param = new LiveListReqParam();
        LiveRoomApi.getInstance().getLiveListAll(param, new ResponseCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                RoomListResult result = new RoomListResult();
                if (data != null) {
                    if (data.alldataList != null) {
                        result.rooms.addAll(data.alldataList);
                    }
                    result.isEmpty = data.is_empty;
                }
                out[0] = result;
                latch.countDown();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.log(TAG, "fetchRooms failed " + errorCode + " " + errorMsg);
                latch.countDown();
            }
        });
        await(latch);
        if (out[0] != null) {
            totalCount = out[0].rooms.size();
        }
        return out[0];
    }

    /**
     * The link sign for a user in a room. This build has no sign request on the server side
     * (ApiUrls has none), so there is nothing to fetch: returns null, which LinkSignHelper passes
     * to its listener as "no sign".
     */
    public String fetchSign(String roomId, String userId) {
        Logger.log(TAG, "fetchSign: no sign service, room=" + roomId + " user=" + userId);
        return null;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
