// Stand-in for Tencent iLive SDK: result callback of an iLive call (module, code and text on error).
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
