/*
 * Shows a dialog at the bottom of the screen that handles both sides of a live-room link: an
 * audience member applying for voice link-mic (mode 1), an anchor applying for a link-screen PK
 * (mode 2), and an anchor answering an incoming PK invite (mode 3) or voice link request (mode 4).
 * onCreate inflates and sizes the view. initViewStatus then picks the visible panels for the mode,
 * and bindUserInfo fills the two avatar slots. Button taps go through onClick to the request,
 * accept, reject and cancel methods, which call LiveRoomApi, LiveRoomMessageSender and the hosting
 * ZegoLiveActivity. Outgoing requests and pending answers arm a timeout through postTimeout; when
 * it fires, the handler reports it and closes the dialog. EventBus results close it too, and
 * shared state lives in LiveConstants and in RoomFragment's static PK fields.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The accept, reject and request paths cast mContext to ZegoLiveActivity, so the dialog must be
 * created with that activity as its Context or those paths throw ClassCastException.
 */
public class LinkRequestDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Chooses layout and behaviour. Mode 1 applies for voice link-mic, 2 applies for a link-screen
     * PK, 3 answers a PK invite and 4 answers a voice link request. Any other value keeps the
     * inflated default layout, and accept or reject only dismiss.
     */
    int mode;

    RoundButton btnReject;
    RoundButton btnAccept;
    RoundButton btnAllEvent;

    LinearLayout layoutUnused;
    LinearLayout layoutDoubleHead;
    RelativeLayout layoutLinkReqBefore;
    RelativeLayout layoutResponse;
    AVLoadingIndicatorView loadingIndicator;

    TextView txtLinkBeforeTips;

    TextView txtStatusTips;
    TextView txtInviteNickname;
    TextView txtBeinviteNickname;

    CheckBox cbLinkTips;

    CircleImageView imgInviteHead;
    CircleImageView imgBeinviteHead;
    TextView txtTitle;

    String TAG = getClass().getSimpleName();

    /**
     * The incoming PK invite for mode 3. It supplies the timeout and the stream id to join, and it
     * is sent back in the accept or reject message.
     */
    AnchorLinkMsgEntity linkMsg;

    /**
     * Set by onRequestSent. Once true, the wide button cancels the pending request instead of
     * sending a new one.
     */
    boolean requestSent = false;
    /**
     * Fallback delay in milliseconds for postTimeout, used when no server setting or PK parameter
     * supplies one.
     */
    long timeoutMillis = 30 * 1000;//30s

    /**
     * In mode 4 this is the audience member asking to link. Their profile fills the invite slot,
     * they become joinStreamId on accept, and they are named in the kick call on reject.
     */
    String targetUserId;
    /**
     * Set by disableAccept and consumed by the next mode-3 onAccept, which then returns without
     * sending or dismissing.
     */
    private boolean skipAcceptOnce;

    public LinkRequestDialog(Context context, int themeResId, int mode) {
        super(context, themeResId);
        this.mContext = context;
        this.mode = mode;
    }

    /**
     * Target room for mode 2. Its anchor and room_id feed the invite, cancel and timeout calls,
     * and its nickname and avatar fill the invited slot.
     */
    LiveListInfo liveInfo;

    public LinkRequestDialog(Context context, int themeResId, int mode, LiveListInfo liveInfo) {
        super(context, themeResId);
        this.mContext = context;
        this.mode = mode;
        this.liveInfo = liveInfo;
    }

    public interface DialogActionListener {
        void onFirstAction(Dialog dialog);

        void onSecondAction(Dialog dialog);

        void onThirdAction(Dialog dialog);
    }

    private DialogActionListener listener;

    public LinkRequestDialog(Context context, int themeResId, int mode, String targetUserId, DialogActionListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mode = mode;
        this.targetUserId = targetUserId;
        this.listener = listener;
    }

    public LinkRequestDialog(Context context, int themeResId, int mode, String nickname, String message, String cancel, String accept) {
        super(context, themeResId);
        this.mContext = context;
        this.mode = mode;
    }

    public LinkRequestDialog(Context context, int themeResId, int mode, AnchorLinkMsgEntity m) {
        super(context, themeResId);
        this.mContext = context;
        this.mode = mode;
        this.linkMsg = m;
    }

    public LinkRequestDialog(Context context, int themeResId, int mode, String targetUserId) {
        super(context, themeResId);
        this.mContext = context;
        this.mode = mode;
        this.targetUserId = targetUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.link_req_dialog, null);
        setContentView(view);

        // setContentView must come first: a view inflated with a null root only gets LayoutParams
        // once it is added to the window, and those params are resized here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The dialog takes the full width and 55% of the screen height; for example, a 1920-pixel
        // screen gives (int)(1920 * 0.55) = 1056 pixels.
        params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        view.setLayoutParams(params);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Outside taps may close the dialog by default. Modes 3 and 4, and onRequestSent, turn
        // this off so a pending request or answer cannot be dropped by accident.
        setCanceledOnTouchOutside(true);

        initView();
        // initView must run before these two calls, because both write to the views it binds.
        initViewStatus();

        bindUserInfo();
    }

    /**
     * Whether mode 1 first shows the tip panel about the link gift. Read from LiveUiUtils in
     * initView before the checkbox is set up.
     */
    private boolean showTips = true;

    void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);

        layoutLinkReqBefore = (RelativeLayout) findViewById(R.id.layout_link_req_before);
        layoutDoubleHead = (LinearLayout) findViewById(R.id.layout_double_head);
        layoutResponse = (RelativeLayout) findViewById(R.id.layout_response);

        txtLinkBeforeTips = (TextView) findViewById(R.id.txt_link_before_tips);

        cbLinkTips = (CheckBox) findViewById(R.id.cb_link_tips);
        imgInviteHead = (CircleImageView) findViewById(R.id.img_invite_head);
        imgBeinviteHead = (CircleImageView) findViewById(R.id.img_beinvite_head);
        txtStatusTips = (TextView) findViewById(R.id.txt_status_tips);
        btnReject = (RoundButton) findViewById(R.id.btn_reject);
        btnAccept = (RoundButton) findViewById(R.id.btn_accept);
        btnAllEvent = (RoundButton) findViewById(R.id.btn_all_event);

        txtInviteNickname = (TextView) findViewById(R.id.txt_invite_nickname);
        txtBeinviteNickname = (TextView) findViewById(R.id.txt_beinvite_nickname);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.av_loading);

        btnReject.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnAllEvent.setOnClickListener(this);

        // The dialog receives the result, loading and cancel events below from here on; onStop
        // unregisters it.
        EventBus.getDefault().register(this);

        // Must be read before initTipsCheckBox, which depends on it.
        showTips = LiveUiUtils.isBeforeLiveMicEnabled(mContext);

        initTipsCheckBox();
    }

    void initTipsCheckBox() {
        if (showTips) {
            cbLinkTips.setChecked(false);
        }
        // The stored flag is the inverse of the box. Ticking it saves false, so the next mode-1
        // dialog skips the tip panel; unticking saves true again.
        cbLinkTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveUiUtils.setBeforeLiveMicEnabled(mContext, !isChecked);
            }
        });
    }

    /**
     * The spinner stays visible while a request or answer is pending, until the timeout handler
     * hides it or the dialog closes.
     */
    void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
        loadingIndicator.hide();
    }

    /**
     * Fills two slots. The invite slot shows whoever started the link and the beinvite slot shows
     * who was asked. A name falls back to the user number when the nickname is empty.
     */
    void bindUserInfo() {
        try {
            String nickName = UserSession.getNickname();
            String userNum = UserSession.getUserName();
            String headImg = UserSession.getSmallHeadpho();

            if (LiveConstants.linkEnabled) {
                // When answering a voice request, roles are swapped: the current user is the one
                // invited, and the requester's profile is fetched for the invite slot.
                if (mode == 4) {
                    if (!StringUtils4.isEmpty(nickName)) {
                        txtBeinviteNickname.setText(nickName);
                    } else {
                        txtBeinviteNickname.setText(userNum);
                    }

                    LiveUiUtils.loadHeadImage(headImg, imgBeinviteHead);

                    // The fetch is asynchronous, so the invite slot stays as inflated until the
                    // reply arrives.
                    loadOtherUserInfo(targetUserId);
                } else {
                    if (!StringUtils4.isEmpty(nickName)) {
                        txtInviteNickname.setText(nickName);
                    } else {
                        txtInviteNickname.setText(userNum);
                    }
                    LiveUiUtils.loadHeadImage(headImg, imgInviteHead);

                }
            } else {
                if (!StringUtils4.isEmpty(nickName)) {
                    txtInviteNickname.setText(nickName);
                } else {
                    txtInviteNickname.setText(userNum);
                }
                LiveUiUtils.loadHeadImage(headImg, imgInviteHead);
            }

            // liveInfo and linkMsg both overwrite the beinvite slot; when both are set, linkMsg
            // wins because it is applied last.
            if (liveInfo != null) {
                if (!StringUtils4.isEmpty(liveInfo.nick_name)) {
                    txtBeinviteNickname.setText(liveInfo.nick_name);
                } else {
                    txtBeinviteNickname.setText(liveInfo.usernum);
                }
                LiveUiUtils.loadHeadImage(liveInfo.header, imgBeinviteHead);
            }
            if (linkMsg != null) {
                if (!StringUtils4.isEmpty(linkMsg.getNickname())) {
                    txtBeinviteNickname.setText(linkMsg.getNickname());
                } else {
                    txtBeinviteNickname.setText(linkMsg.getUsernum());
                }
                LiveUiUtils.loadHeadImage(linkMsg.getHeadpho(), imgBeinviteHead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadOtherUserInfo(String userId) {
        try {
            OtherUserInfoReqParam infoReqParam = new OtherUserInfoReqParam();
            infoReqParam.userid = userId;
            // Only the friendliness data is requested; the photo, trend, honor and gift header
            // lists are turned off.
            infoReqParam.getfriendly = "Y";
            infoReqParam.getphotoheader = "N";
            infoReqParam.gettrendheader = "N";
            infoReqParam.gethonorheader = "N";
            infoReqParam.getgiftheader = "N";

            RegisterApi api = new RegisterApi();
            // On success the invite slot gets the requester's nickname (or user number) and
            // avatar; on failure only a log line is written.
            api.getOtherUserInfo("system", infoReqParam, new ResponseCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    handleUserInfo(data);
                }

                @Override
                public void onFail(int error, String message) {
                    Logger.d(message + " userId = " + userId);
                }

                public void handleUserInfo(OtherUserInfoReqParam userInfo) {
                    if (userInfo != null) {
                        if (!StringUtils4.isEmpty(userInfo.nickname)) {
                            txtInviteNickname.setText(userInfo.nickname);
                        } else {
                            txtInviteNickname.setText(userInfo.usernum);
                        }
                        LiveUiUtils.loadHeadImage(userInfo.smallheadpho, imgInviteHead);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    /**
     * Also called again by update. It only changes views, apart from arming the timeout and
     * spinner in modes 3 and 4.
     */
    void initViewStatus() {
        Log.i(TAG, "initViewStaus");
        try {

            //申请语音连麦
            if (mode == 1) {
                txtTitle.setText("申请语音连麦");
                txtStatusTips.setVisibility(View.GONE);
                layoutResponse.setVisibility(View.GONE);
                btnAllEvent.setText("申请语音连麦");

                // With tips on, only the tip panel shows; the avatar pair appears later through
                // onRequestSent. With tips off, the avatar pair shows at once.
                if (showTips) {
                    layoutDoubleHead.setVisibility(View.GONE);
                    txtStatusTips.setVisibility(View.GONE);
                    layoutLinkReqBefore.setVisibility(View.VISIBLE);
                    layoutResponse.setVisibility(View.GONE);
                    txtStatusTips.setVisibility(View.GONE);

                    if (LiveConstants.linkSetting != null) {
                        // The fee is put into the text; for example, a fee of 100 yields "...价值100
                        // 聊币的连麦礼物", which is then passed to LiveUiUtils.colorizeDigits with the
                        // accent color.
                        String value = String.format("申请语音连麦成功后，会赠送主播价值%s %s", "" + LiveConstants.linkSetting.getLinkFee(), "聊币的连麦礼物");

                        txtLinkBeforeTips.setText(LiveUiUtils.colorizeDigits(value, "#ff7a21"));
                    } else {
                        txtLinkBeforeTips.setText("申请语音连麦成功后，会赠送主播一个连麦礼物");
                    }

                } else {
                    layoutDoubleHead.setVisibility(View.VISIBLE);
                    txtStatusTips.setVisibility(View.GONE);
                    layoutLinkReqBefore.setVisibility(View.GONE);
                    layoutResponse.setVisibility(View.GONE);
                }
            }

            //申请连屏对战
            else if (mode == 2) {
                layoutResponse.setVisibility(View.GONE);
                txtStatusTips.setVisibility(View.GONE);
                txtTitle.setText("申请连屏对战");
                btnAllEvent.setText("申请连屏对战");
            }

            //pk接受邀请
            else if (mode == 3) {
                // An incoming invite must be answered with a button or left to time out, so
                // outside taps are ignored.
                setCanceledOnTouchOutside(false);

                Log.i(TAG, "initViewStaus LINK_RESPONSE_PK_MODE");
                layoutResponse.setVisibility(View.VISIBLE);
                btnAllEvent.setVisibility(View.GONE);
                txtStatusTips.setVisibility(View.VISIBLE);
                txtStatusTips.setText("对方正在请求与你进行连屏对战...");
                layoutDoubleHead.setVisibility(View.VISIBLE);

                btnAllEvent.setVisibility(View.GONE);
                txtTitle.setText("连屏对战请求");

                btnAccept.setText("接受邀请");
                btnReject.setText("拒绝邀请");

                if (linkMsg != null) {
                    // The invite's timeout is in seconds; for example, 15 becomes 15000 ms.
                    // Without an invite the 30-second default applies.
                    postTimeout(linkMsg.getTimeOut() * 1000);
                } else {
                    postTimeout(timeoutMillis);
                }
                showLoading();
            }
            //响应语音连麦请求
            else if (mode == 4) {
                setCanceledOnTouchOutside(false);

                layoutResponse.setVisibility(View.VISIBLE);
                btnAllEvent.setVisibility(View.GONE);
                txtTitle.setText("语音连麦请求");
                // The reward amount comes from the link settings when they are loaded; otherwise a
                // generic sentence is shown.
                if (LiveConstants.linkSetting != null) {
                    String value = String.format("接听完成后，将获得%s %s", LiveConstants.linkSetting.getJifenIncome(), "元宝的连麦礼物");
                    txtStatusTips.setText(LiveUiUtils.colorizeDigits(value, "#ff7a21"));
                } else {
                    txtStatusTips.setText(LiveUiUtils.colorizeDigits("接听完成后，将获得一个连麦礼物", "#ff7a21"));
                }
                btnAccept.setText("同意语音连麦");
                btnReject.setText("拒绝语音连麦");

                if (LiveConstants.linkSetting != null) {
                    // The answering side uses getTimeOut, while the applying side in
                    // audienceLinkCheck uses getLinkTimeOut.
                    postTimeout(LiveConstants.linkSetting.getTimeOut() * 1000);
                } else {
                    postTimeout(timeoutMillis);
                }
                showLoading();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Switches from the tip panel to the waiting state: avatars visible, spinner on, status text
     * shown, and the wide button turned into a cancel button. Setting requestSent changes what the
     * next tap does.
     */
    void onRequestSent() {
        setCanceledOnTouchOutside(false);
        if (layoutDoubleHead.getVisibility() != View.VISIBLE) {
            layoutDoubleHead.setVisibility(View.VISIBLE);
        }
        if (layoutLinkReqBefore.getVisibility() != View.GONE) {
            layoutLinkReqBefore.setVisibility(View.GONE);
        }
        showLoading();
        txtStatusTips.setVisibility(View.VISIBLE);
        // Enabled here so the user can cancel while waiting.
        btnAllEvent.setEnabled(true);
        requestSent = true;
        if (mode == 2) {
            txtStatusTips.setText("申请连屏对战，正在等待同意...");
            btnAllEvent.setText("取消连屏对战申请");
        } else if (mode == 1) {
            txtStatusTips.setText("正在等待主播接听..");
            btnAllEvent.setText("取消语音连麦申请");
        }
    }

    /**
     * Needs the views bound by onCreate; calling it before the dialog is shown leaves them null,
     * and initViewStatus swallows the resulting exception.
     */
    public void update() {
        initViewStatus();
    }

    /**
     * Modes 1 and 2 share the busy text, while modes 3 and 4 say that no answer came and the
     * session ended.
     */
    void showTimeoutDialog() {
        String message = "";
        if (mode == 1) {
            message = "主播正忙，请稍后。";
        } else if (mode == 2) {
            message = "主播正忙，请稍后。";
        } else if (mode == 3) {
            message = "长时间无应答，连屏对战结束";
        } else if (mode == 4) {
            message = "长时间无应答，语音连麦结束。";
        }
        // A one-button notice that only closes itself on tap.
        CommonDialog dialog = new CommonDialog(mContext, R.style.BottomDialogEx, message, "", new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setOutsideCancelable(true).setButtonText("我知道啦").setButtonColor("#ff7a21");
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Reject and accept belong to the answer modes 3 and 4; the wide button belongs to the
        // request modes 1 and 2.
        switch (v.getId()) {
            case R.id.btn_reject://拒绝
                reject();
                break;
            case R.id.btn_accept://接受
                onAccept();
                break;
            case R.id.btn_all_event:
                onLinkButtonClick();
                break;
        }
    }


    /**
     * Unregisters from EventBus and cancels a timeout that has not fired yet.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        EventBus.getDefault().unregister(this);

        // Only the delayed runnable is removed; by this point both fields are always set, since
        // they are initialized with the instance.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Called on the main thread. Type 1 reports success and any other type reports refusal; both
     * close the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LinkReqResultEntity linkReqResultEntity) {
        try {
            Log.i(TAG, "LinkReqResultEntity");
            if (linkReqResultEntity != null) {
                if (linkReqResultEntity.type == 1) {
                    ToastUtil.showToast("连麦请求成功");
                    dismiss();
                } else {
                    ToastUtil.showToast("对方拒绝了你连麦请求");
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PkLoadingEvent e) {
        try {
            Log.i(TAG, "linkReqDialogEvent");
            if (e != null) {
                if (e.isLoading()) {
                    if (btnAllEvent != null) {
                        btnAllEvent.setEnabled(false);
                    }
                }
                dismiss();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LinkReqEvent linkReqEvent) {
        try {
            String type = "对方取消了申请";
            Log.i(TAG, "LinkReqEvent");
            if (linkReqEvent != null) {
                try {
                    JSONObject object = new JSONObject(linkReqEvent.json);
                    if (object.has("cmdType")) {
                        // cmdType 2 means a link-screen request was cancelled; any other value is
                        // treated as a link-mic request.
                        if (object.getInt("cmdType") == 2) {
                            type = "对方取消了连屏申请";
                        } else {
                            type = "对方取消了连麦申请";
                        }
                    }
                } catch (Exception e) {
                }
                ToastUtil.showToast(type);
                dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 4 accepts the join in the activity and records the requester as the stream to join.
     * Mode 3 replies to the PK invite.
     */
    void onAccept() {
        if (mode == 4) {
            ((ZegoLiveActivity) mContext).acceptJoinRequest();
            ((ZegoLiveActivity) mContext).joinStreamId = targetUserId;
        }
        if (mode == 3) {
            // After disableAccept, the first accept tap is swallowed: the flag is cleared and the
            // dialog stays open.
            if (skipAcceptOnce) {
                skipAcceptOnce = false;
                return;
            }

            // Result code 1 goes back to the inviter. Only after the message is delivered does the
            // room fragment store the invite, join the PK stream and set the follow info.
            LiveRoomMessageSender.getInstance().sendAnchorLinkMessage(linkMsg, 1, new ChatMessageCallback() {
                @Override
                public void onMessage(ChatMessage msg) {
                    ((ZegoLiveActivity) mContext).getRoomFragment().anchorLinkMsg = linkMsg;
                    ((ZegoLiveActivity) mContext).acceptPkRequest(linkMsg.getStream_id());
                    ((ZegoLiveActivity) mContext).getRoomFragment().setPkFollowInfoForAnchor(linkMsg);
                }

                @Override
                public void onFail(int error, String msg) {

                }
            });
        }
        // Closes at once, without waiting for the reply message to be delivered.
        dismiss();
    }

    /**
     * Mode 3 ends the PK locally with code 3 and sends result code 2 to the inviter. Mode 4
     * rejects the join and reports a kick with code 3. Any exception is only printed.
     */
    void reject() {
        try {
            if (mode == 3) {
                ((ZegoLiveActivity) mContext).getRoomFragment().endPk(linkMsg, 3);
                LiveRoomMessageSender.getInstance().sendAnchorLinkMessage(linkMsg, 2, new ChatMessageCallback() {
                    @Override
                    public void onMessage(ChatMessage msg) {

                    }

                    @Override
                    public void onFail(int error, String msg) {

                    }
                });
                dismiss();
            }
            if (mode == 4) {
                ((ZegoLiveActivity) mContext).rejectJoinRequest();
                String roomId = ((ZegoLiveActivity) mContext).mSelfStreamId;
                String linkKey = ((ZegoLiveActivity) mContext).mAudioLinkStreamId;
                // Arguments: own room, audio link stream id, the rejected audience member, then
                // the current user as anchor. A failure is shown as a toast.
                LiveRoomApi.getInstance().kickLinkMic(roomId, linkKey, targetUserId, UserSession.getUserid(), 3, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "LINK_REQ_REJECT onSuccess data =  " + data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Log.i(TAG, "LINK_REQ_REJECT onFail error =  " + error + " message = " + message);
                        ToastUtil.showToast(message);
                    }
                });
            }
            // Runs in every mode, so the dialog closes even when no branch matched.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last wide-button tap, used to throttle repeat taps.
     */
    long lastRequestTime = 0;

    void onLinkButtonClick() {
        try {
            // Each tap resets the window, including rejected ones. For example, taps at 0 s
            // (passes), 3 s (rejected), 6 s (rejected, 3 s after the last tap) and 10.5 s
            // (passes).
            if (System.currentTimeMillis() - lastRequestTime < 4000) {//距离上次申请时间短
                ToastUtil.showToast("正在请求中请稍后再试");
                lastRequestTime = System.currentTimeMillis();
            } else {
                lastRequestTime = System.currentTimeMillis();
                // In both request modes, the first tap sends the request and the tap after
                // onRequestSent cancels it and closes the dialog.
                if (mode == 1) {
                    if (requestSent) {
                        cancelLinkReqByUser();
                        dismiss();
                    } else {
                        audienceLinkCheck();
                    }
                }
                if (mode == 2) {
                    if (requestSent) {
                        cancelPkRequest();
                        dismiss();
                    } else {
                        sendInviteMessage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a check message to the target anchor. The PK invite is only made after that message is
     * delivered; a send failure just shows a busy toast.
     */
    void sendInviteMessage() {
        if (liveInfo == null) {
            ToastUtil.showToast("请求参数异常");
        } else {
            try {
                // This fixed id is used only when liveInfo.anchor is empty.
                String anchorUid = "520";
                if (!TextUtils.isEmpty(liveInfo.anchor)) {
                    anchorUid = liveInfo.anchor;
                }
                C2CSender sender = new C2CSender(anchorUid, TIMConversationType.C2C);
                CustomMessage message = new CustomMessage("custom_checkim_value");
                sender.sendMessage(message, new ResponseCallback<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage message) {
                        handleInviteResult(message);
                    }

                    @Override
                    public void onFail(int error, String errMessage) {
                        ToastUtil.showToast("对方正忙，无法邀请");
                    }

                    public void handleInviteResult(ChatMessage result) {
                        startPkRequest();
                    }
                });
            } catch (Exception e) {
                ToastUtil.showToast("发送请求异常，无法邀请该主播");
            }
        }
    }

    /**
     * Invites the target room with the caller's own stream id as both room arguments. It then
     * enters the waiting state and arms a timeout.
     */
    private void startPkRequest() {
        String roomId = ((ZegoLiveActivity) mContext).mSelfStreamId;
        LiveRoomApi.getInstance().inviteLinkMic(roomId, roomId, liveInfo.room_id, liveInfo.room_id, liveInfo.anchor, 0, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "startPkReq onSuccess data =  " + data);
                // Runs before the body is parsed, so the waiting view appears even if the body is
                // malformed.
                onRequestSent();

                JSONObject object = null;
                try {
                    object = new JSONObject(data);
                    JSONObject pkObj = null;
                    // Parameters are read only when the body has both "content" and "data";
                    // otherwise pkParam keeps its earlier value.
                    if (object.has("content") && object.has("data")) {
                        pkObj = object.getJSONObject("data");
                    }
                    if (pkObj != null) {
                        Gson gson = new Gson();
                        // Static and shared with RoomFragment. pkId is copied so that later cancel
                        // calls can clear it.
                        RoomFragment.pkParam = gson.fromJson(pkObj.toString(), PkParamEntiry.class);
                        if (RoomFragment.pkParam != null) {
                            RoomFragment.pkId = RoomFragment.pkParam.getPkid();
                        }
                    }
                    // Posted only if parsing did not throw.
                    EventBus.getDefault().post(new PkStartEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Always arms the timeout. It uses the seconds in whatever pkParam currently
                    // holds, else the 30-second default.
                    if (RoomFragment.pkParam != null) {
                        postTimeout(RoomFragment.pkParam.timeOut * 1000);
                    } else {
                        postTimeout(timeoutMillis);
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "startPkReq onFail error =  " + error + " message = " + message);
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Ends the pending PK with code 1. After the server confirms, cancelPkInvite clears pkId and
     * tells the anchor.
     */
    void cancelPkRequest() {
        if (liveInfo == null) {
            ToastUtil.showToast("请求参数异常");
        } else {
            String roomId = ((ZegoLiveActivity) mContext).mSelfStreamId;
            LiveRoomApi.getInstance().endLinkMic(roomId, roomId, liveInfo.room_id, liveInfo.room_id, UserSession.getUserid(), liveInfo.anchor, 1, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "cancelPkReq onSuccess data =  " + data);
                    cancelPkInvite();
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "cancelPkReq onFail error =  " + error + " message = " + message);
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * Produces "<own stream id>_<current millis>_<audio suffix>" and stores it globally, so later
     * cancel and timeout calls use the same key. Each new application makes a new key.
     */
    void buildLinkKey() {
        LiveConstants.linkKey = ((ZegoLiveActivity) mContext).mSelfStreamId + "_" + System.currentTimeMillis() + "_" + ((ZegoLiveActivity) mContext).mAudioLinkSuffix;
    }

    /**
     * A new key must exist before the query, because the server call and any later kick call both
     * use LiveConstants.linkKey.
     */
    void audienceLinkCheck() {
        try {
            buildLinkKey();
            // On success the waiting view shows, the activity starts joining the live stream, and
            // a timeout is armed from the link settings or the 30-second default.
            LiveRoomApi.getInstance().queryLinkResult(LiveConstants.currentLiveInfo.room_id, LiveConstants.linkKey, LiveConstants.currentLiveInfo.anchor, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "audience_link_check onSuccess data =  " + data);
                    onRequestSent();

                    try {
                        ((ZegoLiveActivity) mContext).requestJoinLive();
                        if (LiveConstants.linkSetting != null) {
                            postTimeout(LiveConstants.linkSetting.getLinkTimeOut() * 1000);
                        } else {
                            postTimeout(timeoutMillis);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "startPkReq onFail error =  " + error + " message = " + message);
                    // -1 shows a network toast and leaves the dialog open. -802 opens the gift
                    // prompt. -801 shows no toast. Every other code shows the message.
                    if (error == -1) {
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                        return;
                    }
                    if (error == -802) {
                        showGiftDialog(message);
                    } else if (error != -801) {
                        ToastUtil.showToast(message);
                    }

                    // A non-null message is also passed to SchemeRouter. For -801 it uses the
                    // dialog's context; for every other code it uses the application context.
                    if (message != null) {
                        if (error == -801) {
                            SchemeRouter.handleScheme(message, mContext);
                        } else {
                            SchemeRouter.handleScheme(message, MiChatApplication.getInstance());
                        }
                    } else {
                        ToastUtil.showToast(message);
                    }
                    // Every failure except -1 closes the dialog.
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据异常");
        }
    }

    /**
     * Cannot be closed by an outside tap. Its button closes it and then posts GiftDialogEvent.
     */
    void showGiftDialog(String msg) {
        CommonDialog dialog = new CommonDialog(mContext, R.style.BottomDialogEx, msg, "", new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new GiftDialogEvent());
                }
            }
        }).setOutsideCancelable(false).setButtonText("去送礼").setButtonColor("#ff7a21");
        dialog.show();
    }

    /**
     * Tells the current anchor, with cancel type 1, that the voice application was withdrawn. Runs
     * after the server-side kick succeeds.
     */
    void cancelLinkRequest() {
        try {
            LiveRoomMessageSender.getInstance().sendLinkCancelMessage(LiveConstants.currentLiveInfo.anchor, 1, new ChatMessageCallback() {
                @Override
                public void onMessage(ChatMessage msg) {
                    ToastUtil.showToast("取消申请成功");
                }

                @Override
                public void onFail(int error, String msg) {
                    ToastUtil.showToast("取消申请失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the shared pkId first, then tells the target anchor with cancel type 2. liveInfo must
     * be non-null, or the exception is only printed.
     */
    void cancelPkInvite() {
        try {
            RoomFragment.pkId = 0;
            LiveRoomMessageSender.getInstance().sendLinkCancelMessage(liveInfo.anchor, 2, new ChatMessageCallback() {
                @Override
                public void onMessage(ChatMessage msg) {
                    ToastUtil.showToast("取消连屏申请成功");
                }

                @Override
                public void onFail(int error, String msg) {
                    ToastUtil.showToast("取消连屏申请失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a mode-1 timeout with code 4, using the same argument order as cancelLinkReqByUser:
     * own user id, then the current anchor. The result is only logged.
     */
    void sendLinkTimeout() {
        try {
            LiveRoomApi.getInstance().kickLinkMic(LiveConstants.currentLiveInfo.room_id, LiveConstants.linkKey, UserSession.getUserid(), LiveConstants.currentLiveInfo.anchor, 4, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "timeoutLinkReq onSuccess data =  " + data);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "timeoutLinkReq onFail error =  " + error + " message = " + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据异常");
        }
    }

    /**
     * Ends a PK application that timed out, with code 4, where a user cancel uses code 1. It then
     * sends the same cancel message.
     */
    void cancelPkAsOwner() {
        try {
            String roomId = ((ZegoLiveActivity) mContext).mSelfStreamId;
            LiveRoomApi.getInstance().endLinkMic(roomId, roomId, liveInfo.room_id, liveInfo.room_id, UserSession.getUserid(), liveInfo.anchor, 4, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "cancelPkReq onSuccess data =  " + data);
                    cancelPkInvite();
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "cancelPkReq onFail error =  " + error + " message = " + message);
                    ToastUtil.showToast(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据异常");
        }
    }

    /**
     * Withdraws the voice application on the server with code 1, using the key from buildLinkKey.
     * The anchor is only told after that succeeds.
     */
    void cancelLinkReqByUser() {
        try {
            LiveRoomApi.getInstance().kickLinkMic(LiveConstants.currentLiveInfo.room_id, LiveConstants.linkKey, UserSession.getUserid(), LiveConstants.currentLiveInfo.anchor, 1, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "cancelLinkReq onSuccess data =  " + data);
                    cancelLinkRequest();
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "cancelLinkReq onFail error =  " + error + " message = " + message);
                    ToastUtil.showToast(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据异常");
        }
    }

    /**
     * Each call schedules the same runnable again; onStop removes it through removeCallbacks.
     */
    void postTimeout(long delayMs) {
        mHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Runs on the main looper, so the view changes and dismiss happen on the UI thread. Message 0
     * is the only case handled.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        if (mode == 1) {
                            sendLinkTimeout();
                        } else {
                            if (mode == 2) {
                                // If a PK is already running, the server cancel is skipped, but
                                // the timeout notice still shows and the dialog still closes.
                                if (((ZegoLiveActivity) mContext).pking) {

                                } else {
                                    cancelPkAsOwner();
                                }
                            }
                        }
                        // Runs for every mode, including 3 and 4, which only show the notice and
                        // close.
                        hideLoading();
                        showTimeoutDialog();
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Turns the delayed post into message 0 for mHandler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Has an effect only after onCreate has bound the views. The button is disabled, and a tap
     * that still reaches onAccept in mode 3 is swallowed once.
     */
    public void disableAccept() {
        if (btnAccept != null) {
            skipAcceptOnce = true;
            btnAccept.setEnabled(false);
        }
    }


}
