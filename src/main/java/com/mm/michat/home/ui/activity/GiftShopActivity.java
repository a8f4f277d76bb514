package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;

import unnamed.GiftApi;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

/**
 * The gift shop: the gifts of list "type" (extras "tag", "type", "userid") in the gift panel, to
 * send to "userid".
 */
public class GiftShopActivity extends AppCompatActivity {

    private SendGiftsViewPager2 giftPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String type = getIntent().getStringExtra("type");
        final String userid = getIntent().getStringExtra("userid");
        FrameLayout root = new FrameLayout(this);
        giftPanel = new SendGiftsViewPager2(this, getSupportFragmentManager());
        root.addView(giftPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        root.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        new GiftApi().getGiftList("0", type, userid, new ResponseCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                if (!isFinishing()) {
                    giftPanel.bindData(data, userid, type);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }
}
