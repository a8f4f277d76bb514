package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Shares to QQ Zone: the link with its title and text goes to the QQ app through the system share intent.
 * The app id the server gives is kept for the QQ open platform; without the QQ app installed the
 * share fails with a message.
 */
public class QzoneShareHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private WeakReference<Activity> activityRef;
    private final String appId;

    public QzoneShareHelper(WeakReference<Activity> activityRef, String appId) {
        this.activityRef = activityRef;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void share(ShareContent content, ShareListener listener) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || content == null) {
            if (listener != null) {
                listener.onError(new IllegalStateException("分享参数错误"));
            }
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(new IllegalStateException("您还没有安装QQ"));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.title)) {
            text.append(content.title).append('\n');
        }
        if (!TextUtils.isEmpty(content.content)) {
            text.append(content.content).append('\n');
        }
        if (!TextUtils.isEmpty(content.url)) {
            text.append(content.url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到QQ空间"));
            if (listener != null) {
                listener.onComplete(null);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public void releaseResource() {
        activityRef = null;
    }
}
