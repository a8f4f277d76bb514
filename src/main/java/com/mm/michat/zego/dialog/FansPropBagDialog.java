/*
 * Shows a fan-exclusive gift notice: either a gift image with "name*count" text, or a default icon
 * and a fixed caption when no image URL is given. onCreate reads the arguments, onCreateView sizes
 * the window, and initView fills the views. Pressing the sure button dismisses the dialog, calls
 * the OnSureListener, then asks the server to check the current user and, on success, posts a
 * "refresh_gift" AnalyticsEvent on the default EventBus.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

import unnamed.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.ResponseCallback;
import unnamed.UserSession;

/**
 * <p>
 * 粉丝专属礼物
 */

public class FansPropBagDialog extends BaseDialogFragment  {

    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.tv_gif)
    public TextView tv_gif;
    @BindView(R.id.iv_gif)
    public ImageView iv_gif;

    private FansPropBagDialog.OnSureListener listener;

    private String gift_img;
    private String gift_name;
    private String gift_count;

    public interface OnSureListener {

        void onSure();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key leaves its field null; gift_img alone decides which branch initView
            // takes.
            gift_img = arguments.getString("gift_img");
            gift_name =  arguments.getString("gift_name");
            gift_count =  arguments.getString("gift_count");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fans_prop_bag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width, height fitted to content, centered, scale animation; the second
            // background call leaves the window transparent.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // A non-empty image URL selects the gift display; with name "Rose" and count "3" the text
        // reads Rose*3.
        if(!TextUtils.isEmpty(gift_img)){
            LiveUiUtils.loadDefaultImage(gift_img,iv_gif);
            tv_gif.setText(gift_name+"*"+gift_count);
        }else {
            // With no image URL the name and count are not shown at all.
            iv_gif.setImageResource(R.drawable.knapsack_icon_gift);
            tv_gif.setText("粉丝等级大礼包");
        }
    }

    @OnClick(R.id.rb_sure)
    public void onViewClick(View view) {
        switch (view.getId()) {
            //确定
            case R.id.rb_sure:
                // Order is dismiss, then the listener, then the network refresh; the refresh runs
                // whether or not a listener is set.
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                notifyGiftRefresh();
                break;
        }
    }

    private void notifyGiftRefresh() {
        // The response data is not used; only success triggers the event, and a failure is dropped
        // with no retry or message.
        LiveRoomApi.getInstance().checkUser(UserSession.getUserid(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new AnalyticsEvent("refresh_gift"));
            }

            @Override
            public void onFail(int code, String errMsg) {
            }
        });
    }


    /**
     * Without a listener the button still dismisses and triggers the refresh.
     */
    public void setListener(FansPropBagDialog.OnSureListener listener) {
        this.listener = listener;
    }
}
