/*
 * Shows a bottom sheet for sharing or reporting a short video. The constructor reads the model's
 * share info and builds three share helpers from the context, so that context must be an Activity.
 * initView wires every row to onClick and shows the function row only when isSelf is true. Each
 * share row reports the share to the server when a video id is present, then builds a ShareContent
 * from the share info and hands it to the matching helper. The report row sends an "inform"
 * request. Every click ends by dismissing the sheet, and the server replies are handled later in
 * the RegisterApi callbacks.
 */
package com.mm.michat.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.lang.ref.WeakReference;

import unnamed.Logger;
import unnamed.QqShareHelper;
import unnamed.QzoneShareHelper;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.WechatShareHelper;
import unnamed.StringUtils4;

@SuppressLint("ValidFragment")
public class ShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Built only in the constructor when a context is given, so they stay null after the
     * no-argument constructor. A helper's field is set to null after it is released.
     */
    QqShareHelper qqShareHelper;
    QzoneShareHelper qzoneShareHelper;
    WechatShareHelper wechatShareHelper;
    ShortVideoModel videoModel;
    ShareInfo shareInfo;
    LinearLayout functionLayout;
    /**
     * Chooses whether the function row is visible. It is the caller's statement that the video
     * belongs to the viewer.
     */
    boolean isSelf;
    public ShortVideoBottomDialog() {
    }

    public ShortVideoBottomDialog(Context context,ShortVideoModel videoModel, boolean isSelf) {
        this.videoModel = videoModel;
        // The model is dereferenced here before anything else, so a null model fails in the
        // constructor.
        shareInfo = videoModel.share;
        this.isSelf = isSelf;
        if (context == null){
            dismiss();
        }else {
            // The cast requires an Activity. The two qq_shareappid helpers get a WeakReference to
            // it, while wechatShareHelper gets the activity itself.
            qqShareHelper = new QqShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
            qzoneShareHelper = new QzoneShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
            wechatShareHelper = new WechatShareHelper((Activity) context, shareInfo.wx_shareappid);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_shortvideo;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.tv_cancle).setOnClickListener(this);
        v.findViewById(R.id.mRlQQ).setOnClickListener(this);
        v.findViewById(R.id.mRlQzone).setOnClickListener(this);
        // This row has no case of its own in onClick, so a click on it only reaches the dismiss
        // after the switch.
        v.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        v.findViewById(R.id.mRlWechat).setOnClickListener(this);
        v.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);
        v.findViewById(R.id.rl_tousu).setOnClickListener(this);
        functionLayout = (LinearLayout) v.findViewById(R.id.ll_gongneng);
        // Example: isSelf true shows ll_gongneng, and false hides it with GONE so it takes no
        // space.
        if (isSelf){
            functionLayout.setVisibility(View.VISIBLE);
        }else {
            functionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;

            case R.id.mRlWechat:
                // The share is reported only when a model with a non-empty id exists. The share
                // itself goes ahead either way.
                if (videoModel != null && !StringUtils4.isEmpty(videoModel.videoid)) {
                    reportShare(videoModel.videoid);
                }
                // A static counter shared across the app, bumped in three of the four share cases.
                LiveConstants.shareCount++;
                ShareContent shareContent = new ShareContent();
                shareContent.content = shareInfo.body;
                shareContent.title = shareInfo.title;
                shareContent.url = shareInfo.url;
                shareContent.imageUrl = shareInfo.imgurl;
                // This case and the next one use the same helper. They differ only in shareType:
                // WECHAT here, WECHAT_FRIENDS below.
                shareContent.contentType = ContentType.WEBPAG;
                shareContent.shareType = ShareType.WECHAT;

                wechatShareHelper.share(shareContent, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {

                        // The helper is released and its field cleared only when the share
                        // completes. The error and cancel callbacks leave it in place.
                        wechatShareHelper.releaseResource();
                        wechatShareHelper = null;
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.mRlWeixinCircle:
                if (videoModel != null && !StringUtils4.isEmpty(videoModel.videoid)) {
                    reportShare(videoModel.videoid);
                }
                LiveConstants.shareCount++;
                ShareContent shareContent1 = new ShareContent();
                shareContent1.content = shareInfo.body;
                shareContent1.title = shareInfo.title;
                shareContent1.url = shareInfo.url;
                shareContent1.imageUrl = shareInfo.imgurl;
                shareContent1.contentType = ContentType.WEBPAG;
                shareContent1.shareType = ShareType.WECHAT_FRIENDS;

                wechatShareHelper.share(shareContent1, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {
                        wechatShareHelper.releaseResource();
                        wechatShareHelper = null;
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.mRlQQ:
                if (videoModel != null && !StringUtils4.isEmpty(videoModel.videoid)) {
                    reportShare(videoModel.videoid);
                }
                // Unlike the wechatShareHelper cases, no contentType or shareType is set, because
                // the target is chosen by which helper receives the content.
                ShareContent shareContent2 = new ShareContent();
                shareContent2.content = shareInfo.body;
                shareContent2.title = shareInfo.title;
                shareContent2.url = shareInfo.url;
                shareContent2.imageUrl = shareInfo.imgurl;
                qqShareHelper.share(shareContent2, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Here the release runs as soon as share() returns, not from a callback, and the
                // field is then cleared.
                qqShareHelper.releaseResource();
                qqShareHelper = null;
                break;
            case R.id.mRlQzone:
                if (videoModel != null && !StringUtils4.isEmpty(videoModel.videoid)) {
                    reportShare(videoModel.videoid);
                }
                LiveConstants.shareCount++;
                ShareContent shareContent3 = new ShareContent();
                shareContent3.content = shareInfo.body;
                shareContent3.title = shareInfo.title;
                shareContent3.url = shareInfo.url;
                shareContent3.imageUrl = shareInfo.imgurl;
                qzoneShareHelper.share(shareContent3, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                qzoneShareHelper.releaseResource();
                qzoneShareHelper = null;
                break;
            case R.id.rl_tousu:
                // Reads videoModel.videoid directly, with no null or empty check like the share
                // cases have.
                reportVideo(videoModel.videoid);
                break;
            default:
                break;
        }
        // Runs after every branch, including unknown ids and the cancel case, so the sheet always
        // closes. Requests already sent finish in their callbacks.
        dismiss();
    }


    /**
     * 举报视频
     */
    public void reportVideo(final String videoid) {
        // Sends the "inform" action with an empty third argument and shows the server's reply or
        // error as a toast. getContext() is checked because onClick dismisses the sheet right
        // after sending.
        Logger.d("举报视频ID=" + videoid);
        RegisterApi registerApi = new RegisterApi();
        registerApi.request(videoid, "inform", "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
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
     * 上报分享
     */
    public void reportShare(final String videoid) {
        Logger.d("上报分享ID=" + videoid);
        RegisterApi registerApi = new RegisterApi();
        // Sends the "shares" action with "0" as the third argument. Both outcomes are only logged,
        // so the share flow never waits on or shows this request.
        registerApi.request(videoid, "shares", "0", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.d(response);
            }

            @Override
            public void onFail(int errorCode, String error) {
                Logger.d("error=" + errorCode + "---message" + error);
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
