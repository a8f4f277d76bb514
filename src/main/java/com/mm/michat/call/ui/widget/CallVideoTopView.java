/*
 * Top bar of a video call that shows the peer's avatar and name, a call-state line, a follow
 * button and a switch-camera button. Two binders fill the user info, one from an
 * InviteCalledUserInfo and one from a SendCallCustomParam, and both load avatars through Glide.
 * Taps on follow and switch camera become Follow and ChangeCamera operations for the listener set
 * by setOnControlListener. That listener must be set before either button is tapped.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.framework.widget.CircleImageView;

import unnamed.CallDeviceController;
import unnamed.CallOperationListener;
import com.bumptech.glide.Glide;
import unnamed.StringUtils4;

public class CallVideoTopView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout callLayout;
    private LinearLayout  topUserInfoLayout;
    private TextView callStateText, tv_name;
    private CircleImageView avatarImage;
    private RoundButton followButton;
    private ImageView changeCameraView;
    private CallOperationListener controlListener;
    private CallDeviceController   callControl;

    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor. Only changeCameraView and followButton get click listeners,
     * matching the two cases in onClick.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        topUserInfoLayout = (LinearLayout) findViewById(R.id.ll_topuserinfo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        avatarImage = (CircleImageView) findViewById(R.id.civ_userhead);
        followButton = (RoundButton) findViewById(R.id.rb_follow);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        changeCameraView = (ImageView) findViewById(R.id.iv_changecamera);
        changeCameraView.setOnClickListener(this);

        followButton.setOnClickListener(this);
    }

    /**
     * Hides the user info row but keeps the call state visible, so the status text shows in both
     * this and showUserInfo.
     */
    public void hideUserInfo() {
        topUserInfoLayout.setVisibility(GONE);
        callStateText.setVisibility(VISIBLE);
    }

    public void showUserInfo() {
        topUserInfoLayout.setVisibility(VISIBLE);
        callStateText.setVisibility(VISIBLE);
    }

    /**
     * A null user changes nothing. Otherwise the info row is made visible, and the avatar is
     * loaded only for a non-empty URL, so an empty URL keeps the previous image. The name falls
     * back to the user number, which is set even when it is empty too.
     */
    public void bindInviteUser(InviteCalledUserInfo user) {
        if (user != null) {
            topUserInfoLayout.setVisibility(VISIBLE);
            if (!StringUtils4.isEmpty(user.getHeadUrl())) {
                // Bitmap load that bypasses the memory cache and stores the downloaded source on
                // disk; unlike CallAudioCenterView, no error image is given here.
                Glide.with(getContext())
                        .load(user.getHeadUrl())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(avatarImage);
            }
            if (!StringUtils4.isEmpty(user.getNickName())) {
                tv_name.setText(user.getNickName());
            } else {
                tv_name.setText(user.getUserNum());
            }
        }
    }

    /**
     * Unlike bindInviteUser, this neither shows the info row nor falls back to a user number. An
     * empty nickname leaves the name unchanged, and an empty headpho leaves the avatar unchanged.
     */
    public void bindCallParam(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            if (!StringUtils4.isEmpty(sendCallCustomParam.headpho)) {
                Glide.with(getContext())
                        .load(sendCallCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(avatarImage);
            }
            if (!StringUtils4.isEmpty(sendCallCustomParam.nickname)) {
                tv_name.setText(sendCallCustomParam.nickname);
            }
        }
    }

    /**
     * Loading the bundled drawable through Glide, rather than setImageResource, lets Glide replace
     * any pending avatar request on the same view, so a slower remote load cannot overwrite it
     * afterwards.
     */
    public void setInviteCallTopHeadPho(){
        Glide.with(getContext())
                .load(Integer.valueOf(R.drawable.user_mysterious_pic))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .priority(Priority.HIGH)
                .into(avatarImage);
    }


    public void hideFollowButton() {
        if (followButton != null) {
            followButton.setVisibility(GONE);
        }
    }

    public void showFollowButton() {
        if (followButton != null) {
            followButton.setVisibility(VISIBLE);
        }
    }

    public void hideChangeCameraButton() {
        if (changeCameraView != null) {
            changeCameraView.setVisibility(GONE);
        }
    }

    public void showChangeCameraButton() {
        if (changeCameraView != null) {
            changeCameraView.setVisibility(VISIBLE);
        }
    }

    /**
     * Also forces the state text visible, undoing any hiding done elsewhere.
     */
    public void setCallStatus(String CallStatus) {
        if (callStateText != null) {
            callStateText.setVisibility(VISIBLE);
            callStateText.setText(CallStatus);
        }
    }

    public void setCallControl(CallDeviceController callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(CallOperationListener onControlListener) {
        this.controlListener = onControlListener;
    }

    /**
     * Same effect as showChangeCameraButton and hideChangeCameraButton, but without their null
     * check.
     */
    public void setCamearImageVisiable(boolean   visiable) {
        if(visiable)
        {
            changeCameraView.setVisibility(VISIBLE);
        }else
        {
            changeCameraView.setVisibility(GONE);
        }
    }



    @Override
    public void onClick(View v) {
        // Only the follow and switch-camera buttons are registered, so these two ids are the only
        // ones expected; the listener is called without a null check.
        switch (v.getId()) {
            case R.id.rb_follow:
                controlListener.onOperation(OperationType.Follow);
                break;
            case R.id.iv_changecamera:
                controlListener.onOperation(OperationType.ChangeCamera);
                break;
        }
    }
}
