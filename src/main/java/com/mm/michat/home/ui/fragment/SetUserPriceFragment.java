package com.mm.michat.home.ui.fragment;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import unnamed.ApiConfig;
import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.RequestBuilder;
import unnamed.ResponseHandler;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.UserUrls;

/**
 * The call prices the user may charge for one call type ("sound" or "video"), from the server's
 * price list; the current price is marked, and a tap sets the new one.
 */
public class SetUserPriceFragment extends SimpleListFragment<String> {

    private static final String KEY_TYPE = "type";
    private String type = "sound";

    public static SetUserPriceFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        SetUserPriceFragment fragment = new SetUserPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getString(KEY_TYPE, "sound");
        }
    }

    private String currentPrice() {
        String price = "video".equals(type) ? UserSession.getVideoPrice() : UserSession.getSoundPrice();
        return price == null ? "" : price;
    }

    @Override
    protected void loadRows() {
        RequestBuilder request = ApiConfig.getApiBaseUrl().url(UserUrls.getInstance().getCdrPriceUrl(MiChatApplication.HOST))
                .addParam("type", type);
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse resp = BaseApi.parseResponse((String) response);
                List<String> prices = new ArrayList<String>();
                JsonElement data = resp.getData();
                if (resp.isSuccess() && data != null && data.isJsonArray()) {
                    JsonArray array = data.getAsJsonArray();
                    for (JsonElement element : array) {
                        if (element.isJsonPrimitive()) {
                            prices.add(element.getAsString());
                        } else if (element.isJsonObject() && element.getAsJsonObject().has("price")) {
                            prices.add(element.getAsJsonObject().get("price").getAsString());
                        }
                    }
                }
                showRows(prices);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                showRows(null);
            }
        });
    }

    @Override
    protected String getTitle(String price) {
        return price + MiChatApplication.goldName + "/分钟" + (price.equals(currentPrice()) ? "  ✓" : "");
    }

    @Override
    protected String getSubtitle(String price) {
        return null;
    }

    @Override
    protected String getImageUrl(String price) {
        return null;
    }

    @Override
    protected void onRowClick(final String price) {
        final String key = "video".equals(type) ? "videoprice" : "soundprice";
        RequestBuilder request = ApiConfig.getApiBaseUrl().url(UserUrls.getInstance().getSetUserInfoUrl(MiChatApplication.HOST))
                .addParam(key, price);
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse resp = BaseApi.parseResponse((String) response);
                if (resp.isSuccess()) {
                    if ("video".equals(type)) {
                        UserSession.setVideoPrice(price);
                        UserSession.saveVideoPrice(price);
                    } else {
                        UserSession.setSoundPrice(price);
                        UserSession.saveSoundPrice(price);
                    }
                    ToastUtil.showToast("设置成功");
                    showRows(new ArrayList<String>(rows));
                } else {
                    ToastUtil.showToast(resp.getContent());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                ToastUtil.showToast("设置失败，请重试");
            }
        });
    }
}
