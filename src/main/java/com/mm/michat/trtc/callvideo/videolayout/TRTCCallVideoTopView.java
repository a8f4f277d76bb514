/*
 * Builds the top strip of a call screen: the other party's avatar and name, a call-status line, a
 * follow button and a camera-switch icon. Several setters fill the avatar and name from different
 * sources (an invite model, a reverse-list model, a send-call param, or a JSON string), each
 * loading the avatar through Glide and leaving it untouched when its URL is empty. Taps on follow
 * and camera-switch go to one CallOperationListener, which setOnControlListener must set before
 * the first tap.
 */
package com.mm.michat.trtc.callvideo.videolayout;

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
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.framework.widget.CircleImageView;

import org.json.JSONObject;

import unnamed.CallOperationListener;
import com.bumptech.glide.Glide;
import unnamed.StringUtils4;

public class TRTCCallVideoTopView extends LinearLayout implements View.OnClickListener {
    private LinearLayout userInfoLayout;

    private TextView tv_name;
    private TextView callStateText;
    private CircleImageView headImage;
    private ImageView changeCameraIcon;
    private RoundButton followButton;
    private CallOperationListener controlListener;
    private RelativeLayout callLayout;

    public TRTCCallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only the camera-switch icon and the follow button get click listeners; the avatar and name
     * are display-only.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        userInfoLayout = (LinearLayout) findViewById(R.id.ll_topuserinfo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        headImage = (CircleImageView) findViewById(R.id.civ_userhead);
        followButton = (RoundButton) findViewById(R.id.rb_follow);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        changeCameraIcon = (ImageView) findViewById(R.id.iv_changecamera);

        changeCameraIcon.setOnClickListener(this);
        followButton.setOnClickListener(this);

    }

    /**
     * Both methods keep the status text visible, so hiding the user info still leaves the call
     * state on screen.
     */
    public void hideUserInfo() {
        userInfoLayout.setVisibility(View.GONE);
        callStateText.setVisibility(View.VISIBLE);
    }

    public void showUserInfo() {
        userInfoLayout.setVisibility(View.VISIBLE);
        callStateText.setVisibility(View.VISIBLE);
    }

    /**
     * Null input returns before anything changes. Unlike the other setters, this one also makes
     * the user-info block visible, and it falls back to the user number when the nickname is
     * empty.
     */
    public void setInviteUserInfo(InviteCalledUserInfo userInfo) {
        if (userInfo == null) return;

        userInfoLayout.setVisibility(View.VISIBLE);
        if (!StringUtils4.isEmpty(userInfo.getHeadUrl())) {
            // The avatar skips the memory cache but keeps the source data on disk, and an empty
            // URL keeps whatever image was loaded before.
            Glide.with(getContext()).load(userInfo.getHeadUrl()).asBitmap().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(headImage);
        }

        if (!StringUtils4.isEmpty(userInfo.getNickName())) {
            tv_name.setText(userInfo.getNickName());
        } else {
            tv_name.setText(userInfo.getUserNum());
        }
    }

    /**
     * No fallback to a user number here: an empty nickname leaves the previous name in place.
     */
    public void setReverseUserInfo(ReverseUserListInfoModel userInfo) {
        if (userInfo == null) return;

        if (!StringUtils4.isEmpty(userInfo.headpho)) {
            Glide.with(getContext()).load(userInfo.headpho).asBitmap().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(headImage);
        }

        if (!StringUtils4.isEmpty(userInfo.nickname)) {
            tv_name.setText(userInfo.nickname);
        }
    }

    /**
     * Same rules as setReverseUserInfo, but the null check wraps the body instead of returning
     * early.
     */
    public void setSendCallInfo(SendCallCustomParam userInfo) {
        if (userInfo != null) {
            if (!StringUtils4.isEmpty(userInfo.headpho)) {
                Glide.with(getContext()).load(userInfo.headpho).asBitmap().skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(headImage);
            }
            if (!StringUtils4.isEmpty(userInfo.nickname)) {
                tv_name.setText(userInfo.nickname);
            }
        }
    }


    /**
     * Reads smallheadpho, nickname and usernum when present, each defaulting to an empty string.
     * For {"nickname":"","usernum":"42"} the avatar stays as it was and the name shows 42. Text
     * that is not a JSON object throws in the constructor before any view changes, and the catch
     * swallows it.
     */
    public void setUserInfoJson(String userInfo) {
        try {
            String headpho = "";
            String nickname = "";
            String usernum = "";
            JSONObject jsonuser = new JSONObject(userInfo);
            if (jsonuser.has("smallheadpho")) {
                headpho = jsonuser.getString("smallheadpho");
            }
            if (jsonuser.has("nickname")) {
                nickname = jsonuser.getString("nickname");
            }
            if (jsonuser.has("usernum")) {
                usernum = jsonuser.getString("usernum");
            }

            if (!StringUtils4.isEmpty(headpho)) {
                Glide.with(getContext()).load(headpho).asBitmap().skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(headImage);
            }
            if (!StringUtils4.isEmpty(nickname)) {
                tv_name.setText(nickname);
            } else {
                tv_name.setText(usernum);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads a bundled drawable rather than a URL, and unlike the URL loads it doesn't skip the
     * memory cache.
     */
    public void setInviteCallTopHeadPho() {
        Glide.with(getContext()).load(R.drawable.user_mysterious_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(headImage);

    }

    public void hideFollow() {
        if (followButton != null) {
            followButton.setVisibility(View.GONE);
        }
    }

    public void showFollow() {

        if (followButton != null) {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideChangeCamera() {
        if (changeCameraIcon != null) {
            changeCameraIcon.setVisibility(View.GONE);
        }
    }

    public void showChangeCamera() {
        if (changeCameraIcon != null) {
            changeCameraIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same as showChangeCamera or hideChangeCamera depending on show, but without their
     * null check.
     */
    public  void setCamearImageVisiable(boolean show)
    {
       if(show)
       {
           changeCameraIcon.setVisibility(View.VISIBLE);
       }
       else
       {
           changeCameraIcon.setVisibility(View.GONE);
       }
    }

    /**
     * Makes the status line visible before setting its text, so any text set here is shown.
     */
    public void setCallStatus(String CallStatus) {

        if (callStateText != null) {
            callStateText.setVisibility(View.VISIBLE);
            callStateText.setText(CallStatus);
        }
    }

    /**
     * Only switches the text color to the btn_red_hover resource; nothing here sets it back.
     */
    public void setCallStatusColor() {
        if (callStateText != null) {
            callStateText.setTextColor(getResources().getColor(R.color.btn_red_hover));
        }
    }

    public void setOnControlListener(CallOperationListener listener) {
        this.controlListener = listener;
    }

    /**
     * Only the follow and camera-switch ids map to operations, and both call the listener
     * directly.
     */
    @Override
    public void onClick(View v) {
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
