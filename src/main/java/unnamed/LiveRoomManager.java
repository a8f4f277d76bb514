/*
 * Creates and leaves a live room through the Tencent live SDK and reports room state to the app's
 * server, forwarding SDK results to one RoomEventListener. startCreateRoom generates a room id
 * into LiveConstants.liveTakeTwoRoomId, asks the SDK to create that room and reports the outcome
 * through onEnterRoomComplete; the SDK's immediate return code is then checked by
 * checkEnterRoomResult. handleRoomExit tells the server the room is no longer valid and then quits
 * the SDK room, with both outcomes of the quit callback reported as onQuitRoomComplete.
 * LiveConstants.isCreatingRoom is the shared flag that blocks overlapping creates; it is set
 * before the SDK call and cleared by either create callback or by handleRoomExit.
 */
package unnamed;

import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.MySelfInfo;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

public class LiveRoomManager implements ILiveRoomOption.onRoomDisconnectListener {

    private final String TAG = getClass().getSimpleName();

    public static LiveRoomManager instance = null;

    /**
     * One listener at a time; setListener replaces it, and every callback checks it for null, so
     * events arriving before it is set are dropped.
     */
    private RoomEventListener listener;


    /**
     * The outer null test skips locking once the instance exists, and the inner test under the
     * class lock stops two threads from both constructing it.
     */
    public static LiveRoomManager getInstance(){
        if (null == instance) {
            synchronized (LiveRoomManager.class) {
                if (null == instance) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    public LiveRoomManager() {
    }

    public void setListener(RoomEventListener listener) {
        this.listener = listener;
    }

    // 视频质量参数
    final String[] videoQualities = new String[] {
            "FHD2",
            "FHD",
            "FSD2",
            "FSD",
            "FLD2",
            "FLD", };

    /**
     * Entry point for starting a room as host; any exception thrown while building options or
     * calling the SDK is logged here instead of reaching the caller.
     */
    public void startCreateRoom() {
        try {
            createRoom2();
        } catch (Exception error) {
            Logger.logError("startCreateRoom--error= " + error.getMessage());

            error.printStackTrace();
        }
    }

    /**
     * 方法：开始创建房间
     * 说明：作为主播发起直播创建房间
     */
    private synchronized void createRoom2() {
        // 发起创建房间
        if (LiveConstants.isCreatingRoom) {
            // A create is already in flight, so this call returns without touching the room id;
            // the method is synchronized, so two callers cannot both pass the check before the
            // flag is set.
            Logger.log(TAG, "正在创建room");
            FileLogger.writeDebugLog(TAG, "正在创建room");
            return;
        } else {
            LiveConstants.isCreatingRoom = true;
        }

        // A fresh id is generated from the user id for every create and stored in the shared
        // static, which the callbacks, the server reports and reportEntryRoom's comparison all
        // read later.
        LiveConstants.liveTakeTwoRoomId = AppConfigManager.getInstance().generateRoomId(UserSession.getUserid());

        // The option registers this object as the disconnect listener, which is how
        // onRoomDisconnect below gets called, and controlRole takes videoQualities[5], the last
        // entry, "FLD".
        ILVLiveRoomOption option = new ILVLiveRoomOption(
                        UserSession.getUserid())
                        .autoCamera(true)
                        .cameraId(0)
                        .autoMic(false)
                        .autoSpeaker(false)
                        .enableHwEnc(false)
                        .enableHwDec(false)
                        .autoFocus(false)
                        .imsupport(false)
                        .highAudioQuality(false)
                        .roomDisconnectListener(this)
                        .videoMode(0)
                        .controlRole(videoQualities[Integer.valueOf(5)])
                        .autoRender(true)
                        .videoRecvMode(1);
        // createRoom returns a code at once and reports the final outcome later through the
        // callback; both callback branches clear isCreatingRoom so the next startCreateRoom is not
        // blocked.
        int createResult = ILVLiveManager.getInstance().createRoom(
                LiveConstants.liveTakeTwoRoomId, option, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        LiveConstants.isCreatingRoom = false;
                        Logger.log(TAG, "ILVB-SXB|startEnterRoom->create room sucess");
                        FileLogger.writeLogIfEnabled(TAG,"createRoom sucess room id = "+ LiveConstants.liveTakeTwoRoomId);
                        if (listener != null) {
                            listener.onEnterRoomComplete(0, true, LiveConstants.liveTakeTwoRoomId);
                        }

                    }

                    @Override
                    public void onError(String module, int errCode,
                                        String errMsg) {
                        LiveConstants.isCreatingRoom = false;
                        Logger.log(TAG, "ILVB-SXB|createRoom->create room failed:"
                                + module + "|" + errCode + "|" + errMsg);
                        FileLogger.writeLogIfEnabled(TAG,"createRoom failed = "+ LiveConstants.liveTakeTwoRoomId);
                        if (listener != null) {
                            // Failure passes the SDK error code in the first slot, so listeners
                            // see 0 on success and errCode here; the error is also sent to
                            // ErrorReporter.
                            listener.onEnterRoomComplete(errCode, false, LiveConstants.liveTakeTwoRoomId);
                        }
                        ErrorReporter.getInstance().reportError(String.valueOf(errCode), errMsg, module);
                    }
                });


        checkEnterRoomResult(createResult);
    }


    /**
     * 检查创建房间的返回值
     */
    private void checkEnterRoomResult(int ret) {
        Logger.logDebug(TAG, new Object[]{"ILVB-Suixinbo|checkEnterReturn->enter room failed:" + ret});
        // On 0 nothing happens; 8010 quits the SDK room through ILiveRoomManager and lets
        // quitRoomCallback notify the listener; any other code calls onQuitRoomComplete directly
        // without a quit call.
        switch (ret) {
            case 0:
                break;

            case 8010:
                ILiveRoomManager.getInstance().quitRoom(quitRoomCallback);

                break;

            default:

                if (listener != null) {
                    listener.onQuitRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
                }
                break;
        }
    }

    /**
     * Shared by both quit paths; success and error alike report onQuitRoomComplete with succ true,
     * so the listener treats a failed quit as finished and only the log shows the difference.
     */
    ILiveCallBack quitRoomCallback =new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
            Logger.log(TAG, "onQuitRoomCallBack--onSuccess");

            if (listener != null) {
                listener.onQuitRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            Logger.log(TAG, "onQuitRoomCallBack--onError--module= " + module + "--errCode= " + errCode + "--errMsg= " + errMsg);

            if (listener != null) {
                listener.onQuitRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        }
    };

    /**
     * 处理退出房间
     * @param isNeed 是否需要调退出接口
     */
    public void  handleRoomExit(String errMsg,boolean isNeed){

        try {
            // Clearing the flag first lets a new create start even if a create callback never
            // arrived.
            LiveConstants.isCreatingRoom = false;
            Log.i(TAG,"isNeed ="+isNeed);
            // When the server must be told, an empty errMsg picks the plain invalid-room report
            // and a non-empty one picks the call variant that forwards errMsg.
            if (isNeed){
                if(StringUtils4.isEmpty(errMsg)){
                    reportRoomInvalid();
                }else{
                    reportCallRoomInvalid(errMsg);
                }
            }

            // The SDK quit runs only if a room is entered and MiChatApplication.unreadCountA is 0.
            if (isEnterRoom() && MiChatApplication.unreadCountA ==0) {

            quitRoomSafely();


            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }


    /**
     * 方法：安全的发起退出房间操作
     */
    public void quitRoomSafely() {
        try {

            quitLiveRoom();


        } catch (Exception error) {
            FileLogger.writeLogIfEnabled("ILiveRoomTakeTwoHelper","error" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * 退出房间
     */


    private void quitLiveRoom() {
        // Uses ILVLiveManager's quitRoom here, while checkEnterRoomResult quits through
        // ILiveRoomManager; both report through quitRoomCallback. An exception is only logged, so
        // the listener then gets no onQuitRoomComplete.
        try {
            Logger.log(TAG, "quitLiveRoom");

            // 退出房间
            ILVLiveManager.getInstance().quitRoom(quitRoomCallback);
        } catch (Exception error) {
            Logger.log(TAG, "quitLiveRoom-error= " + error.getMessage());
            FileLogger.writeDebugLog(TAG,"quitLiveRoom exception= " + error.getMessage());
        }
    }



    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        Logger.log(TAG,"onRoomDisconnect errcode = " + errCode + "----errMsg = " +errMsg );
        if (listener != null) {
            listener.onRoomDisconnect(errCode, errMsg);
        }
    }

    public boolean isEnterRoom() {
        return ILiveRoomManager.getInstance().isEnterRoom();
    }

    public void reportEntryRoom(String url, final long roomId, final RoomJoinCallback callback) {
        // The url goes through ByteUtils.toBytes and back into a String with the platform default
        // charset before being reported with action "add" and the room id as text.
        byte[] bytes = ByteUtils.toBytes(url);
        String p = new String(bytes);
        LiveRoomApi2.getInstance().reportPushUrl("add", UserSession.getUserid(), p, roomId + "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String ok) {
                showToast("开启坐等成功");
                FileLogger.writeLogIfEnabled(TAG,"reportEntryRoom  onSuccess liveTakeTwoRoomId =  "+ LiveConstants.liveTakeTwoRoomId +"|roomId =" +roomId );
                // A mismatch between the reported id and the current liveTakeTwoRoomId is only
                // logged; the caller still gets onJoinSuccess(0).
                if (roomId!= LiveConstants.liveTakeTwoRoomId ) {
                    FileLogger.writeDebugLog(TAG,"find problem " +roomId);
                }
                if (callback != null) {
                    callback.onJoinSuccess(0);
                }

            }

            @Override
            public void onFail(int error, String message) {
                Logger.log(TAG, "接入房间后上报服务器房间号失败 message  = " + message + " code = " + error);
                FileLogger.writeLogIfEnabled(TAG,"reportEntryRoom onFail接入房间后上报服务器房间号失败 message  = " + message + " code = " + error);
                if (callback != null) {
                    callback.onJoinFail(error, message);
                }
            }
        });
    }

    public void reportRoomInvalid() {

        // Sends action "pop" for the current liveTakeTwoRoomId; the success toast is suppressed
        // when LiveConstants.skipExitToast is set, but a failure toast always shows.
        LiveRoomApi2.getInstance().checkRoomStatus("pop", UserSession.getUserid(), LiveConstants.liveTakeTwoRoomId + "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String ok) {
                Logger.log(TAG, "上报房间失效接口成功 ok = " + ok);
                if(!LiveConstants.skipExitToast)
                    showToast("退出坐等成功");
            }

            @Override
            public void onFail(int error, String message) {
                showToast(message + " error: " + error);
                Logger.log(TAG, "上报房间失效接口失败 message  = " + message + " code = " + error);
            }
        });
    }


    /**
     * 接电话上报房间失效接口
     */
    public void reportCallRoomInvalid(String errMsg) {
        // Same as reportRoomInvalid but through requestVideoChat with errMsg added, used by
        // handleRoomExit when errMsg is not empty.
        LiveRoomApi2.getInstance().requestVideoChat("pop", UserSession.getUserid(), LiveConstants.liveTakeTwoRoomId + "",errMsg, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String ok) {

                Logger.log(TAG, "接电话上报房间失效接口成功 ok = " + ok);
                if(!LiveConstants.skipExitToast)
                    showToast("退出坐等成功");
            }

            @Override
            public void onFail(int error, String message) {
                showToast(message + " error: " + error);
                Logger.log(TAG, "接电话上报房间失效接口失败 message  = " + message + " code = " + error);
            }
        });
    }

    // 显示提示
    private void showToast(String message) {
        ToastUtil.show(message);
    }


}
