// Stand-in for MSA OAID SDK: the host has no device id service, so every device is "not supported": the listener is told at once with a supplier whose ids are empty, and the result code says so.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null) {
            return ErrorCode.INIT_HELPER_CALL_ERROR;
        }
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
