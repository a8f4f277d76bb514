package unnamed;

import com.tencent.ilivesdk.listener.ILiveEventHandler;

/**
 * The iLive SDK's event handler for the legacy call stack: logs login, room and disconnect
 * events and keeps whether the iLive login is up.
 */
public class LiveEventHandler extends ILiveEventHandler {

    private static final String TAG = "LiveEventHandler";
    private static LiveEventHandler instance;

    private boolean loggedIn = false;

    public static synchronized LiveEventHandler getInstance() {
        if (instance == null) {
            instance = new LiveEventHandler();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void onLoginSuccess(String userId) {
        loggedIn = true;
        FileLogger.writeLogIfEnabled(TAG, "iLive login success " + userId);
    }

    @Override
    public void onLoginFailed(String userId, String module, int errCode, String errMsg) {
        loggedIn = false;
        FileLogger.writeLogIfEnabled(TAG, "iLive login failed " + userId + " " + module + " " + errCode + " " + errMsg);
    }

    @Override
    public void onLogoutSuccess(String userId) {
        loggedIn = false;
        FileLogger.writeLogIfEnabled(TAG, "iLive logout " + userId);
    }

    @Override
    public void onJoinRoomSuccess(int roomId, String groupId) {
        FileLogger.writeLogIfEnabled(TAG, "iLive join room " + roomId);
    }

    @Override
    public void onQuitRoomSuccess(int roomId, String groupId) {
        FileLogger.writeLogIfEnabled(TAG, "iLive quit room " + roomId);
    }

    @Override
    public void onRoomDisconnect(int roomId, String groupId, String module, int errCode, String errMsg) {
        FileLogger.writeLogIfEnabled(TAG, "iLive room disconnect " + roomId + " " + errCode + " " + errMsg);
    }
}
