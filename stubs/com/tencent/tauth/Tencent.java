// Stand-in for QQ Connect (tauth) Tencent: sign-in and share go through the QQ app, which the host does not have: they answer "QQ not installed" when it is missing and "cancelled" otherwise (nobody completes the QQ screen).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

public class Tencent {

    private static Tencent instance;
    private static IUiListener pendingListener;

    private final Context context;
    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !String.valueOf(appId).equals(String.valueOf(instance.token.getAppId()))) {
            instance = new Tencent(appId, context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getAppId() {
        return token.getAppId();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public boolean isQQInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo(Constants.PACKAGE_QQ, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Starts QQ sign-in; returns 0 when it was started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        return startQqScreen(activity, listener);
    }

    public void logout(Context ctx) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        startQqScreen(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        startQqScreen(activity, listener);
    }

    private int startQqScreen(Activity activity, final IUiListener listener) {
        if (activity == null || !isQQInstalled(activity)) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new UiError(Constants.ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
                    }
                });
            }
            return Constants.ERROR_QQ_NOT_INSTALLED;
        }
        pendingListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                IUiListener l = pendingListener;
                pendingListener = null;
                if (l != null) {
                    l.onCancel();
                }
            }
        });
        return 0;
    }

    /** Hands a QQ screen's result to the listener; true when the request code is one of QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE
                && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        handleResultData(data, listener);
        return true;
    }

    /** No QQ screen ever returns data here, so the answer is always cancelled. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
