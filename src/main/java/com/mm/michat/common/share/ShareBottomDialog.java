package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.widget.BaseBottomDialog;

import java.lang.ref.WeakReference;

import unnamed.ContentType;
import unnamed.QqShareHelper;
import unnamed.QzoneShareHelper;
import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.ShareType;
import unnamed.ToastUtil;
import unnamed.WechatShareHelper;

/**
 * The share sheet for a profile, a trend or a live room: WeChat chat, WeChat moments, QQ and
 * Qzone, with the page data of the ShareInfo. The callback hears of a finished share.
 */
@SuppressLint("ValidFragment")
public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private ShareInfo shareInfo;
    private ShareCallback shareCallback;
    private WeakReference<Activity> activityRef;

    public ShareBottomDialog() {
    }

    public ShareBottomDialog(Context context, ShareInfo shareInfo) {
        this(context, shareInfo, null);
    }

    public ShareBottomDialog(Context context, ShareInfo shareInfo, ShareCallback callback) {
        this.shareInfo = shareInfo;
        this.shareCallback = callback;
        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>((Activity) context);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_share;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.tv_cancle).setOnClickListener(this);
        v.findViewById(R.id.mRlWechat).setOnClickListener(this);
        v.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);
        v.findViewById(R.id.mRlQQ).setOnClickListener(this);
        v.findViewById(R.id.mRlQzone).setOnClickListener(this);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager);
    }

    private ShareContent content() {
        ShareContent content = new ShareContent();
        content.title = shareInfo.title;
        content.content = shareInfo.body;
        content.imageUrl = shareInfo.imgurl;
        content.url = shareInfo.url;
        content.contentType = ContentType.WEBPAG;
        return content;
    }

    private final ShareListener listener = new ShareListener() {
        @Override
        public void onComplete(Object result) {
            if (shareCallback != null) {
                shareCallback.onSuccess();
            }
        }

        @Override
        public void onError(Exception e) {
            ToastUtil.showToast("分享失败");
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Activity activity = activityRef == null ? getActivity() : activityRef.get();
        if (id == R.id.tv_cancle || shareInfo == null || activity == null) {
            dismissAllowingStateLoss();
            return;
        }
        ShareContent content = content();
        if (id == R.id.mRlWechat || id == R.id.mRlWeixinCircle) {
            content.shareType = id == R.id.mRlWechat ? ShareType.WECHAT : ShareType.WECHAT_FRIENDS;
            new WechatShareHelper(activity, shareInfo.wx_shareappid).share(content, listener);
        } else if (id == R.id.mRlQQ) {
            content.shareType = ShareType.QQ;
            new QqShareHelper(new WeakReference<Activity>(activity), shareInfo.qq_shareappid).share(content, listener);
        } else if (id == R.id.mRlQzone) {
            content.shareType = ShareType.QZONE;
            new QzoneShareHelper(new WeakReference<Activity>(activity), shareInfo.qq_shareappid).share(content, listener);
        }
        dismissAllowingStateLoss();
    }
}
