package unnamed;

import com.tencent.tauth.Tencent;

/**
 * QQ 授权结果监听器
 */
public interface QqAuthListener {
    /**
     * 认证成功
     *
     * @param openId openId
     * @param accessToken accessToken
     * @param tencent QQ 对象
     */
    public void onComplete(String openId, String accessToken, Tencent tencent);

    /**
     * 认证取消
     */
    public void onCancel();

    /**
     * 认证失败
     */
    public void onError();
}
