/*
 * Starts the IM SDK and, right after init, turns off its auto-report and recent-contact features;
 * one entry point first sets the SDK log level.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

/**
 * IM SDK初始化
 */

public class ImSdkInitializer {

    private static final String TAG = ImSdkInitializer.class.getSimpleName();

    private ImSdkInitializer() {
    }

    public static void init2(Context context) {
        initSdk(context);
    }

    public static void initWithLogLevel(Context context, int level) {
        // level is used as an index into TIMLogLevel.values() before init runs. A value outside
        // that range throws ArrayIndexOutOfBoundsException, and init never happens.
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[level]);
        initSdk(context);
    }

    /**
     * Synchronized, so concurrent callers cannot interleave init with the two disable calls. Both
     * disables run even when init returns false.
     */
    public static synchronized boolean initSdk(Context context) {
        boolean isSuccess = TIMManager.getInstance().init(context);
        TIMManager.getInstance().disableAutoReport();
        TIMManager.getInstance().disableRecentContact();
        Log.d("LogToILVE", "------initIMsdk-----"+isSuccess);
        return isSuccess;
    }

}
