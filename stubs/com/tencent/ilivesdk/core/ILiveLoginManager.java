// Stand-in for Tencent iLive SDK login: logs in through the IM stand-in (TIMManager) and reports to the callback and event handlers.
package com.tencent.ilivesdk.core;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

public class ILiveLoginManager {

    /** Told when the account is taken offline (logged in elsewhere, ticket expired). */
    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private String myUserId = "";
    private TILVBStatusListener statusListener;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        statusListener = listener;
    }

    public TILVBStatusListener getUserStatusListener() {
        return statusListener;
    }

    public synchronized String getMyUserId() {
        return myUserId;
    }

    public boolean isLogin() {
        return getMyUserId().length() > 0;
    }

    public int iLiveLogin(final String id, String userSig, final ILiveCallBack callBack) {
        TIMManager.getInstance().login(id, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers()) {
                    h.onLoginFailed(id, ILiveConstants.MODULE_LOGIN, code, desc);
                }
                if (callBack != null) {
                    callBack.onError(ILiveConstants.MODULE_LOGIN, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                synchronized (ILiveLoginManager.this) {
                    myUserId = id;
                }
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers()) {
                    h.onLoginSuccess(id);
                }
                if (callBack != null) {
                    callBack.onSuccess(id);
                }
            }
        });
        return ILiveConstants.NO_ERR;
    }

    /** Leaves any room, then logs out of IM. */
    public int iLiveLogout(final ILiveCallBack callBack) {
        final String id = getMyUserId();
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveRoomManager.getInstance().quitRoom(null);
        }
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(ILiveConstants.MODULE_LOGIN, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                synchronized (ILiveLoginManager.this) {
                    myUserId = "";
                }
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers()) {
                    h.onLogoutSuccess(id);
                }
                if (callBack != null) {
                    callBack.onSuccess(id);
                }
            }
        });
        return ILiveConstants.NO_ERR;
    }

    /** The account was taken offline by the service: the login is dropped and the listener told. */
    public void forceOffline(final int error, final String message) {
        synchronized (this) {
            myUserId = "";
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onForceOffline(error, message);
                }
            }
        });
    }
}
