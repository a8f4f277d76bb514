// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): result callback of a call without a value.
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
