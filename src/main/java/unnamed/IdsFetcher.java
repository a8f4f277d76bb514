package unnamed;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device advertising ids (OAID, VAID, AAID) through the MSA SDK and hands them to the
 * callback. When the SDK gives nothing the callback gets empty strings.
 */
public class IdsFetcher implements IIdentifierListener {

    private static final String TAG = "IdsFetcher";

    public interface Callback {
        void onResult(String oaid, String vaid, String aaid);
    }

    private final Callback callback;

    public IdsFetcher(Callback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        int code;
        try {
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            Log.e(TAG, "InitSdk failed: " + e.getMessage());
            deliver("", "", "");
            return;
        }
        Log.d(TAG, "InitSdk code=" + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            deliver("", "", "");
            return;
        }
        deliver(emptyIfNull(supplier.getOAID()), emptyIfNull(supplier.getVAID()), emptyIfNull(supplier.getAAID()));
    }

    private void deliver(String oaid, String vaid, String aaid) {
        if (callback != null) {
            callback.onResult(oaid, vaid, aaid);
        }
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
