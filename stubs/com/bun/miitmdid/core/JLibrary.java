// Stand-in for MSA OAID SDK's JLibrary: the native library entry; there is no device id service on the host, so it only records that it was initialised.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
