/*
 * Callback that returns typed data or an error, each with the MessageVoiceBean it concerns.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVoiceBean;

/**
 * @param <T> 返回数据类型
 */
public interface VoiceCallback<T> {
    void onSuccess(T data, MessageVoiceBean messageVoiceBean);

    void onFail(int errCode, String errMsg, MessageVoiceBean messageVoiceBean);
}
