// Stand-in for Tencent iLive SDK: event hooks the SDK calls on login and room changes; subclasses override what they need.
package com.tencent.ilivesdk.listener;

public class ILiveEventHandler {

    public void onLoginSuccess(String userId) {
    }

    public void onLoginFailed(String userId, String module, int errCode, String errMsg) {
    }

    public void onLogoutSuccess(String userId) {
    }

    public void onCreateRoomSuccess(int roomId, String groupId) {
    }

    public void onJoinRoomSuccess(int roomId, String groupId) {
    }

    public void onQuitRoomSuccess(int roomId, String groupId) {
    }

    public void onRoomDisconnect(int roomId, String groupId, String module, int errCode, String errMsg) {
    }
}
