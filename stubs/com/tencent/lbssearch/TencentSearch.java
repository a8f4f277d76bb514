// Stand-in for Tencent LBS search: the place-search web service cannot be reached from the host, so every request fails (on the main thread) with "service unavailable"; a null or empty request fails as invalid.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;

public class TencentSearch {

    public static final int STATUS_INVALID_PARAM = 310;
    public static final int STATUS_UNAVAILABLE = 503;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        this.context = context;
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        if (param == null || param.location == null) {
            fail(listener, STATUS_INVALID_PARAM, "location is required");
        } else {
            fail(listener, STATUS_UNAVAILABLE, "place service unavailable");
        }
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        if (param == null || param.keyword.length() == 0) {
            fail(listener, STATUS_INVALID_PARAM, "keyword is required");
        } else {
            fail(listener, STATUS_UNAVAILABLE, "place service unavailable");
        }
    }

    private void fail(final HttpResponseListener listener, final int status, final String message) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(status, message, new java.io.IOException(message));
            }
        });
    }
}
