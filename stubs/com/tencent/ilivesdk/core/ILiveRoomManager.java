// Stand-in for Tencent iLive SDK room manager: enter/quit a room, camera and beauty state, the bound AVRootView; answers as the media server would.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.view.AVRootView;

public class ILiveRoomManager {

    public static final int CAMERA_FRONT = 0;
    public static final int CAMERA_BACK = 1;
    public static final int CAMERA_NONE = -1;

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private boolean inRoom;
    private int roomId;
    private String hostId = "";
    private ILiveRoomOption option;
    private AVRootView roomView;
    private int activeCameraId = CAMERA_NONE;
    private int curCameraId = CAMERA_FRONT;
    private boolean paused;
    private float beautyLevel;
    private float whiteLevel;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isEnterRoom() {
        return inRoom;
    }

    public synchronized int getRoomId() {
        return roomId;
    }

    public synchronized String getHostId() {
        return hostId;
    }

    public synchronized ILiveRoomOption getOption() {
        return option;
    }

    /**
     * Enters a room (creating it when create is true): the server accepts any room id above 0.
     * The camera opens when the option asks for it, and the callback gets the room id.
     */
    public int enterRoom(final int id, final ILiveRoomOption opt, final boolean create, final ILiveCallBack callBack) {
        if (!ILiveLoginManager.getInstance().isLogin()) {
            fail(callBack, ILiveConstants.ERR_NOT_LOGIN, "not logged in");
            return ILiveConstants.ERR_NOT_LOGIN;
        }
        if (id <= 0) {
            fail(callBack, ILiveConstants.ERR_INVALID_PARAM, "invalid room id " + id);
            return ILiveConstants.ERR_INVALID_PARAM;
        }
        synchronized (this) {
            if (inRoom && roomId != id) {
                fail(callBack, ILiveConstants.ERR_ALREADY_IN_ROOM, "already in room " + roomId);
                return ILiveConstants.ERR_ALREADY_IN_ROOM;
            }
            inRoom = true;
            roomId = id;
            option = opt;
            hostId = opt == null || opt.getHostId() == null ? "" : opt.getHostId();
        }
        if (opt != null && opt.isAutoCamera()) {
            enableCamera(opt.getCameraId(), true);
        }
        if (opt != null && ILiveSDK.getInstance().getAvAudioCtrl() != null) {
            ILiveSDK.getInstance().getAvAudioCtrl().enableMic(opt.isAutoMic());
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers()) {
                    if (create) {
                        h.onCreateRoomSuccess(id, String.valueOf(id));
                    } else {
                        h.onJoinRoomSuccess(id, String.valueOf(id));
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(id);
                }
            }
        });
        return ILiveConstants.NO_ERR;
    }

    public int quitRoom(final ILiveCallBack callBack) {
        final int left;
        synchronized (this) {
            if (!inRoom) {
                fail(callBack, ILiveConstants.ERR_NOT_IN_ROOM, "not in room");
                return ILiveConstants.ERR_NOT_IN_ROOM;
            }
            left = roomId;
            inRoom = false;
            roomId = 0;
            hostId = "";
            option = null;
            activeCameraId = CAMERA_NONE;
        }
        if (roomView != null) {
            roomView.clearUserView();
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers()) {
                    h.onQuitRoomSuccess(left, String.valueOf(left));
                }
                if (callBack != null) {
                    callBack.onSuccess(left);
                }
            }
        });
        return ILiveConstants.NO_ERR;
    }

    /** The connection to the room is lost: the room is left and the option's listener told. */
    public void onDisconnected(final int errCode, final String errMsg) {
        final ILiveRoomOption opt;
        final int left;
        synchronized (this) {
            opt = option;
            left = roomId;
            inRoom = false;
            roomId = 0;
            option = null;
            activeCameraId = CAMERA_NONE;
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers()) {
                    h.onRoomDisconnect(left, String.valueOf(left), ILiveConstants.MODULE_ROOM, errCode, errMsg);
                }
                if (opt != null && opt.getRoomDisconnectListener() != null) {
                    opt.getRoomDisconnectListener().onRoomDisconnect(errCode, errMsg);
                }
            }
        });
    }

    public int initAvRootView(AVRootView view) {
        if (view == null) {
            return ILiveConstants.ERR_INVALID_PARAM;
        }
        roomView = view;
        if (activeCameraId != CAMERA_NONE) {
            view.bindIdToView(ILiveLoginManager.getInstance().getMyUserId(), 1);
        }
        view.onRoomAttached();
        return ILiveConstants.NO_ERR;
    }

    public AVRootView getRoomView() {
        return roomView;
    }

    /** Opens (or closes) camera 0 (front) or 1 (back); the user's own tile follows. */
    public int enableCamera(int cameraId, boolean enable) {
        if (enable && cameraId != CAMERA_FRONT && cameraId != CAMERA_BACK) {
            return ILiveConstants.ERR_INVALID_PARAM;
        }
        String self = ILiveLoginManager.getInstance().getMyUserId();
        if (enable) {
            activeCameraId = cameraId;
            curCameraId = cameraId;
            if (roomView != null && self.length() > 0) {
                roomView.bindIdToView(self, 1);
            }
        } else {
            activeCameraId = CAMERA_NONE;
            if (roomView != null) {
                roomView.closeUserView(self);
            }
        }
        return ILiveConstants.NO_ERR;
    }

    public int getActiveCameraId() {
        return activeCameraId;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    public int switchCamera(int cameraId) {
        if (cameraId != CAMERA_FRONT && cameraId != CAMERA_BACK) {
            return ILiveConstants.ERR_INVALID_PARAM;
        }
        curCameraId = cameraId;
        if (activeCameraId != CAMERA_NONE) {
            activeCameraId = cameraId;
        }
        return ILiveConstants.NO_ERR;
    }

    public int enableBeauty(float level) {
        beautyLevel = level;
        return ILiveConstants.NO_ERR;
    }

    public int enableWhite(float level) {
        whiteLevel = level;
        return ILiveConstants.NO_ERR;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getWhiteLevel() {
        return whiteLevel;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Leaves any room and lets go of the view. */
    public void onDestory() {
        if (isEnterRoom()) {
            quitRoom(null);
        }
        roomView = null;
    }

    private void fail(final ILiveCallBack callBack, final int code, final String msg) {
        if (callBack == null) {
            return;
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ILiveConstants.MODULE_ROOM, code, msg);
            }
        });
    }
}
