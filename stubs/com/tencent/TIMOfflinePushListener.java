// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): told of a message that arrives while the app is in the background.
package com.tencent;

public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}
