/*
 * Receives the results the WeChat SDK delivers when the user comes back from a WeChat login,
 * share, payment or jump request, and turns each one into a toast. Login and share results also
 * become events posted on EventBus. onCreate builds an IWXAPI for SdkConfig.secondaryAppId
 * and passes the launching intent to handleIntent, which calls back onReq or onResp on this
 * activity. onResp switches on the response type and error code, then always finishes, so the
 * activity lasts for one response only.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.SdkConfig;
import unnamed.ShareEvent;
import unnamed.ToastUtil;
import unnamed.VerifyCode;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int TYPE_AUTH = 1;//接入微信登录
    private static final int TYPE_SHARE = 2;//接入微信分享
    private IWXAPI wxApi;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, SdkConfig.secondaryAppId, true);
        wxApi.registerApp(SdkConfig.secondaryAppId);
        // Without this call nothing reads the intent's extras, and onResp would never run.
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The type picks the branch below: TYPE_AUTH (1) for login, TYPE_SHARE (2) for share, plus
        // the literal types 5 and 19. Any other type only reaches finish.
        int type = resp.getType();
        int code = resp.errCode;
        Logger.d("code = " + code + "---errStr=" + resp.errStr + "---errCode=" + resp.errCode + "---transaction="
                + resp.transaction + "---openId=" + resp.openId);
        switch (type) {
            case TYPE_AUTH:
                // On success the response is cast to SendAuth.Resp to read its code, which is
                // posted wrapped in a VerifyCode. Every other code posts a
                // VerifyCode.VerifyCodeStub, so a listener waiting for a login gets exactly one
                // event per response.
                if (code == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.show("授权成功");
                    final String verifyCode = ((SendAuth.Resp) resp).code;
                    EventBus.getDefault().post(new VerifyCode(verifyCode));
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.show("授权取消");
                    EventBus.getDefault().post(new VerifyCode.VerifyCodeStub());
                } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtil.show("授权失败");
                    final String verifyCode = ((SendAuth.Resp) resp).code;
                    EventBus.getDefault().post(new VerifyCode.VerifyCodeStub());
                } else {
                    EventBus.getDefault().post(new VerifyCode.VerifyCodeStub());
                }
                break;
            // Only a successful share posts a ShareEvent, carrying "success" and the request's
            // transaction string. Cancel and denial only show a toast, and other codes show
            // nothing.
            case TYPE_SHARE:
                if (code == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.show("分享成功");

                    EventBus.getDefault().post(new ShareEvent("success", resp.transaction));
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.show("分享取消");
                } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtil.show("分享失败");
                }
                break;
            // Types 5 and 19 only show a toast and post no event; the PayManager callback for
            // payments is invoked in WXPayEntryActivity, not here.
            case 5:
                if(code == BaseResp.ErrCode.ERR_OK){
                    ToastUtil.show("支付成功");

                } else if(code == BaseResp.ErrCode.ERR_USER_CANCEL){
                    ToastUtil.show("支付取消");

                } else if(code == BaseResp.ErrCode.ERR_AUTH_DENIED){

                    ToastUtil.show("支付失败");
                } else {
                    ToastUtil.show("支付未知错误");
                }
                break;

            case 19:
                if(code == BaseResp.ErrCode.ERR_OK){
                    ToastUtil.show("跳转小程序成功");

                } else if(code == BaseResp.ErrCode.ERR_USER_CANCEL){
                    ToastUtil.show("取消跳转小程序");

                } else if(code == BaseResp.ErrCode.ERR_AUTH_DENIED){

                    ToastUtil.show("跳转小程序失败");
                } else {
                    ToastUtil.show("未知错误");
                }
                break;
            default:
                break;
        }
        // This runs for every type, including default, so no response leaves the activity open.
        finish();
    }
}
