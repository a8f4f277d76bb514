package unnamed;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * The end of a WeChat payment, as WXPayEntryActivity receives it.
 */
public interface WechatPayCallback {
    void onSuccess(PayResp data);

    void onError(int error);

    void onCancel();

    void onNotInstalled();
}
