// Stand-in for Mob's MobSDK: keeps the app key and context and the user's privacy-policy answer.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static String appKey;
    private static String appSecret;
    private static Boolean policyGranted;

    public static void init(Context ctx, String key, String secret) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appKey;
    }

    /** Records whether the user accepted the privacy policy; the callback, if any, is told it was taken. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static Boolean isPolicyGranted() {
        return policyGranted;
    }
}
