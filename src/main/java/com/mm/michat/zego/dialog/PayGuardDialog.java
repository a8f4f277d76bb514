package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.personal.entity.PayInfo;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.AppConfig;
import unnamed.ByteUtils;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.PayGuardSuccessEvent;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.WechatPayCallback;
import unnamed.WechatPayHelper;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Buys a guard of an anchor: shows the anchor, the guard ("open_type") and its price, and pays
 * the order (product_id, prices_id, for anchor_id) with Alipay or WeChat. A paid guard is posted
 * as PayGuardSuccessEvent so the guard screen and the room refresh.
 */
public class PayGuardDialog extends BaseDialogFragment implements View.OnClickListener {

    private String anchorId;
    private String productId;
    private String pricesId;
    private String guardDays;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_guard;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        anchorId = args.getString("anchor_id");
        productId = args.getString("product_id");
        pricesId = args.getString("prices_id");
        guardDays = args.getString("guard_days");
        LiveUiUtils.loadHeadImage(args.getString("anchor_head"), (ImageView) view.findViewById(R.id.cir_head));
        ((TextView) view.findViewById(R.id.tv_open_type)).setText(args.getString("open_type"));
        ((TextView) view.findViewById(R.id.tv_price)).setText("支付金额：" + args.getString("price"));
        view.findViewById(R.id.ll_alipay).setOnClickListener(this);
        view.findViewById(R.id.ll_wxpay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        pay(v.getId() == R.id.ll_alipay ? "alipay" : "wxpay");
    }

    private void pay(final String payType) {
        LiveRoomApi.getInstance().getPayInfo(productId, pricesId, anchorId, payType, new ResponseCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo info) {
                if (info == null || getActivity() == null) {
                    return;
                }
                if ("alipay".equals(payType)) {
                    AlipayHelper.pay(getActivity(), ByteUtils.decode(info.data), new AlipayCallback() {
                        @Override
                        public void onResult(String resultStatus, String message) {
                            if ("9000".equals(resultStatus)) {
                                onPaid();
                            } else {
                                ToastUtil.show(message);
                            }
                        }
                    });
                } else {
                    if (info.appid != null) {
                        AppConfig.getInstance().setAppId(info.appid);
                    }
                    WechatPayHelper.init(getActivity());
                    WechatPayHelper.pay(PayInfo.getWeixinPayReq(info), new WechatPayCallback() {
                        @Override
                        public void onSuccess(PayResp data) {
                            onPaid();
                        }

                        @Override
                        public void onError(int error) {
                            ToastUtil.show("支付失败");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.show("支付取消");
                        }

                        @Override
                        public void onNotInstalled() {
                            ToastUtil.show("没有安装微信,或版本太低");
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void onPaid() {
        ToastUtil.show("开通成功");
        EventBus.getDefault().post(new PayGuardSuccessEvent(productId, guardDays));
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
