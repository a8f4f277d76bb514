/*
 * Receives WeChat payment results and forwards them to the callback registered with PayManager.
 * onCreate shows the pay_result layout, builds an IWXAPI for SdkConfig.secondaryAppId and passes
 * the launching intent to handleIntent. onNewIntent does the same for intents delivered to an
 * instance that already exists. onResp acts only on type 5: ERR_OK goes to onSuccess,
 * ERR_USER_CANCEL to onCancel and any other code to onError, then the activity finishes.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mm.michat.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.WechatPayCallback;
import unnamed.WechatPayHelper;
import unnamed.SdkConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		wxApi = WXAPIFactory.createWXAPI(this, SdkConfig.secondaryAppId, true);
		wxApi.registerApp(SdkConfig.secondaryAppId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest delivery. Without this override, a
		// result sent to a reused instance would never reach onResp.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("code = " + resp.errCode + "---errStr=" + resp.errStr + "---errCode=" + resp.errCode + "---transaction="
				+ resp.transaction + "---openId=" + resp.openId);
		// 5：微信支付结果
		if(resp.getType() == 5){
			// The callback is looked up when the response arrives. If none is set, or the response
			// is not a PayResp, nothing is called, but the activity still finishes.
			WechatPayCallback callback = WechatPayHelper.getCallback();
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					if (callback != null && resp instanceof PayResp) {
						callback.onSuccess((PayResp) resp);
					}
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					if (callback != null && resp instanceof PayResp) {
						callback.onCancel();
					}
					break;
				// For example, ERR_AUTH_DENIED or any unlisted code reaches onError with the raw
				// errCode.
				default:
					if (callback != null && resp instanceof PayResp) {
						callback.onError(resp.errCode);
					}
					break;
			}
			// finish is called only inside the type 5 branch; other response types leave the
			// pay_result screen open.
			finish();
		}
	}
}
