package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.personal.entity.PayInfo;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.LiveRoomApi;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

/**
 * Confirms one order before paying: the product ("title", "productid", "money" extras) and a
 * pay button. Paying asks the server for the order (pay_info.php, mode "alipay") and hands it to
 * Alipay; the result is shown and the screen closes on success.
 */
public class PayOrderInfoActivity extends Activity {

    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getStringExtra("productid");
        String title = getIntent().getStringExtra("title");
        String money = getIntent().getStringExtra("money");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (getResources().getDisplayMetrics().density * 24);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(TextUtils.isEmpty(title) ? "订单信息" : title);
        root.addView(titleView);
        TextView moneyView = new TextView(this);
        moneyView.setTextSize(16);
        moneyView.setText(TextUtils.isEmpty(money) ? "" : "¥" + money);
        root.addView(moneyView);
        Button payButton = new Button(this);
        payButton.setText("支付宝支付");
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        root.addView(payButton);
        setContentView(root);
    }

    private void pay() {
        if (TextUtils.isEmpty(productId)) {
            ToastUtil.showToast("订单信息错误");
            return;
        }
        LiveRoomApi.getInstance().getPayInfo(productId, "", "", "alipay", new ResponseCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo info) {
                if (info == null || TextUtils.isEmpty(info.data)) {
                    ToastUtil.showToast("订单信息错误");
                    return;
                }
                AlipayHelper.pay(PayOrderInfoActivity.this, info.data, new AlipayCallback() {
                    @Override
                    public void onResult(String resultStatus, String message) {
                        ToastUtil.showToast(TextUtils.isEmpty(message) ? resultStatus : message);
                        if ("9000".equals(resultStatus)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? "下单失败" : errorMsg);
            }
        });
    }
}
