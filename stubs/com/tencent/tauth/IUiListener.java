// Stand-in for QQ Connect (tauth): the answer of a login, share or user-info request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
