/*
 * Shows a bottom sheet of actions on the viewer's own short video: cancel, make it the invite-call
 * video, or delete it. The video model comes in through the two-argument constructor, and initView
 * shows the invite-call row only when that model's status is "1". Both actions first ask for
 * confirmation in a MessageDialog. They then call RegisterApi.request with the video id and an
 * action word ("dating" or "delete"). On success they post a VideoEvent on the default EventBus so
 * other screens can react, and show the server's reply text as a toast.
 */
package com.mm.michat.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.VideoEvent;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SelfShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    RelativeLayout datingLayout;
    RelativeLayout deleteLayout;
    /**
     * Set only by the two-argument constructor, so it stays null after the no-argument one. In
     * that case initView hides the invite-call row.
     */
    ShortVideoModel videoModel;
    public SelfShortVideoBottomDialog() {
    }

    /**
     * The model is stored before the context check, so it is set even when the sheet dismisses
     * itself at once.
     */
    public SelfShortVideoBottomDialog(Context context,ShortVideoModel videoModel) {
        this.videoModel = videoModel;
        if (context == null){
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_selfshortvideo;
    }

    @Override
    public void initView(View v) {
        datingLayout = (RelativeLayout) v.findViewById(R.id.rl_setdatingvideo);
        deleteLayout = (RelativeLayout) v.findViewById(R.id.rl_shanchu);

        v.findViewById(R.id.tv_cancle).setOnClickListener(this);
        datingLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // The status string decides the row: "1" shows it, while "0", any other value or a missing
        // model hides it.
        if (videoModel != null && videoModel.status.equals("1")){
            datingLayout.setVisibility(View.VISIBLE);
        }else {
            datingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.rl_setdatingvideo:
                // setCancelable(false) means only its two buttons close this confirmation, so the
                // request is sent only through the positive button.
                final MessageDialog dialog = new MessageDialog(getContext()).create();
                dialog.setMessage("设置该视频为邀请呼叫视频，将会解除上一个设置的视频（用户只能设置一个邀请呼叫视频）");
                dialog.setPositive("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent and the sheet is dismissed straight away. The
                        // outcome reaches the user only through setDatingVideo's callbacks.
                        setDatingVideo(videoModel.videoid);
                        dismiss();
                    }
                });
                dialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.rl_shanchu:
                final MessageDialog delateDialog = new MessageDialog(getContext()).create();
                delateDialog.setMessage("视频删除后不可恢复，是否删除？");
                delateDialog.setPositive("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the delete request, then closes the confirmation and this sheet
                        // without waiting for the reply.
                        deleteVideo(videoModel.videoid);
                        delateDialog.dismiss();
                        dismiss();
                    }
                });
                delateDialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delateDialog.dismiss();
                    }
                });
                delateDialog.setCancelable(false);
                delateDialog.show();
                break;
        }
    }

    /**
     * Sends the "delete" action with an empty third argument. On success the VideoEvent is posted
     * before the toast. getContext() is checked because the sheet is dismissed right after the
     * request is sent, so it may be detached when the reply comes.
     */
    public void deleteVideo(final String videoid) {
        RegisterApi registerApi = new RegisterApi();
        registerApi.request(videoid, "delete", "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                EventBus.getDefault().post(new VideoEvent("delete", videoid));
                Logger.d(response);
                if (getContext() != null) {
                    Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                Logger.d("error=" + errorCode + "---message" + error);
                if (getContext() != null) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Same request shape with the "dating" action. Its toasts go through ToastUtil, which takes no
     * context from this fragment, so no detach check is needed.
     */
    public void setDatingVideo(final String videoid) {
        RegisterApi registerApi = new RegisterApi();
        registerApi.request(videoid, "dating", "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                EventBus.getDefault().post(new VideoEvent("dating", videoid));
                ToastUtil.show(response);
            }

            @Override
            public void onFail(int errorCode, String error) {
                Logger.d("error=" + errorCode + "---message" + error);
                ToastUtil.show(error);
            }
        });
    }
    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
