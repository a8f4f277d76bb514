package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Recharge ("type" "recharge") or VIP ("vip") page: the product to buy (its id, for a recharge
 * also the amount) goes on to PayOrderInfoActivity, which places and pays the order.
 */
public class PayMoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String type = getIntent().getStringExtra("type");
        final boolean vip = "vip".equals(type);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (getResources().getDisplayMetrics().density * 24);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(vip ? "开通会员" : "充值");
        root.addView(titleView);
        final EditText amount = new EditText(this);
        amount.setHint("金额");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (!vip) {
            root.addView(amount);
        }
        Button next = new Button(this);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayMoneyActivity.this, PayOrderInfoActivity.class);
                intent.putExtra("productid", vip ? "vip" : "recharge");
                intent.putExtra("title", vip ? "开通会员" : "充值");
                intent.putExtra("money", vip ? "" : amount.getText().toString().trim());
                startActivity(intent);
            }
        });
        root.addView(next);
        setContentView(root);
    }
}
