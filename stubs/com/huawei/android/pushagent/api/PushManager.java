// Stand-in for Huawei Push 2.x PushManager: asks the push service for a token; the host has no Huawei push service, so no token is ever delivered.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    private static boolean tokenRequested;

    /** Records the request; the service that would answer through PushEventReceiver.onToken does not exist here. */
    public static void requestToken(Context context) {
        tokenRequested = context != null;
    }

    public static boolean isTokenRequested() {
        return tokenRequested;
    }
}
