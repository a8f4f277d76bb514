// Stand-in for QQ Connect: request codes of the QQ activities and error codes this stand-in answers with.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    public static final int ERROR_NOT_LOGGED_IN = 100030;

    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
}
