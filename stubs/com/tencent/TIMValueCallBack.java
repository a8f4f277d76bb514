// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): result callback of a call that yields a value.
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T data);
}
