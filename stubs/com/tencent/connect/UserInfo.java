// Stand-in for QQ Connect UserInfo: reading the QQ profile needs a signed-in token, which the host can never get, so the answer is "not logged in".
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(Constants.ERROR_NOT_LOGGED_IN, "not logged in", null));
                } else {
                    listener.onError(new UiError(-1, "QQ service unavailable", null));
                }
            }
        });
    }
}
