/*
 * Shared string keys, action names, a content URI, phone numbers and small integer codes used by
 * the login flow; it holds no logic. The int constants come in separate groups whose values repeat
 * from group to group, so a value means something only next to the constant it is compared with.
 */
package unnamed;

public class TlsConstants {
    /**
     * The keys carry a common dotted prefix so they stay apart from keys used elsewhere.
     */
    public static final String EXTRA_LOGIN_WAY = "com.tencent.tls.LOGIN_WAY";//选择登陆方式
    public static final String EXTRA_QQ_LOGIN = "com.tencent.tls.QQ_LOGIN";//QQ登陆数据
    public static final String EXTRA_QQ_OPENID = "com.tencent.tls.QQ_OPENID";
    public static final String EXTRA_QQ_ACCESS_TOKEN = "com.tencent.tls.QQ_ACCESS_TOKEN";
    public static final String EXTRA_QQ_NICKNAME = "com.tencent.tls.QQ_NICKNAME";
    public static final String EXTRA_WX_LOGIN = "com.tencent.tls.WX_LOGIN";//微信登陆数据
    public static final String EXTRA_WX_OPENID = "com.tencent.tls.WX_OPENID";
    public static final String EXTRA_WX_ACCESS_TOKEN = "com.tencent.tls.WX_ACCESS_TOKEN";
    public static final String EXTRA_SMS_REG = "com.tencent.tls.SMS_REG";
    public static final String EXTRA_USRPWD_LOGIN = "com.tencent.tls.USRPWD_LOGIN";
    public static final String EXTRA_PHONEPWD_REG_RST = "com.tencent.tls.PHONEPWD_REG_RST";
    public static final String EXTRA_PHONEPWD_LOGIN = "com.tencent.tls.EXTRA_PHONEPWD_LOGIN";
    public static final String EXTRA_THIRDAPP_PACKAGE_SUCC = "com.tencent.tls.THIRDAPP_PACKAGE_NAME_SUCC";//第三方App的包名
    public static final String EXTRA_THIRDAPP_PACKAGE_FAIL = "com.tencent.tls.THIRDAPP_PACKAGE_NAME_FAIL";//第三方App的包名
    public static final String EXTRA_THIRDAPP_CLASS_FAIL = "com.tencent.tls.THIRDAPP_CLASS_NAME_FAIL";//第三方App的Activity名

    public static final String EXTRA_IMG_CHECKCODE = "com.tencent.tls.EXTRA_IMG_CHECKCODE";//图形验证码

    /**
     * Content URI of the device's SMS inbox.
     */
    public static final String SMS_INBOX_URI = "content://sms/inbox";
    /**
     * These numbers are kept as strings because at 14 digits they are too large for an int.
     */
    public static final String SMS_SERVICE_NUMBER_A = "10655020069275";

    public static final String SMS_SERVICE_NUMBER_B = "10655020051075";
    public static final String SMS_SERVICE_NUMBER_C = "10655020051075";
    public static final String SMS_SERVICE_NUMBER_D = "10655020051075";

    public static final String TLS_SETTING_ACTION = "tencent.tls.ui.TLS_SETTING";
    public static final String SETTING_LOGIN_WAY_ACTION = "tencent.tls.ui.SETTING_LOGIN_WAY";//登陆方式设置


    /**
     * Three ordered sizes numbered from 0.
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;

    public static final int FLAG_A = 4;

    /**
     * Status codes: 0 for OK, 1 for pending, 2 for failed.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Each of these flags is a different single bit, so they can be combined with OR and tested
     * with AND; FLAG_SILENT | FLAG_FORCE is 24.
     */
    public static final int FLAG_EXTRA = 4;
    public static final int FLAG_SILENT = 8;
    public static final int FLAG_FORCE = 16;
    public static final int FLAG_REMEMBER = 32;

    /**
     * 0 means no way is chosen, and the two ways that follow are 1 and 2.
     */
    public static final int WAY_NONE = 0;
    public static final int WAY_QQ = 1;
    public static final int WAY_WX = 2;

    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ERROR = 2;

    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;

    public static final int MODE_AUTO = 1;
    public static final int MODE_MANUAL = 2;

    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;
    public static final int PAGE_THIRD = 2;

    public static final int SCOPE_NONE = 0;
    public static final int SCOPE_USER = 1;
    public static final int SCOPE_ALL = 2;

    /**
     * The levels start at 2, not at 0 or 1.
     */
    public static final int LEVEL_LOW = 2;
    public static final int LEVEL_HIGH = 3;

    /**
     * This value is null, so callers must check for null before calling methods on it.
     */
    public static final String DEFAULT_SOURCE = null;

    /**
     * Unlike the constants above these are not final, so they can be reassigned while the app
     * runs; each main package and login-screen class name has a fallback pair below.
     */
    public static String APP_PACKAGE = "com.mm.michat";//应用包名
    public static String LOGIN_ACTIVITY_CLASS = "com.mm.michat.login.ui.activity.LoginActivity";//登陆界面
    public static String APP_PACKAGE_FALLBACK = "com.mm.michat";//应用包名
    public static String LOGIN_ACTIVITY_CLASS_FALLBACK = "com.mm.michat.login.ui.activity.LoginActivity";//登陆界面

}
