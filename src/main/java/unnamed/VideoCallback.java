/*
 * Callback that returns typed data or an error, each with the MessageVideoBean it concerns.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;

/**
 * @param <T> 返回数据类型
 */
public interface VideoCallback<T>{
    void onSuccess(T data, MessageVideoBean messageVideoBean);

    void onFail(int errCode, String errMsg, MessageVideoBean messageVideoBean);
}
