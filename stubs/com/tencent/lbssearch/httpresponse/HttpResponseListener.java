// Stand-in for Tencent LBS search: the answer of a search request.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {

    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
