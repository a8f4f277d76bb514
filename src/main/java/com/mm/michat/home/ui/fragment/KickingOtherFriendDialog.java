/*
 * Shows a centered dialog telling the user how much intimacy is still missing to reach a
 * relationship title with another user, with the text built from the OtherUserInfoReqParam given
 * to the constructor. The view is bound with ButterKnife in onCreateView and again in
 * bindAndFillView, and that binding is released in onDestroyView. Each of the three buttons ends
 * by dismissing the dialog: one just closes it, one opens the other user's profile by user id
 * first, and one opens a chat with the same param first.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.ChatIntentHelper;
import unnamed.PickerStyle;
import unnamed.UserProfileNavigator;

/**
 *  引导发礼物给对方
 */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends BaseCenterDialog{
    Unbinder unbinder;
    Context mContext;
    String userid;
    OtherUserInfoReqParam infoReqParam;
    String friendly = "";
    String friendlytitle = "";
    String nickname = "";
    @BindView(R.id.rb_send)
    public RoundButton rbSend;

    @BindView(R.id.rb_gotomichat)
    public RoundButton rbGotomichat;

    /**
     * The no-argument form leaves mContext, userid and infoReqParam null; only the three-argument
     * constructor fills them.
     */
    public KickingOtherFriendDialog(){}

    @BindView(R.id.tv_frienddetail)
    public TextView tvFrienddetail;


    @BindView(R.id.iv_close)
    public ImageView ivClose;





    public KickingOtherFriendDialog(String userid,OtherUserInfoReqParam infoReqParam,Context mContext) {
        this.userid = userid;
        this.infoReqParam=infoReqParam;
        this.mContext=mContext;
    }

    @Override
    public void bindAndFillView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // With no param the text view keeps whatever the layout defines. With a param, friendInfo
        // must be non-null, and kickingvalue becomes text through String.valueOf, so a number
        // shows as its plain digits.
        if (infoReqParam != null){
            friendly = String.valueOf(infoReqParam.friendInfo.kickingvalue);
            friendlytitle = infoReqParam.friendInfo.otherfriendtitle;
            nickname = infoReqParam.nickname;
            // Each of the three values is wrapped in a font tag so it is coloured apart from the
            // surrounding sentence.
            String tips = "您还差“<font color='#ffce21'>"+friendly+"</font>”亲密度，就能与“<font color='#ffce21'>"+nickname+"</font>”成为“<font color='#ffce21'>"+friendlytitle+"</font>”关系；赠送礼物快速涨亲密度，并成功抢得席位";
            // Html.fromHtml turns the font tags into styled spans, so the colours show instead of
            // the raw markup.
            tvFrienddetail.setText(Html.fromHtml(tips));
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_kickingotherfriend;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_close, R.id.rb_gotomichat, R.id.rb_send})
    public void onViewClicked(View view) {
        // A dialog recreated by the system has no context, user id or param to act on.
        if (mContext == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.rb_send:
                // The profile is opened for the user id passed to the constructor, and the dialog
                // is dismissed only after navigation starts.
                UserProfileNavigator.navToProfile(mContext,PickerStyle.GUARD_TYPE,PickerStyle.STORE_TYPE,userid,"","","");
                dismiss();
                break;
            case R.id.rb_gotomichat:
                // mContext is cast to Activity here, so the constructor must receive an Activity
                // context for this button to work.
                ChatIntentHelper.navToChat((Activity) mContext,infoReqParam);
                dismiss();
                break;

        }
    }
}
