package unnamed;

import com.mm.michat.app.MiChatApplication;

import okhttp3.Call;

/**
 * Asks the server whether an order was paid (after the user came back from a payment page).
 * The order number is sent Base64-encoded; the reply's content is the text to show.
 */
public class PayResultApi extends BaseApi {

    public void post(String encodedTradeNo, final ResponseCallback<String> callback) {
        this.createRequest(ApiConfig.getApiBaseUrl(), ApiUrls.getInstance().getPayResultUrl(MiChatApplication.HOST))
                .addParam("out_trade_no", encodedTradeNo).build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long tag) {
                ApiResponse r = parseResponse((String) response);
                if (r.getErrno() == 0) {
                    callback.onSuccess(r.getContent());
                } else {
                    callback.onFail(r.getErrno(), r.getContent());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }
        });
    }
}
