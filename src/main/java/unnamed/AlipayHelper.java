package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Pays an Alipay order (the signed order text the server made). The Alipay SDK is not part of
 * this build, so the order cannot be paid in the app: the callback gets "6001" (not paid), or
 * "4000" when the Alipay app is not installed.
 */
public class AlipayHelper {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static void pay(final Activity activity, String orderInfo, final AlipayCallback callback) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final String status = installed ? "6001" : "4000";
        final String message = installed ? "支付未完成" : "您的手机未安装支付宝";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(status, message);
                }
            }
        });
    }
}
