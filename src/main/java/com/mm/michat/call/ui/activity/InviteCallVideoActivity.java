/*
 * Sets up a host's video call invitation. It fetches an invite configuration string and parses it
 * as JSON to fill the price and rule texts, the heartbeat interval and the talent video cover,
 * status and URL, then shows or hides the cover, the play icon, the call button and the status
 * badge to match. Tapping the add area opens video upload, the play icon plays the stored video,
 * and the invite card runs checkAndInvite. That check refuses while a call or seat wait is active,
 * then asks for the microphone before the camera; request codes 1001 and 1002 carry that order
 * through onPermissionsGranted and onPermissionsDenied. Once both permissions are held,
 * requestJoinCall reports the join state and, on success, opens one of two waiting screens, posts
 * an open status event and finishes.
 */
package com.mm.michat.call.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.util.List;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.CallNavigator;
import unnamed.CallInviteManager;
import unnamed.OpenStatusHolder;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.CloseEvent;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.RegisterApi;
import unnamed.AppInstallChecker;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * des:主播邀请视频
 */

public class InviteCallVideoActivity extends MichatBaseActivity{


    /**
     * View fields are injected by ButterKnife.bind in onCreate and stay null until that call has
     * run.
     */
    @BindView(R.id.tv_switchinvite)
    public TextView tvSwitchinvite;
    @BindView(R.id.tv_benefitsinstructions)
    public AlxUrlTextView tvBenefitsinstructions;
    @BindView(R.id.tv_playinstructions)
    public AlxUrlTextView tvPlayinstructions;
    @BindView(R.id.rb_callvideo)
    public RoundButton rbCallvideo;
    @BindView(R.id.invitecalluser)
    public CardView inviteCallUser;
    @BindView(R.id.img_invitecallcover)
    public ImageView imgInvitecallcover;
    @BindView(R.id.iv_playinvitecallvideo)
    public ImageView ivPlayinvitecallvideo;
    @BindView(R.id.ll_addinviteview)
    public RelativeLayout llAddinviteview;
    @BindView(R.id.rb_callvideostatus)
    public RoundButton rbCallvideostatus;

    String TAG = InviteCallVideoActivity.class.getSimpleName();
    /**
     * Filled only from the config response; while the cover or video URL is empty, a tap on the
     * play icon hides it instead of playing.
     */
    String talent_video_url = "";
    String talentImageUrl = "";
    String talentVideoStatus = "";

    /**
     * Fallback texts used when the response lacks the rule or price field or gives it empty.
     */
    String ruleText = "需要设置呼叫视频，视频需为本人，内容有趣、有料、用户接通的的概率越高,点击查看才艺视频案例>";
    String priceText = "主动邀请用户给你呼叫你通话视频，每通收益6元宝/分钟；邀请用户呼叫的通话时间不足1分钟，主播主动挂断，没有通话收益；用户主动挂断，主播获得通话收益";
    /**
     * Seconds; stays 120 unless the config gives a positive hearttime, and the final value is
     * handed to CallInviteManager.
     */
    int heartTime = 2 * 60;//心跳间隔时间
    /**
     * After a successful join, 0 opens startCallWaiting and any other value opens
     * startInviteCallWaiting; it stays 0 unless the config has receiveInveitCall.
     */
    int receiveInviteCall = 0;//是否接收邀请呼叫

    @Override
    protected int getLayoutResId() {
        return R.layout.invite_video_call;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(InviteCallVideoActivity.this, R.color.InviteCallTitleColor);//设置状态bar
        titleBar.setBackgroundResource(R.color.InviteCallTitleColor);//设置titlecolor color
        titleBar.setLeftImage(R.drawable.icon_back_white);
        titleBar.setCenterText("视频呼叫邀请", R.color.white);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {
        // The response can arrive after the user has left, so views are only touched while the
        // activity is neither finishing nor destroyed; a failure is only logged and leaves the XML
        // texts in place.
        RegisterApi.getInstance().getInviteCallConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "onRefresh getLiveListData onSuccess data = " + data);
                if (!isFinishing() && !isDestroyed()) {
                    applyInviteConfig(data);
                }
            }

            @Override
            public void onFail(int error, String message) {
                Logger.log(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
            }
        });
    }

    /**
     * Any exception, such as a body that is not a JSON object, is caught and printed; fields set
     * before the failure keep their new values and the rest keep their defaults.
     */
    void applyInviteConfig(String data) {
        try {
            JSONObject object = new JSONObject(data);
            //价格说明文字
            if (object.has("price")) {
                String priceString = object.optString("price");
                if (!StringUtils4.isEmpty(priceString)) {
                    tvBenefitsinstructions.setText(priceString);
                } else {
                    tvBenefitsinstructions.setText(priceText);//没有的话 用默认的 防止不返回
                }
            } else {
                tvBenefitsinstructions.setText(priceText);//没有的话 用默认的 防止不返回
            }
            //规则文字
            if (object.has("rule")) {
                String ruleString = object.optString("rule");
                if (!StringUtils4.isEmpty(ruleString)) {
                    tvPlayinstructions.setText(ruleString);
                } else {
                    tvPlayinstructions.setText(ruleText);//没有的话 用默认的 防止不返回
                }
            } else {
                tvPlayinstructions.setText(ruleText);//没有的话 用默认的 防止不返回
            }
            //是否接收邀请呼叫
            if (object.has("receiveInveitCall")) {
                // optInt gives 0 when the value cannot be read as a number, which selects the
                // plain call waiting screen.
                receiveInviteCall = object.optInt("receiveInveitCall");
            }
            //心跳间隔时间
            if (object.has("hearttime")) {
                heartTime = object.optInt("hearttime");
            }
            // For example hearttime 0 or -5 becomes 120, while 30 is kept as 30.
            if (heartTime <= 0) {//没有有效值就默认120
                heartTime = 2 * 60;
            }
            //保存心跳间隔时间
            CallInviteManager.getInstance().setHeartIntervalSeconds(heartTime);
            //当前才艺形象视频相关
            if (object.has("talent_image_url")) {//当前才艺视频的封面
                talentImageUrl = object.optString("talent_image_url");
            }
            if (object.has("talent_video_status")) {//当前才艺视频的审核状态
                talentVideoStatus = object.optString("talent_video_status");
            }
            if (object.has("talent_video_url")) {//当前才艺视频地址
                talent_video_url = object.getString("talent_video_url");
            }
            // The cover alone decides this block: with no cover every video view is hidden,
            // whatever the status or video URL says.
            if (!StringUtils4.isEmpty(talentImageUrl)) {//封面不为空
                Glide.with(this).load(talentImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .error(R.drawable.bg_addphoto).priority(Priority.HIGH).into(imgInvitecallcover);
                imgInvitecallcover.setVisibility(View.VISIBLE);
                tvSwitchinvite.setVisibility(View.VISIBLE);
                ivPlayinvitecallvideo.setVisibility(View.VISIBLE);

                // Status "verify" or "fail" swaps the call button for the status badge; any other
                // or missing status shows the call button.
                if (!StringUtils4.isEmpty(talentVideoStatus) && talentVideoStatus.equals("verify")) {//表示正在审核
                    rbCallvideostatus.setVisibility(View.VISIBLE);
                    rbCallvideostatus.setText("审核中");
                    rbCallvideo.setVisibility(View.GONE);
                } else if (!StringUtils4.isEmpty(talentVideoStatus) && talentVideoStatus.equals("fail")) {//表示审核未通过
                    rbCallvideostatus.setVisibility(View.VISIBLE);
                    rbCallvideostatus.setText("审核未通过");
                    rbCallvideo.setVisibility(View.GONE);
                } else {
                    rbCallvideostatus.setVisibility(View.GONE);
                    rbCallvideo.setVisibility(View.VISIBLE);
                }
            } else {
                imgInvitecallcover.setVisibility(View.GONE);
                tvSwitchinvite.setVisibility(View.GONE);
                ivPlayinvitecallvideo.setVisibility(View.GONE);
                rbCallvideo.setVisibility(View.GONE);
                rbCallvideostatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler that the rest of the class relies
        // on.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.ll_addinviteview, R.id.iv_playinvitecallvideo, R.id.invitecalluser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addinviteview:
                AuthNavigator.openAddVideo(InviteCallVideoActivity.this, "invitecall");
                break;
            case R.id.iv_playinvitecallvideo:
                // Playing needs both the cover and the video URL; otherwise the icon is hidden so
                // it cannot be tapped again.
                if (!StringUtils4.isEmpty(talentImageUrl) && !StringUtils4.isEmpty(talent_video_url)) {
                    AuthNavigator.playVideo(this, talent_video_url, talentImageUrl);//播放当前视频
                } else {
                    ivPlayinvitecallvideo.setVisibility(View.GONE);//没有视频时隐藏播放按钮
                }
                break;
            case R.id.invitecalluser:
                checkAndInvite();
                break;
        }

    }


    /**
     * Blockers are checked in order and the first one found ends the method; a true result from
     * AppInstallChecker.check with "makevideo" also stops here, with no message from this method.
     */
    void checkAndInvite() {
        if (MiChatApplication.unreadCountA != 0) {
            Toast.makeText(this, "视频或者语音通话中，请在通话结束后开启邀请视频功能", Toast.LENGTH_SHORT).show();
            Logger.d("语音 或者 视频通话中  不能抢摄像头    ");
            return;
        } else if (LiveConstants.isSeatWaiting) {
            Toast.makeText(this, "视频聊坐等中，请先结束视频聊坐等后开启邀请视频功能", Toast.LENGTH_SHORT).show();
            Logger.d("视频聊坐等中");
            return;
        } else if (AppInstallChecker.check(InviteCallVideoActivity.this, "makevideo")) {//此时不能抢占摄像头
        } else {
            // Microphone comes before camera; code 1001 marks the audio request and 1002 the
            // camera request, and the permission callbacks below rely on these codes.
            if (PermissionUtil.hasPermissions(this, PERMISSIONS_AUDIO)) {
                Logger.d("PERMISSIONTEST", "有语音权限");
                if (PermissionUtil.hasPermissions(this, PERMISSIONS_CAMERA)) {
                    Logger.d("PERMISSIONTEST", "有视频权限");
                    requestJoinCall();
                } else {
                    Logger.d("PERMISSIONTEST", "没有视频权限，去申请");
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, PERMISSIONS_CAMERA);
                }
            } else {
                Logger.d("PERMISSIONTEST", "没有语音权限，去申请");
                PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", 1001, PERMISSIONS_AUDIO);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.d("PERMISSIONTEST", "requestCode" + requestCode);
        switch (requestCode) {
            case 1001:
                // Granting the microphone does not imply the camera, so the same camera follow-up
                // as checkAndInvite runs here.
                if (PermissionUtil.hasPermissions(this, PERMISSIONS_CAMERA)) {
                    requestJoinCall();
                } else {
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, PERMISSIONS_CAMERA);
                }
                break;
            case 1002:
                // Code 1002 is only requested after audio was already held, so both are now
                // granted.
                requestJoinCall();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1001:
                showMicPermissionDialog();
                break;
            case 1002:
                showCameraPermissionDialog();
                break;
        }
    }

    /**
     * The dialog cannot be cancelled from outside, so only its buttons close it; the positive
     * button routes schemeUrl before dismissing.
     */
    public void showActionDialog(String msg, String ok, final String schemeUrl) {
        final MessageDialog dialog = new MessageDialog(InviteCallVideoActivity.this).builder();
        dialog.setMessage(msg);
        dialog.setPositiveButton(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeRouter.handleScheme(schemeUrl, InviteCallVideoActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }


    void requestJoinCall() {
        // Uses a fresh RegisterApi instance, unlike initData, which goes through getInstance.
        RegisterApi registerApi = new RegisterApi();
        registerApi.setInviteCallState("join", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!isFinishing() && !isDestroyed()) {
                    if (receiveInviteCall == 0) {
                        CallNavigator.startCallWaiting(InviteCallVideoActivity.this);
                    } else {
                        CallNavigator.startInviteCallWaiting(InviteCallVideoActivity.this);
                    }
                    // Posted before finish so listeners learn the invite is open while this screen
                    // closes.
                    EventBus.getDefault().post(new OpenStatusHolder(true));
                    finish();
                }
            }

            @Override
            public void onFail(int error, String message) {
                // Error -805 is silent; other failures show the server message and leave the
                // activity open for another attempt.
                if (error != -805) {//-805 不提示
                    ToastUtil.show(message);
                }
            }
        });
    }

    //麦克风权限被拒
    public void showMicPermissionDialog() {
        try {
            MessageDialog dialog = new MessageDialog(InviteCallVideoActivity.this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");

            dialog.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes to the sound permission settings scheme without dismissing, so the
                    // dialog stays up on return.
                    SchemeRouter.handleScheme("in://power?type=sound", InviteCallVideoActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    //摄像头权限被拒
    public void showCameraPermissionDialog() {
        // A CloseEvent with the BACKGROUND type is posted before the camera dialog appears.
        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            MessageDialog dialog = new MessageDialog(InviteCallVideoActivity.this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");

            dialog.setMessage("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme("in://power?type=camera", InviteCallVideoActivity.this);
                    if (UserSession.getSex().equals("2")) {
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (UserSession.getSex().equals("2")) {

                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

}
