// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): connection state listener.
package com.tencent;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
