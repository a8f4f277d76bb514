package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.SendGiftBean;

import okhttp3.Call;

/**
 * Gift requests: the gift catalogue of a scene (gift/get_gifts_list_bymode.php, cached under
 * ConfigKeys.Gift.GIFT_LIST + type in the gift preferences) and sending a gift
 * (gift/send_gift.php) as an order, a confirmed order, with a pay code, or inside a live room.
 * A sent gift answers the user's new balance and friendliness (SendGiftBean).
 */
public class GiftApi extends BaseApi {

    /**
     * Loads the gifts of scene type for a gift to userid; mode "0" is the whole list.
     */
    public void getGiftList(String mode, final String type, String userid, final ResponseCallback<GiftsListsInfo> callback) {
        newRequest(ApiConfig.getApiBaseUrl(), GiftApiUrls.getInstance().getGiftsListByModeUrl(MiChatApplication.HOST))
                .addParam("mode", mode)
                .addParam("type", type)
                .addParam("userid", userid)
                .build()
                .enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response) {
                        ApiResponse apiResp = parseResponse(response);
                        if (!apiResp.isSuccess()) {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                            return;
                        }
                        // PaseJsonData reads the whole answer (its "data" object), as the cached copy does.
                        GiftsListsInfo info = GiftsListsInfo.PaseJsonData(response);
                        if (info == null) {
                            callback.onFail(ApiResponse.ERROR_DATA, ApiResponse.getErrorMsg(ApiResponse.ERROR_DATA));
                            return;
                        }
                        new PrefStore(PrefsNames.GIFT_PREFS).putString(ConfigKeys.Gift.GIFT_LIST + type, response);
                        callback.onSuccess(info);
                    }
                });
    }

    /** Sends count gifts giftid to userid as order orderNo from source (a call, chat...). */
    public void sendGift(String orderNo, String userid, String giftid, String count, String source, String timetype,
                         ResponseCallback<SendGiftBean> callback) {
        send(newRequest(ApiConfig.getApiBaseUrl(), GiftApiUrls.getInstance().getSendGiftUrl(MiChatApplication.HOST))
                .addParam("orderno", orderNo)
                .addParam("userid", userid)
                .addParam("giftid", giftid)
                .addParam("count", count)
                .addParam("type", source)
                .addParam("timetype", timetype), callback);
    }

    /** Sends the gift of an order the user confirmed (confirm "1") after a price warning. */
    public void sendGiftConfirmed(String orderNo, String confirm, String userid, String giftid, String count, String source,
                                  String timetype, ResponseCallback<SendGiftBean> callback) {
        send(newRequest(ApiConfig.getApiBaseUrl(), GiftApiUrls.getInstance().getSendGiftUrl(MiChatApplication.HOST))
                .addParam("orderno", orderNo)
                .addParam("confirm", confirm)
                .addParam("userid", userid)
                .addParam("giftid", giftid)
                .addParam("count", count)
                .addParam("type", source)
                .addParam("timetype", timetype), callback);
    }

    /** Sends a gift paid with a pay code (request requestid). */
    public void sendGiftWithPayCode(String userid, String giftid, String count, String source, String timetype,
                                    String payCode, String requestid, ResponseCallback<SendGiftBean> callback) {
        send(newRequest(ApiConfig.getApiBaseUrl(), GiftApiUrls.getInstance().getSendGiftUrl(MiChatApplication.HOST))
                .addParam("userid", userid)
                .addParam("giftid", giftid)
                .addParam("count", count)
                .addParam("type", source)
                .addParam("timetype", timetype)
                .addParam("paycode", payCode)
                .addParam("requestid", requestid), callback);
    }

    /** Sends a gift to the anchor userid of live room roomId. */
    public void sendGift(String userid, String giftid, String count, String nickname, String timetype, String roomId,
                         String requestid, ResponseCallback callback) {
        send(newRequest(ApiConfig.getApiBaseUrl(), GiftApiUrls.getInstance().getSendGiftUrl(MiChatApplication.HOST))
                .addParam("userid", userid)
                .addParam("giftid", giftid)
                .addParam("count", count)
                .addParam("nickname", nickname)
                .addParam("timetype", timetype)
                .addParam("roomid", roomId)
                .addParam("requestid", requestid), callback);
    }

    private void send(RequestBuilder request, final ResponseCallback callback) {
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            void handleResponse(String response) {
                ApiResponse apiResp = parseResponse(response);
                if (!apiResp.isSuccess()) {
                    callback.onFail(apiResp.getErrno(), apiResp.getContent());
                    return;
                }
                try {
                    SendGiftBean bean = apiResp.getData() == null ? new SendGiftBean() : gson.fromJson(apiResp.getData(), SendGiftBean.class);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    callback.onFail(ApiResponse.ERROR_DATA, ApiResponse.getErrorMsg(ApiResponse.ERROR_DATA));
                }
            }
        });
    }
}
