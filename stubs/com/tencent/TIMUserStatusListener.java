// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): account status listener (kicked out, ticket expired).
package com.tencent;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
