// Stand-in for Tencent iLive live SDK: creates/joins/quits a live room through ILiveRoomManager and binds its video view.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {

    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public int setAvVideoView(AVRootView view) {
        return ILiveRoomManager.getInstance().initAvRootView(view);
    }

    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, true, callBack);
    }

    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, false, callBack);
    }

    public int quitRoom(ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().quitRoom(callBack);
    }
}
