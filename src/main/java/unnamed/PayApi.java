package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.PayInfo;

import okhttp3.Call;

/**
 * Creates a payment order on the server: pay type (alipay, huabei, wxpay...), amount, goods name
 * and text, and the order type; the reply (PayInfo) carries what the pay SDK or web page needs.
 */
public class PayApi extends BaseApi {

    public void getPayInfo(String payType, String money, String goodsTitle, String goodsTxt, String type,
                           final ResponseCallback callback) {
        RequestBuilder request = createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getPayInfoUrl(MiChatApplication.HOST));
        String[] params = {"pay_type", payType, "money", money, "goods_title", goodsTitle, "goods_txt", goodsTxt, "type", type};
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse resp = parseResponse((String) response);
                if (!resp.isSuccess()) {
                    callback.onFail(resp.getErrno(), resp.getContent());
                    return;
                }
                try {
                    callback.onSuccess(gson.fromJson(resp.getData() != null && !resp.getData().isJsonNull() ? resp.getData() : resp.getRawJson(), PayInfo.class));
                } catch (Exception e) {
                    callback.onFail(ApiResponse.ERROR_DATA, e.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(ApiResponse.ERROR_REQUEST, e.toString());
            }
        });
    }
}
