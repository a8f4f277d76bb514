/*
 * Holds process-wide settings and credential pairs in public static fields, and picks the active
 * pair for each service by matching the running app's package name against hard-coded package
 * strings. Each select method calls context.getPackageName() in a chain of if/else tests and
 * copies the first matching per-package pair into a shared active pair, which other code then
 * reads directly from the field. The active pairs cover the app key, analytics key, primary,
 * secondary and tertiary app id, push, SDK and device key. Setters overwrite single values such as
 * the user id, channel, version, timeout and the primary or secondary pair. Whichever of a setter
 * or a select call runs last decides the value other code sees, and nothing is persisted beyond
 * the static fields themselves.
 */
package unnamed;

import android.content.Context;

/**
 * Per-app credentials and settings; the select* methods pick the values matching the running package.
 */
public class SdkConfig {

    /**
     * Starts at -1 and changes only through setUserId or a direct assignment from other code,
     * since the field is public and not final. Code that reads it before setUserId runs sees -1.
     * No method in this class checks the value, so any long, including zero or another negative,
     * is kept exactly as given.
     */
    public static long userId = -1;
    /**
     * Follows the same pattern as userId: it is -1 until setChannelId runs, and each call replaces
     * the value wholesale with no range check. None of the select methods here reads it, so the
     * chosen credentials never depend on the channel.
     */
    public static int channelId = -1;

    /**
     * Kept as a String rather than a number, and no method in this class reads or writes it. There
     * is no setter, so code that needs another value must assign the public field directly, and
     * that assignment then holds for the whole process.
     */
    public static String COUNTRY_CODE = "86";

    /**
     * Plain int with no setter and no final modifier. It keeps this initializer unless outside
     * code assigns the field, and nothing in this class derives anything from it.
     */
    public static int LANGUAGE_CODE = 2052;

    /**
     * Default for TIMEOUT until setTimeout replaces it. The setter copies its argument without
     * validation, so zero or negative values are stored as given. The unit is whatever the reading
     * code assumes; nothing here converts or scales the number.
     */
    public static int TIMEOUT = 8000;

    /**
     * Reads return "1.0" until setAppVersion is called. That setter stores whatever it receives,
     * including null, so code that dereferences this field after a null was passed would get a
     * NullPointerException.
     */
    public static String appVersion = "1.0";

    /**
     * Index i of this string is the uppercase hexadecimal character for the 4-bit value i, so
     * charAt(10) is 'A' and charAt(15) is 'F'. A byte b can be turned into two characters as
     * charAt((b >> 4) & 0xF) followed by charAt(b & 0xF); for b = 0x3C that gives '3' then 'C'.
     * Because the field is a mutable public static, replacing it would change every such lookup
     * made afterwards.
     */
    public static String hexDigits = "0123456789ABCDEF";

    /**
     * Has no setter and no select method assigns it, so it keeps this initializer unless other
     * code writes the public field directly.
     */
    public static String legacyAuthKey = "YOUR_AUTH_KEY";

    /**
     * primaryAppId and primaryAppSecret form the active primary pair. Two writers exist:
     * setPrimaryCredentials, which stores the caller's values, and selectPrimaryCredentials, which
     * copies a per-package pair when the package matches and otherwise leaves the pair untouched.
     * Before either runs, reads see these initializer values, which equal one of the per-package
     * primary pairs declared further down.
     */
    public static String primaryAppId = "YOUR_MICHAT_PRIMARY_APP_ID";
    public static String primaryAppSecret = "YOUR_MICHAT_PRIMARY_APP_SECRET";
    /**
     * Active secondary pair, under the same rules as the primary pair: it is written by
     * setSecondaryCredentials or by selectSecondaryCredentials. A select call for a package with
     * no branch leaves it as it was.
     */
    public static String secondaryAppId = "YOUR_MICHAT_SECONDARY_APP_ID";
    public static String secondaryAppSecret = "YOUR_MICHAT_SECONDARY_APP_SECRET";
    /**
     * Active tertiary pair. It starts empty and has no setter; only selectTertiaryCredentials
     * writes it. That method fills it for two packages and resets it to empty strings for every
     * other package, so a non-matching call discards any earlier value instead of keeping it.
     */
    public static String tertiaryAppId = "";
    public static String tertiaryAppSecret = "";

    /**
     * Neither a setter nor a select branch writes this pair, so it keeps its initializer unless
     * outside code assigns the public fields.
     */
    public static String fallbackAppKey = "YOUR_FALLBACK_APP_KEY";
    public static String fallbackAppSecret = "YOUR_FALLBACK_APP_SECRET";

    /**
     * Active app key pair, overwritten by selectAppKeys with the pair for the matching package.
     * The initializer holds the same literals as one of the per-package pairs below. Until
     * selectAppKeys finds a match, readers therefore see that pair, both before the first call and
     * after calls that matched nothing.
     */
    public static String currentAppKey = "YOUR_MICHAT_APP_KEY";
    public static String currentAppSecret = "YOUR_MICHAT_APP_SECRET";

    /**
     * Per-package app key pairs that selectAppKeys reads. Each one is public and mutable, but the
     * select call copies the String reference at call time. Changing one of these fields
     * afterwards therefore does not update currentAppKey; selectAppKeys must run again to pick up
     * the new value.
     */
    public static String michatAppKey = "YOUR_MICHAT_APP_KEY";
    public static String michatAppSecret = "YOUR_MICHAT_APP_SECRET";

    public static String shanaiAppKey = "YOUR_SHANAI_APP_KEY";
    public static String shanaiAppSecret = "YOUR_SHANAI_APP_SECRET";

    public static String yueliaoAppKey = "YOUR_YUELIAO_APP_KEY";
    public static String yueliaoAppSecret = "YOUR_YUELIAO_APP_SECRET";

    public static String shanshanzhiboAppKey = "YOUR_SHANSHANZHIBO_APP_KEY";
    public static String shanshanzhiboAppSecret = "YOUR_SHANSHANZHIBO_APP_SECRET";

    public static String miliaoAppKey = "YOUR_MILIAO_APP_KEY";
    public static String miliaoAppSecret = "YOUR_MILIAO_APP_SECRET";

    public static String yaoyiyaoAppKey = "YOUR_YAOYIYAO_APP_KEY";
    public static String yaoyiyaoAppSecret = "YOUR_YAOYIYAO_APP_SECRET";

    /**
     * Some per-package pairs, like this one, are initialized to empty strings. selectAppKeys
     * copies them without any emptiness check, so a matching package ends up with empty strings in
     * currentAppKey and currentAppSecret, not with the previous or initial pair.
     */
    public static String jiaoliaoAppKey = "";
    public static String jiaoliaoAppSecret = "";

    public static String peiliaoAppKey = "YOUR_PEILIAO_APP_KEY";
    public static String peiliaoAppSecret = "YOUR_PEILIAO_APP_SECRET";

    public static String fengliaoAppKey = "YOUR_FENGLIAO_APP_KEY";
    public static String fengliaoAppSecret = "YOUR_FENGLIAO_APP_SECRET";

    public static String boliaoAppKey = "YOUR_BOLIAO_APP_KEY";
    public static String boliaoAppSecret = "YOUR_BOLIAO_APP_SECRET";

    public static String miaomiaozhiboAppKey = "";
    public static String miaomiaozhiboAppSecret = "";

    public static String leliaoAppKey = "YOUR_LELIAO_APP_KEY";
    public static String leliaoAppSecret = "YOUR_LELIAO_APP_SECRET";

    public static String shanliaoAppKey = "YOUR_SHANLIAO_APP_KEY";
    public static String shanliaoAppSecret = "YOUR_SHANLIAO_APP_SECRET";

    public static String youliaoAppKey = "YOUR_YOULIAO_APP_KEY";
    public static String youliaoAppSecret = "YOUR_YOULIAO_APP_SECRET";

    public static String liaoaizhiboAppKey = "";
    public static String liaoaizhiboAppSecret = "";

    public static String moliaoAppKey = "YOUR_MOLIAO_APP_KEY";
    public static String moliaoAppSecret = "YOUR_MOLIAO_APP_SECRET";

    public static String piaoliupingAppKey = "YOUR_PIAOLIUPING_APP_KEY";
    public static String piaoliupingAppSecret = "YOUR_PIAOLIUPING_APP_SECRET";

    public static String tanliaoAppKey = "YOUR_TANLIAO_APP_KEY";
    public static String tanliaoAppSecret = "YOUR_TANLIAO_APP_SECRET";

    public static String zhiyaAppKey = "YOUR_ZHIYA_APP_KEY";
    public static String zhiyaAppSecret = "YOUR_ZHIYA_APP_SECRET";

    public static String tutuAppKey = "YOUR_TUTU_APP_KEY";
    public static String tutuAppSecret = "YOUR_TUTU_APP_SECRET";

    public static String niuliaoAppKey = "YOUR_NIULIAO_APP_KEY";
    public static String niuliaoAppSecret = "YOUR_NIULIAO_APP_SECRET";

    public static String xiaohuangAppKey = "YOUR_XIAOHUANG_APP_KEY";
    public static String xiaohuangAppSecret = "YOUR_XIAOHUANG_APP_SECRET";

    public static String douquzhiboAppKey = "YOUR_DOUQUZHIBO_APP_KEY";
    public static String douquzhiboAppSecret = "YOUR_DOUQUZHIBO_APP_SECRET";

    public static String huahuazhiboAppKey = "YOUR_HUAHUAZHIBO_APP_KEY";
    public static String huahuazhiboAppSecret = "YOUR_HUAHUAZHIBO_APP_SECRET";

    public static String fennenAppKey = "YOUR_FENNEN_APP_KEY";
    public static String fennenAppSecret = "YOUR_FENNEN_APP_SECRET";

    public static String mmzbAppKey = "YOUR_MMZB_APP_KEY";
    public static String mmzbAppSecret = "YOUR_MMZB_APP_SECRET";

    public static String diyingAppKey = "YOUR_DIYING_APP_KEY";
    public static String diyingAppSecret = "YOUR_DIYING_APP_SECRET";

    public static String shudongAppKey = "YOUR_SHUDONG_APP_KEY";
    public static String shudongAppSecret = "YOUR_SHUDONG_APP_SECRET";

    public static String miteraAppKey = "YOUR_MITERA_APP_KEY";
    public static String miteraAppSecret = "YOUR_MITERA_APP_SECRET";

    /**
     * Active analytics pair, written only by selectAnalyticsKeys. Its initializer equals one of
     * the per-package analytics pairs below. A package with no branch in that method leaves
     * whatever was last stored here.
     */
    public static String analyticsAppKey = "YOUR_MICHAT_ANALYTICS_KEY";
    public static String analyticsAppSecret = "YOUR_MICHAT_ANALYTICS_SECRET";

    /**
     * Per-package analytics pairs read by selectAnalyticsKeys. As with the app keys, the select
     * call copies references when it runs, so later edits to these fields are not seen until it is
     * called again.
     */
    public static String michatAnalyticsKey = "YOUR_MICHAT_ANALYTICS_KEY";
    public static String michatAnalyticsSecret = "YOUR_MICHAT_ANALYTICS_SECRET";

    public static String shanaiAnalyticsKey = "YOUR_SHANAI_ANALYTICS_KEY";
    public static String shanaiAnalyticsSecret = "YOUR_SHANAI_ANALYTICS_SECRET";

    public static String yueliaoAnalyticsKey = "YOUR_YUELIAO_ANALYTICS_KEY";
    public static String yueliaoAnalyticsSecret = "YOUR_YUELIAO_ANALYTICS_SECRET";

    public static String shanshanzhiboAnalyticsKey = "YOUR_SHANSHANZHIBO_ANALYTICS_KEY";
    public static String shanshanzhiboAnalyticsSecret = "YOUR_SHANSHANZHIBO_ANALYTICS_SECRET";

    public static String miliaoAnalyticsKey = "YOUR_MILIAO_ANALYTICS_KEY";
    public static String miliaoAnalyticsSecret = "YOUR_MILIAO_ANALYTICS_SECRET";

    public static String yaoyiyaoAnalyticsKey = "YOUR_YAOYIYAO_ANALYTICS_KEY";
    public static String yaoyiyaoAnalyticsSecret = "YOUR_YAOYIYAO_ANALYTICS_SECRET";

    public static String jiaoliaoAnalyticsKey = "YOUR_JIAOLIAO_ANALYTICS_KEY";
    public static String jiaoliaoAnalyticsSecret = "YOUR_JIAOLIAO_ANALYTICS_SECRET";

    public static String peiliaoAnalyticsKey = "YOUR_PEILIAO_ANALYTICS_KEY";
    public static String peiliaoAnalyticsSecret = "YOUR_PEILIAO_ANALYTICS_SECRET";

    public static String fengliaoAnalyticsKey = "YOUR_FENGLIAO_ANALYTICS_KEY";
    public static String fengliaoAnalyticsSecret = "YOUR_FENGLIAO_ANALYTICS_SECRET";

    public static String boliaoAnalyticsKey = "YOUR_BOLIAO_ANALYTICS_KEY";
    public static String boliaoAnalyticsSecret = "YOUR_BOLIAO_ANALYTICS_SECRET";

    public static String miaomiaozhiboAnalyticsKey = "YOUR_MIAOMIAOZHIBO_ANALYTICS_KEY";
    public static String miaomiaozhiboAnalyticsSecret = "YOUR_MIAOMIAOZHIBO_ANALYTICS_SECRET";

    public static String leliaoAnalyticsKey = "YOUR_LELIAO_ANALYTICS_KEY";
    public static String leliaoAnalyticsSecret = "YOUR_LELIAO_ANALYTICS_SECRET";

    public static String shanliaoAnalyticsKey = "YOUR_SHANLIAO_ANALYTICS_KEY";
    public static String shanliaoAnalyticsSecret = "YOUR_SHANLIAO_ANALYTICS_SECRET";

    public static String youliaoAnalyticsKey = "YOUR_YOULIAO_ANALYTICS_KEY";
    public static String youliaoAnalyticsSecret = "YOUR_YOULIAO_ANALYTICS_SECRET";

    public static String moliaoAnalyticsKey = "YOUR_MOLIAO_ANALYTICS_KEY";
    public static String moliaoAnalyticsSecret = "YOUR_MOLIAO_ANALYTICS_SECRET";

    public static String xingliaoAnalyticsKey = "YOUR_XINGLIAO_ANALYTICS_KEY";
    public static String xingliaoAnalyticsSecret = "YOUR_XINGLIAO_ANALYTICS_SECRET";

    public static String tongchengAnalyticsKey = "YOUR_TONGCHENG_ANALYTICS_KEY";
    public static String tongchengAnalyticsSecret = "YOUR_TONGCHENG_ANALYTICS_SECRET";

    public static String douquzhiboAnalyticsKey = "YOUR_DOUQUZHIBO_ANALYTICS_KEY";
    public static String douquzhiboAnalyticsSecret = "YOUR_DOUQUZHIBO_ANALYTICS_SECRET";

    public static String huahuzhiboAnalyticsKey = "YOUR_HUAHUZHIBO_ANALYTICS_KEY";
    public static String huahuzhiboAnalyticsSecret = "YOUR_HUAHUZHIBO_ANALYTICS_SECRET";

    public static String piaoliupingAnalyticsKey = "YOUR_PIAOLIUPING_ANALYTICS_KEY";
    public static String piaoliupingAnalyticsSecret = "YOUR_PIAOLIUPING_ANALYTICS_SECRET";

    public static String zhiyaAnalyticsKey = "YOUR_ZHIYA_ANALYTICS_KEY";
    public static String zhiyaAnalyticsSecret = "YOUR_ZHIYA_ANALYTICS_SECRET";

    public static String tutuAnalyticsKey = "YOUR_TUTU_ANALYTICS_KEY";
    public static String tutuAnalyticsSecret = "YOUR_TUTU_ANALYTICS_SECRET";

    public static String niuliaoAnalyticsKey = "YOUR_NIULIAO_ANALYTICS_KEY";
    public static String niuliaoAnalyticsSecret = "YOUR_NIULIAO_ANALYTICS_SECRET";

    public static String xiaohuangAnalyticsKey = "YOUR_XIAOHUANG_ANALYTICS_KEY";
    public static String xiaohuangAnalyticsSecret = "YOUR_XIAOHUANG_ANALYTICS_SECRET";

    public static String diyingAnalyticsKey = "YOUR_DIYING_ANALYTICS_KEY";
    public static String diyingAnalyticsSecret = "YOUR_DIYING_ANALYTICS_SECRET";

    public static String shudongAnalyticsKey = "YOUR_SHUDONG_ANALYTICS_KEY";
    public static String shudongAnalyticsSecret = "YOUR_SHUDONG_ANALYTICS_SECRET";

    public static String miteraAnalyticsKey = "YOUR_MITERA_ANALYTICS_KEY";
    public static String miteraAnalyticsSecret = "YOUR_MITERA_ANALYTICS_SECRET";

    public static String fennenAnalyticsKey = "YOUR_FENNEN_ANALYTICS_KEY";
    public static String fennenAnalyticsSecret = "YOUR_FENNEN_ANALYTICS_SECRET";

    /**
     * Per-package pairs consumed by the primary, secondary and tertiary select methods. Each of
     * those methods reads only the fields for its own level and has its own list of packages. A
     * package covered at one level can therefore be absent at another, and then that level's
     * active pair keeps its previous value.
     */
    public static String michatPrimaryAppId = "YOUR_MICHAT_PRIMARY_APP_ID";
    public static String michatPrimaryAppSecret = "YOUR_MICHAT_PRIMARY_APP_SECRET";
    public static String michatSecondaryAppId = "YOUR_MICHAT_SECONDARY_APP_ID";
    public static String michatSecondaryAppSecret = "YOUR_MICHAT_SECONDARY_APP_SECRET";
    public static String michatTertiaryAppId = "YOUR_MICHAT_TERTIARY_APP_ID";
    public static String michatTertiaryAppSecret = "YOUR_MICHAT_TERTIARY_APP_SECRET";

    public static String shanaiPrimaryAppId = "YOUR_SHANAI_PRIMARY_APP_ID";
    public static String shanaiPrimaryAppSecret = "YOUR_SHANAI_PRIMARY_APP_SECRET";
    public static String shanaiSecondaryAppId = "YOUR_SHANAI_SECONDARY_APP_ID";
    public static String shanaiSecondaryAppSecret = "YOUR_SHANAI_SECONDARY_APP_SECRET";
    public static String shanaiTertiaryAppId = "YOUR_SHANAI_TERTIARY_APP_ID";
    public static String shanaiTertiaryAppSecret = "YOUR_SHANAI_TERTIARY_APP_SECRET";

    public static String yueliaoPrimaryAppId = "YOUR_YUELIAO_PRIMARY_APP_ID";
    public static String yueliaoPrimaryAppSecret = "YOUR_YUELIAO_PRIMARY_APP_SECRET";
    public static String yueliaoSecondaryAppId = "YOUR_YUELIAO_SECONDARY_APP_ID";
    public static String yueliaoSecondaryAppSecret = "YOUR_YUELIAO_SECONDARY_APP_SECRET";

    public static String tchyueliaoPrimaryAppId = "YOUR_TCHYUELIAO_PRIMARY_APP_ID";
    public static String tchyueliaoPrimaryAppSecret = "YOUR_TCHYUELIAO_PRIMARY_APP_SECRET";
    public static String tchyueliaoSecondaryAppId = "YOUR_TCHYUELIAO_SECONDARY_APP_ID";
    public static String tchyueliaoSecondaryAppSecret = "YOUR_TCHYUELIAO_SECONDARY_APP_SECRET";

    public static String peiliaoPrimaryAppId = "YOUR_PEILIAO_PRIMARY_APP_ID";
    public static String peiliaoPrimaryAppSecret = "YOUR_PEILIAO_PRIMARY_APP_SECRET";
    public static String peiliaoSecondaryAppId = "YOUR_PEILIAO_SECONDARY_APP_ID";
    public static String peiliaoSecondaryAppSecret = "YOUR_PEILIAO_SECONDARY_APP_SECRET";

    public static String miliaoPrimaryAppId = "YOUR_MILIAO_PRIMARY_APP_ID";
    public static String miliaoPrimaryAppSecret = "YOUR_MILIAO_PRIMARY_APP_SECRET";
    public static String miliaoSecondaryAppId = "YOUR_MILIAO_SECONDARY_APP_ID";
    public static String miliaoSecondaryAppSecret = "YOUR_MILIAO_SECONDARY_APP_SECRET";

    public static String youliaoPrimaryAppId = "YOUR_YOULIAO_PRIMARY_APP_ID";
    public static String youliaoPrimaryAppSecret = "YOUR_YOULIAO_PRIMARY_APP_SECRET";
    public static String youliaoSecondaryAppId = "YOUR_YOULIAO_SECONDARY_APP_ID";
    public static String youliaoSecondaryAppSecret = "YOUR_YOULIAO_SECONDARY_APP_SECRET";

    public static String tongchengPrimaryAppId = "YOUR_TONGCHENG_PRIMARY_APP_ID";
    public static String tongchengPrimaryAppSecret = "YOUR_TONGCHENG_PRIMARY_APP_SECRET";
    public static String tongchengSecondaryAppId = "YOUR_TONGCHENG_SECONDARY_APP_ID";
    public static String tongchengSecondaryAppSecret = "YOUR_TONGCHENG_SECONDARY_APP_SECRET";

    public static String piaoliupingPrimaryAppId = "YOUR_PIAOLIUPING_PRIMARY_APP_ID";
    public static String piaoliupingPrimaryAppSecret = "YOUR_PIAOLIUPING_PRIMARY_APP_SECRET";
    public static String piaoliupingSecondaryAppId = "YOUR_PIAOLIUPING_SECONDARY_APP_ID";
    public static String piaoliupingSecondaryAppSecret = "YOUR_PIAOLIUPING_SECONDARY_APP_SECRET";

    /**
     * The primary pair for this package is empty while its secondary pair is filled.
     * selectPrimaryCredentials still copies it, so for that package the active primary pair
     * becomes empty strings and the active secondary pair gets real values.
     */
    public static String yaoyiyaoPrimaryAppId = "";
    public static String yaoyiyaoPrimaryAppSecret = "";
    public static String yaoyiyaoSecondaryAppId = "YOUR_YAOYIYAO_SECONDARY_APP_ID";
    public static String yaoyiyaoSecondaryAppSecret = "YOUR_YAOYIYAO_SECONDARY_APP_SECRET";

    public static String leliaoPrimaryAppId = "YOUR_LELIAO_PRIMARY_APP_ID";
    public static String leliaoPrimaryAppSecret = "YOUR_LELIAO_PRIMARY_APP_SECRET";
    public static String leliaoSecondaryAppId = "YOUR_LELIAO_SECONDARY_APP_ID";
    public static String leliaoSecondaryAppSecret = "YOUR_LELIAO_SECONDARY_APP_SECRET";

    public static String boliaoPrimaryAppId = "YOUR_BOLIAO_PRIMARY_APP_ID";
    public static String boliaoPrimaryAppSecret = "YOUR_BOLIAO_PRIMARY_APP_SECRET";
    public static String boliaoSecondaryAppId = "YOUR_BOLIAO_SECONDARY_APP_ID";
    public static String boliaoSecondaryAppSecret = "YOUR_BOLIAO_SECONDARY_APP_SECRET";

    public static String shanshanzhiboPrimaryAppId = "YOUR_SHANSHANZHIBO_PRIMARY_APP_ID";
    public static String shanshanzhiboPrimaryAppSecret = "YOUR_SHANSHANZHIBO_PRIMARY_APP_SECRET";
    public static String shanshanzhiboSecondaryAppId = "YOUR_SHANSHANZHIBO_SECONDARY_APP_ID";
    public static String shanshanzhiboSecondaryAppSecret = "YOUR_SHANSHANZHIBO_SECONDARY_APP_SECRET";

    public static String xingliaoPrimaryAppId = "YOUR_XINGLIAO_PRIMARY_APP_ID";
    public static String xingliaoPrimaryAppSecret = "YOUR_XINGLIAO_PRIMARY_APP_SECRET";
    public static String xingliaoSecondaryAppId = "";
    public static String xingliaoSecondaryAppSecret = "";

    public static String douquzhiboPrimaryAppId = "YOUR_DOUQUZHIBO_PRIMARY_APP_ID";
    public static String douquzhiboPrimaryAppSecret = "YOUR_DOUQUZHIBO_PRIMARY_APP_SECRET";
    public static String douquzhiboSecondaryAppId = "YOUR_DOUQUZHIBO_SECONDARY_APP_ID";
    public static String douquzhiboSecondaryAppSecret = "YOUR_DOUQUZHIBO_SECONDARY_APP_SECRET";

    public static String huahuazhiboPrimaryAppId = "YOUR_HUAHUAZHIBO_PRIMARY_APP_ID";
    public static String huahuazhiboPrimaryAppSecret = "YOUR_HUAHUAZHIBO_PRIMARY_APP_SECRET";
    public static String huahuazhiboSecondaryAppId = "YOUR_HUAHUAZHIBO_SECONDARY_APP_ID";
    public static String huahuazhiboSecondaryAppSecret = "YOUR_HUAHUAZHIBO_SECONDARY_APP_SECRET";

    public static String shanliaoPrimaryAppId = "YOUR_SHANLIAO_PRIMARY_APP_ID";
    public static String shanliaoPrimaryAppSecret = "YOUR_SHANLIAO_PRIMARY_APP_SECRET";
    public static String shanliaoSecondaryAppId = "YOUR_SHANLIAO_SECONDARY_APP_ID";
    public static String shanliaoSecondaryAppSecret = "YOUR_SHANLIAO_SECONDARY_APP_SECRET";

    public static String zhiyaPrimaryAppId = "YOUR_ZHIYA_PRIMARY_APP_ID";
    public static String zhiyaPrimaryAppSecret = "YOUR_ZHIYA_PRIMARY_APP_SECRET";
    public static String zhiyaSecondaryAppId = "";
    public static String zhiyaSecondaryAppSecret = "";

    public static String tutuPrimaryAppId = "YOUR_TUTU_PRIMARY_APP_ID";
    public static String tutuPrimaryAppSecret = "YOUR_TUTU_PRIMARY_APP_SECRET";
    public static String tutuSecondaryAppId = "YOUR_TUTU_SECONDARY_APP_ID";
    public static String tutuSecondaryAppSecret = "YOUR_TUTU_SECONDARY_APP_SECRET";

    public static String niuliaoPrimaryAppId = "YOUR_NIULIAO_PRIMARY_APP_ID";
    public static String niuliaoPrimaryAppSecret = "YOUR_NIULIAO_PRIMARY_APP_SECRET";
    public static String niuliaoSecondaryAppId = "";
    public static String niuliaoSecondaryAppSecret = "";

    public static String fennenPrimaryAppId = "YOUR_FENNEN_PRIMARY_APP_ID";
    public static String fennenPrimaryAppSecret = "YOUR_FENNEN_PRIMARY_APP_SECRET";
    public static String fennenSecondaryAppId = "";
    public static String fennenSecondaryAppSecret = "";

    public static String xiaohuangPrimaryAppId = "";
    public static String xiaohuangPrimaryAppSecret = "";
    public static String xiaohuangSecondaryAppId = "";
    public static String xiaohuangSecondaryAppSecret = "";

    public static String fengliaoPrimaryAppId = "YOUR_FENGLIAO_PRIMARY_APP_ID";
    public static String fengliaoPrimaryAppSecret = "YOUR_FENGLIAO_PRIMARY_APP_SECRET";
    public static String fengliaoSecondaryAppId = "YOUR_FENGLIAO_SECONDARY_APP_ID";
    public static String fengliaoSecondaryAppSecret = "YOUR_FENGLIAO_SECONDARY_APP_SECRET";

    public static String diyingPrimaryAppId = "YOUR_DIYING_PRIMARY_APP_ID";
    public static String diyingPrimaryAppSecret = "YOUR_DIYING_PRIMARY_APP_SECRET";

    public static String unusedAppIdA = "";
    public static String unusedAppSecretA = "";
    public static String unusedAppIdB = "";
    public static String unusedAppSecretB = "";
    public static String unusedAppIdC = "";
    public static String unusedAppSecretC = "";

    /**
     * Active push pair, written only by selectPushConfig. It starts with the same literals as one
     * of the private push pairs below. Because that method has no else branch, a package outside
     * its chain leaves the current value in place.
     */
    public static String pushAppId = "YOUR_MICHAT_PUSH_APP_ID";
    public static String pushAppSecret = "YOUR_MICHAT_PUSH_APP_SECRET";

    /**
     * Private per-package push pairs, readable only inside this class and used only by
     * selectPushConfig. Outside code cannot change what that method copies. To use different push
     * values it has to write pushAppId and pushAppSecret after the select call, since a later
     * select call would overwrite them again.
     */
    private static String michatPushAppId = "YOUR_MICHAT_PUSH_APP_ID";
    private static String michatPushAppSecret = "YOUR_MICHAT_PUSH_APP_SECRET";
    private static String shanaiPushAppId = "YOUR_SHANAI_PUSH_APP_ID";
    private static String shanaiPushAppSecret = "YOUR_SHANAI_PUSH_APP_SECRET";
    private static String yueliaoPushAppId = "YOUR_YUELIAO_PUSH_APP_ID";
    private static String yueliaoPushAppSecret = "YOUR_YUELIAO_PUSH_APP_SECRET";
    private static String tchyueliaoPushAppId = "YOUR_TCHYUELIAO_PUSH_APP_ID";
    private static String tchyueliaoPushAppSecret = "YOUR_TCHYUELIAO_PUSH_APP_SECRET";
    private static String peiliaoPushAppId = "YOUR_PEILIAO_PUSH_APP_ID";
    private static String peiliaoPushAppSecret = "YOUR_PEILIAO_PUSH_APP_SECRET";
    private static String miliaoPushAppId = "YOUR_MILIAO_PUSH_APP_ID";
    private static String miliaoPushAppSecret = "YOUR_MILIAO_PUSH_APP_SECRET";
    private static String youliaoPushAppId = "YOUR_YOULIAO_PUSH_APP_ID";
    private static String youliaoPushAppSecret = "YOUR_YOULIAO_PUSH_APP_SECRET";
    private static String yaoyiyaoPushAppId = "YOUR_YAOYIYAO_PUSH_APP_ID";
    private static String yaoyiyaoPushAppSecret = "YOUR_YAOYIYAO_PUSH_APP_SECRET";
    private static String piaoiupingPushAppId = "YOUR_PIAOIUPING_PUSH_APP_ID";
    private static String piaoiupingPushAppSecret = "YOUR_PIAOIUPING_PUSH_APP_SECRET";

    /**
     * Active SDK pair, written only by selectSdkCredentials. Its initializer equals the pair that
     * method's first branch and its else branch assign. After any call the pair is therefore
     * either the second branch's private pair or this same starting value.
     */
    public static String sdkKey = "YOUR_SHANAI_SDK_KEY";
    public static String sdkSecret = "YOUR_SHANAI_SDK_SECRET";

    /**
     * These pairs are private, so selectSdkCredentials is the only path by which their values
     * reach sdkKey and sdkSecret.
     */
    private static String michatSdkKey = "YOUR_MICHAT_SDK_KEY";
    private static String michatSdkSecret = "YOUR_MICHAT_SDK_SECRET";
    private static String shanaiSdkKey = "YOUR_SHANAI_SDK_KEY";
    private static String shanaiSdkSecret = "YOUR_SHANAI_SDK_SECRET";
    private static String youliaoSdkKey = "YOUR_YOULIAO_SDK_KEY";
    private static String youliaoSdkSecret = "YOUR_YOULIAO_SDK_SECRET";
    private static String peiliaoSdkKey = "YOUR_PEILIAO_SDK_KEY";
    private static String peiliaoSdkSecret = "YOUR_PEILIAO_SDK_SECRET";
    private static String miliaoSdkKey = "YOUR_MILIAO_SDK_KEY";
    private static String miliaoSdkSecret = "YOUR_MILIAO_SDK_SECRET";

    private static String fallbackAppId = "YOUR_FALLBACK_APP_ID";

    /**
     * Active device key pair. It starts as empty strings and is written only by
     * selectDeviceCredentials. Every branch of that method, including its else, assigns non-empty
     * literals, so after any call the pair is no longer empty.
     */
    public static String deviceKeyId = "";
    public static String deviceKeySecret = "";



    /**
     * Overwrites the shared user id with no validation. The last caller wins, and negative values,
     * including -1 itself, are stored as given.
     */
    public static void setUserId(long userId) {
        // The class-qualified name is needed because the parameter shadows the static field; a
        // bare userId = userId would only reassign the parameter and leave the field at its old
        // value.
        SdkConfig.userId = userId;
    }



    /**
     * Replaces the active primary pair with values from the caller, regardless of the package. A
     * later selectPrimaryCredentials call for a matching package overwrites both fields, while a
     * call for a non-matching package keeps them. Example: setPrimaryCredentials("a", "b")
     * followed by a select call for an unlisted package leaves ("a", "b"). The same call made
     * after a matching select also ends with ("a", "b"), because the setter ran last.
     */
    public static void setPrimaryCredentials(String appId, String appSecret) {
        // The id and the secret are assigned together, so the active pair always holds the two
        // values from a single call, never one from this call and one left over from earlier.
        primaryAppId = appId;
        primaryAppSecret = appSecret;
    }



    /**
     * Same contract as setPrimaryCredentials, for the secondary pair: values are stored as given,
     * including null or empty strings, and a later selectSecondaryCredentials call for a matching
     * package replaces both.
     */
    public static void setSecondaryCredentials(String appId, String appSecret) {
        secondaryAppId = appId;
        secondaryAppSecret = appSecret;
    }



    /**
     * Copies the push pair for the running package into pushAppId and pushAppSecret. The tests run
     * in order and the first match wins. With no else, a package that matches nothing leaves the
     * previous pair. The literal is the receiver of equals, so a null package name fails each test
     * instead of throwing. A null context, however, throws NullPointerException at the first
     * getPackageName call.
     */
    public static void selectPushConfig(Context context){
        // Each else-if calls getPackageName again instead of reusing one local value. All package
        // literals in this chain are distinct, so at most one branch can run for a given name.
        if("com.mm.shanai".equals(context.getPackageName())){
            // Every branch assigns the id and the secret together, so the active push pair always
            // comes from one package and never mixes the two halves of different pairs.
            pushAppId = shanaiPushAppId;
            pushAppSecret = shanaiPushAppSecret;
        }
        else if("com.mm.michat".equals(context.getPackageName())){
            pushAppId = michatPushAppId;
            pushAppSecret = michatPushAppSecret;
        }
        else if("com.mm.yueliao".equals(context.getPackageName())){
            pushAppId = yueliaoPushAppId;
            pushAppSecret = yueliaoPushAppSecret;
        }
        else if("com.mm.tchyueliao".equals(context.getPackageName())){
            pushAppId = tchyueliaoPushAppId;
            pushAppSecret = tchyueliaoPushAppSecret;
        }
        else if("com.mm.peiliao".equals(context.getPackageName())){
            pushAppId = peiliaoPushAppId;
            pushAppSecret = peiliaoPushAppSecret;
        }
        else if("com.mm.youliao".equals(context.getPackageName())){
            pushAppId = youliaoPushAppId;
            pushAppSecret = youliaoPushAppSecret;
        }
        else if("com.mm.miliao".equals(context.getPackageName())){
            pushAppId = miliaoPushAppId;
            pushAppSecret = miliaoPushAppSecret;
        }
        else if("com.mm.yaoyiyao".equals(context.getPackageName())){
            pushAppId = yaoyiyaoPushAppId;
            pushAppSecret = yaoyiyaoPushAppSecret;
        }
        else if("com.mm.piaoliuping".equals(context.getPackageName())){
            pushAppId = piaoiupingPushAppId;
            pushAppSecret = piaoiupingPushAppSecret;
        }
    }



    /**
     * Sets sdkKey and sdkSecret from the running package. Unlike most select methods here, it ends
     * in an else, so every call writes the pair. Example: for the package named in the second
     * test, that branch's private pair is stored. For the first test's package, or any package
     * that matches nothing, the stored pair is the one the first test and the else share, which is
     * also the field's initializer.
     */
    public static void selectSdkCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())){
            sdkKey = shanaiSdkKey;
            sdkSecret = shanaiSdkSecret;
        }
        else if("com.mm.michat".equals(context.getPackageName())){
            sdkKey = michatSdkKey;
            sdkSecret = michatSdkSecret;
        }
        // the following three conditions compare two constants and never match
        else if("com.mm.qcloud".equals("com.mm.youliao")){
            sdkKey = youliaoSdkKey;
            sdkSecret = youliaoSdkSecret;
        }
        else if("com.mm.qcloud".equals("com.mm.peiliao")){
            sdkKey = peiliaoSdkKey;
            sdkSecret = peiliaoSdkSecret;
        }
        else if("com.mm.qcloud".equals("com.mm.miliao")){
            sdkKey = miliaoSdkKey;
            sdkSecret = miliaoSdkSecret;
        }
        else{
            sdkKey = shanaiSdkKey;
            sdkSecret = shanaiSdkSecret;
        }
    }



    /**
     * Copies the app key pair for the running package into currentAppKey and currentAppSecret.
     * Each package literal appears once in the chain, so at most one branch runs. With no else, an
     * unmatched package leaves the previous pair. Example: on the first call for an unlisted
     * package, currentAppKey still equals its initializer. After an earlier matching call, it
     * keeps that earlier package's key.
     */
    public static void selectAppKeys(Context context) {
        // As in the other select methods, the constant string is the receiver of equals, so the
        // comparison is false rather than an exception when getPackageName yields null. Only a
        // null context fails, with a NullPointerException.
        if("com.mm.michat".equals(context.getPackageName())){
            currentAppKey = michatAppKey;
            currentAppSecret = michatAppSecret;
        }
        else if("com.mm.shanai".equals(context.getPackageName())){
            currentAppKey = shanaiAppKey;
            currentAppSecret = shanaiAppSecret;
        }
        else if("com.mm.yueliao".equals(context.getPackageName())){
            currentAppKey = yueliaoAppKey;
            currentAppSecret = yueliaoAppSecret;
        }
        else if("com.mm.shanshanzhibo".equals(context.getPackageName())){
            currentAppKey = shanshanzhiboAppKey;
            currentAppSecret = shanshanzhiboAppSecret;
        }
        else if("com.mm.miliao".equals(context.getPackageName())){
            currentAppKey = miliaoAppKey;
            currentAppSecret = miliaoAppSecret;
        }
        else if("com.mm.yaoyiyao".equals(context.getPackageName())){
            currentAppKey = yaoyiyaoAppKey;
            currentAppSecret = yaoyiyaoAppSecret;
        }
        else if("com.mm.jiaoliao".equals(context.getPackageName())){
            // The pair copied here starts as empty strings, so this package receives empty values
            // unless other code has assigned these per-package fields before the call.
            currentAppKey = jiaoliaoAppKey;
            currentAppSecret = jiaoliaoAppSecret;
        }
        else if("com.mm.peiliao".equals(context.getPackageName())){
            currentAppKey = peiliaoAppKey;
            currentAppSecret = peiliaoAppSecret;
        }
        else if("com.fengliao.app.live".equals(context.getPackageName())){
            currentAppKey = fengliaoAppKey;
            currentAppSecret = fengliaoAppSecret;
        }
        else if("com.mm.boliao".equals(context.getPackageName())){
            currentAppKey = boliaoAppKey;
            currentAppSecret = boliaoAppSecret;
        }
        else if("com.mm.miaomiaozhibo".equals(context.getPackageName())){
            currentAppKey = miaomiaozhiboAppKey;
            currentAppSecret = miaomiaozhiboAppSecret;
        }
        else if("com.mm.leliao".equals(context.getPackageName())){
            currentAppKey = leliaoAppKey;
            currentAppSecret = leliaoAppSecret;
        }
        else if("com.mm.shanliao".equals(context.getPackageName())){
            currentAppKey = shanliaoAppKey;
            currentAppSecret = shanliaoAppSecret;
        }
        else if("com.mm.youliao".equals(context.getPackageName())){
            currentAppKey = youliaoAppKey;
            currentAppSecret = youliaoAppSecret;
        }
        else if("com.mm.liaoaizhibo".equals(context.getPackageName())){
            currentAppKey = liaoaizhiboAppKey;
            currentAppSecret = liaoaizhiboAppSecret;
        }
        else if("com.mm.moliao".equals(context.getPackageName())){
            currentAppKey = moliaoAppKey;
            currentAppSecret = moliaoAppSecret;
        }
        else if("com.mm.piaoliuping".equals(context.getPackageName())){
            currentAppKey = piaoliupingAppKey;
            currentAppSecret = piaoliupingAppSecret;
        }
        else if("com.mm.tanliao".equals(context.getPackageName())){
            currentAppKey = tanliaoAppKey;
            currentAppSecret = tanliaoAppSecret;
        }
        else if("com.mm.zhiya".equals(context.getPackageName())){
            currentAppKey = zhiyaAppKey;
            currentAppSecret = zhiyaAppSecret;
        }
        else if("com.mm.tutu".equals(context.getPackageName())){
            currentAppKey = tutuAppKey;
            currentAppSecret = tutuAppSecret;
        }
        else if("com.mm.niuliao".equals(context.getPackageName())){
            currentAppKey = niuliaoAppKey;
            currentAppSecret = niuliaoAppSecret;
        }
        else if("cn.xiaohuang.gua".equals(context.getPackageName())){
            currentAppKey = xiaohuangAppKey;
            currentAppSecret = xiaohuangAppSecret;
        }
        else if("com.mm.douquzhibo".equals(context.getPackageName())){
            currentAppKey = douquzhiboAppKey;
            currentAppSecret = douquzhiboAppSecret;
        }
        else if("com.mm.huahuazhibo".equals(context.getPackageName())){
            currentAppKey = huahuazhiboAppKey;
            currentAppSecret = huahuazhiboAppSecret;
        }
        else if("com.fungo.loveshow.fennen".equals(context.getPackageName())){
            currentAppKey = fennenAppKey;
            currentAppSecret = fennenAppSecret;
        }
        else if("com.shan.mmzb".equals(context.getPackageName())){
            currentAppKey = mmzbAppKey;
            currentAppSecret = mmzbAppSecret;
        }
        else if("com.diying.huliao".equals(context.getPackageName())){
            currentAppKey = diyingAppKey;
            currentAppSecret = diyingAppSecret;
        }
        else if("com.shudong.shanai".equals(context.getPackageName())){
            currentAppKey = shudongAppKey;
            currentAppSecret = shudongAppSecret;
        }
        else if("com.mitera.lvzhou".equals(context.getPackageName())){
            currentAppKey = miteraAppKey;
            currentAppSecret = miteraAppSecret;
        }

    }



    /**
     * Same shape as selectAppKeys, but with its own package list: some packages appear in one
     * chain and not the other. A package can therefore receive an app key while its analytics pair
     * stays at the initializer, or the reverse. Each method must be called separately, because
     * neither calls the other.
     */
    public static void selectAnalyticsKeys(Context context){
        // No else ends this chain, so an unlisted package leaves analyticsAppKey and
        // analyticsAppSecret unchanged, which before any match is their initializer.
        if("com.mm.michat".equals(context.getPackageName())){
            analyticsAppKey = michatAnalyticsKey;
            analyticsAppSecret = michatAnalyticsSecret;
        }
        else if("com.mm.shanai".equals(context.getPackageName())){
            analyticsAppKey = shanaiAnalyticsKey;
            analyticsAppSecret = shanaiAnalyticsSecret;
        }
        else if("com.mm.yueliao".equals(context.getPackageName())){
            analyticsAppKey = yueliaoAnalyticsKey;
            analyticsAppSecret = yueliaoAnalyticsSecret;
        }
        else if("com.mm.shanshanzhibo".equals(context.getPackageName())){
            analyticsAppKey = shanshanzhiboAnalyticsKey;
            analyticsAppSecret = shanshanzhiboAnalyticsSecret;
        }
        else if("com.mm.miliao".equals(context.getPackageName())){
            analyticsAppKey = miliaoAnalyticsKey;
            analyticsAppSecret = miliaoAnalyticsSecret;
        }
        else if("com.mm.yaoyiyao".equals(context.getPackageName())){
            analyticsAppKey = yaoyiyaoAnalyticsKey;
            analyticsAppSecret = yaoyiyaoAnalyticsSecret;
        }
        else if("com.mm.jiaoliao".equals(context.getPackageName())){
            analyticsAppKey = jiaoliaoAnalyticsKey;
            analyticsAppSecret = jiaoliaoAnalyticsSecret;
        }
        else if("com.mm.peiliao".equals(context.getPackageName())){
            analyticsAppKey = peiliaoAnalyticsKey;
            analyticsAppSecret = peiliaoAnalyticsSecret;
        }
        else if("com.fengliao.app.live".equals(context.getPackageName())){
            analyticsAppKey = fengliaoAnalyticsKey;
            analyticsAppSecret = fengliaoAnalyticsSecret;
        }
        else if("com.mm.boliao".equals(context.getPackageName())){
            analyticsAppKey = boliaoAnalyticsKey;
            analyticsAppSecret = boliaoAnalyticsSecret;
        }
        else if("com.mm.miaomiaozhibo".equals(context.getPackageName())){
            analyticsAppKey = miaomiaozhiboAnalyticsKey;
            analyticsAppSecret = miaomiaozhiboAnalyticsSecret;
        }
        else if("com.mm.leliao".equals(context.getPackageName())){
            analyticsAppKey = leliaoAnalyticsKey;
            analyticsAppSecret = leliaoAnalyticsSecret;
        }
        else if("com.mm.shanliao".equals(context.getPackageName())){
            analyticsAppKey = shanliaoAnalyticsKey;
            analyticsAppSecret = shanliaoAnalyticsSecret;
        }
        else if("com.mm.youliao".equals(context.getPackageName())){
            analyticsAppKey = youliaoAnalyticsKey;
            analyticsAppSecret = youliaoAnalyticsSecret;
        }
        else if("com.mm.moliao".equals(context.getPackageName())){
            analyticsAppKey = moliaoAnalyticsKey;
            analyticsAppSecret = moliaoAnalyticsSecret;
        }
        else if("com.mm.piaoliuping".equals(context.getPackageName())){
            analyticsAppKey = piaoliupingAnalyticsKey;
            analyticsAppSecret = piaoliupingAnalyticsSecret;
        }
        else if("com.mm.xingliao".equals(context.getPackageName())){
            analyticsAppKey = xingliaoAnalyticsKey;
            analyticsAppSecret = xingliaoAnalyticsSecret;
        }
        else if("com.mm.tongchengshanyue".equals(context.getPackageName())){
            analyticsAppKey = tongchengAnalyticsKey;
            analyticsAppSecret = tongchengAnalyticsSecret;
        }
        else if("com.mm.douquzhibo".equals(context.getPackageName())){
            analyticsAppKey = douquzhiboAnalyticsKey;
            analyticsAppSecret = douquzhiboAnalyticsSecret;
        }
        else if("com.mm.huahuazhibo".equals(context.getPackageName())){
            analyticsAppKey = huahuzhiboAnalyticsKey;
            analyticsAppSecret = huahuzhiboAnalyticsSecret;
        }
        else if("com.mm.zhiya".equals(context.getPackageName())){
            analyticsAppKey = zhiyaAnalyticsKey;
            analyticsAppSecret = zhiyaAnalyticsSecret;
        }
        else if("com.mm.tutu".equals(context.getPackageName())){
            analyticsAppKey = tutuAnalyticsKey;
            analyticsAppSecret = tutuAnalyticsSecret;
        }
        else if("com.mm.niuliao".equals(context.getPackageName())){
            analyticsAppKey = niuliaoAnalyticsKey;
            analyticsAppSecret = niuliaoAnalyticsSecret;
        }
        else if("cn.xiaohuang.gua".equals(context.getPackageName())){
            analyticsAppKey = xiaohuangAnalyticsKey;
            analyticsAppSecret = xiaohuangAnalyticsSecret;
        }
        else if("com.diying.huliao".equals(context.getPackageName())){
            analyticsAppKey = diyingAnalyticsKey;
            analyticsAppSecret = diyingAnalyticsSecret;
        }
        else if("com.shudong.shanai".equals(context.getPackageName())){
            analyticsAppKey = shudongAnalyticsKey;
            analyticsAppSecret = shudongAnalyticsSecret;
        }
        else if("com.mitera.lvzhou".equals(context.getPackageName())){
            analyticsAppKey = miteraAnalyticsKey;
            analyticsAppSecret = miteraAnalyticsSecret;
        }
        else if("com.fungo.loveshow.fennen".equals(context.getPackageName())){
            analyticsAppKey = fennenAnalyticsKey;
            analyticsAppSecret = fennenAnalyticsSecret;
        }
    }



    /**
     * Copies the per-package primary pair into primaryAppId and primaryAppSecret when the package
     * matches. With no else, an unmatched package keeps whatever is stored, whether that came from
     * the initializer, setPrimaryCredentials or an earlier select call. Callers that use both this
     * method and setPrimaryCredentials therefore have to order them so that the one they want to
     * win runs last.
     */
    public static void selectPrimaryCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())){
            primaryAppId = shanaiPrimaryAppId;
            primaryAppSecret = shanaiPrimaryAppSecret;
        }
        else if("com.mm.michat".equals(context.getPackageName())){
            primaryAppId = michatPrimaryAppId;
            primaryAppSecret = michatPrimaryAppSecret;
        }
        else if("com.mm.yueliao".equals(context.getPackageName())){
            primaryAppId = yueliaoPrimaryAppId;
            primaryAppSecret = yueliaoPrimaryAppSecret;
        }
        else if("com.mm.tchyueliao".equals(context.getPackageName())){
            primaryAppId = tchyueliaoPrimaryAppId;
            primaryAppSecret = tchyueliaoPrimaryAppSecret;
        }
        else if("com.mm.peiliao".equals(context.getPackageName())){
            primaryAppId = peiliaoPrimaryAppId;
            primaryAppSecret = peiliaoPrimaryAppSecret;
        }
        else if("com.mm.youliao".equals(context.getPackageName())){
            primaryAppId = youliaoPrimaryAppId;
            primaryAppSecret = youliaoPrimaryAppSecret;
        }
        else if("com.mm.miliao".equals(context.getPackageName())){
            primaryAppId = miliaoPrimaryAppId;
            primaryAppSecret = miliaoPrimaryAppSecret;
        }
        else if("com.mm.piaoliuping".equals(context.getPackageName())){
            primaryAppId = piaoliupingPrimaryAppId;
            primaryAppSecret = piaoliupingPrimaryAppSecret;
        }
        else if("com.mm.tongchengshanyue".equals(context.getPackageName())){
            primaryAppId = tongchengPrimaryAppId;
            primaryAppSecret = tongchengPrimaryAppSecret;
        }
        else if("com.mm.yaoyiyao".equals(context.getPackageName())){
            // The pair copied for this package starts as empty strings, so a match here empties
            // the active primary pair.
            primaryAppId = yaoyiyaoPrimaryAppId;
            primaryAppSecret = yaoyiyaoPrimaryAppSecret;
        }
        else if("com.mm.leliao".equals(context.getPackageName())){
            primaryAppId = leliaoPrimaryAppId;
            primaryAppSecret = leliaoPrimaryAppSecret;
        }
        else if("com.mm.boliao".equals(context.getPackageName())){
            primaryAppId = boliaoPrimaryAppId;
            primaryAppSecret = boliaoPrimaryAppSecret;
        }
        else if("com.mm.shanshanzhibo".equals(context.getPackageName())){
            primaryAppId = shanshanzhiboPrimaryAppId;
            primaryAppSecret = shanshanzhiboPrimaryAppSecret;
        }
        else if("com.mm.xingliao".equals(context.getPackageName())){
            primaryAppId = xingliaoPrimaryAppId;
            primaryAppSecret = xingliaoPrimaryAppSecret;
        }
        else if("com.mm.douquzhibo".equals(context.getPackageName())){
            primaryAppId = douquzhiboPrimaryAppId;
            primaryAppSecret = douquzhiboPrimaryAppSecret;
        }
        else if("com.mm.huahuazhibo".equals(context.getPackageName())){
            primaryAppId = huahuazhiboPrimaryAppId;
            primaryAppSecret = huahuazhiboPrimaryAppSecret;
        }
        else if("com.mm.shanliao".equals(context.getPackageName())){
            primaryAppId = shanliaoPrimaryAppId;
            primaryAppSecret = shanliaoPrimaryAppSecret;
        }
        else if("com.mm.zhiya".equals(context.getPackageName())){
            primaryAppId = zhiyaPrimaryAppId;
            primaryAppSecret = zhiyaPrimaryAppSecret;
        }
        else if("com.mm.tutu".equals(context.getPackageName())){
            primaryAppId = tutuPrimaryAppId;
            primaryAppSecret = tutuPrimaryAppSecret;
        }
        else if("com.mm.niuliao".equals(context.getPackageName())){
            primaryAppId = niuliaoPrimaryAppId;
            primaryAppSecret = niuliaoPrimaryAppSecret;
        }
        else if("cn.xiaohuang.gua".equals(context.getPackageName())){
            primaryAppId = xiaohuangPrimaryAppId;
            primaryAppSecret = xiaohuangPrimaryAppSecret;
        }
        else if("com.fengliao.app.live".equals(context.getPackageName())){
            primaryAppId = fengliaoPrimaryAppId;
            primaryAppSecret = fengliaoPrimaryAppSecret;
        }
        else if("com.diying.huliao".equals(context.getPackageName())){
            primaryAppId = diyingPrimaryAppId;
            primaryAppSecret = diyingPrimaryAppSecret;
        }
        else if("com.fungo.loveshow.fennen".equals(context.getPackageName())){
            primaryAppId = fennenPrimaryAppId;
            primaryAppSecret = fennenPrimaryAppSecret;
        }
    }



    /**
     * Mirrors selectPrimaryCredentials for the secondary pair, but the two chains are not
     * identical. A package that selectPrimaryCredentials covers can be missing here, and then its
     * secondary pair keeps the previous value while its primary pair changes. Several pairs copied
     * in this chain are empty strings, and they are copied without a check.
     */
    public static void selectSecondaryCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())){
            secondaryAppId = shanaiSecondaryAppId;
            secondaryAppSecret = shanaiSecondaryAppSecret;
        }
        else if("com.mm.michat".equals(context.getPackageName())){
            secondaryAppId = michatSecondaryAppId;
            secondaryAppSecret = michatSecondaryAppSecret;
        }
        else if("com.mm.yueliao".equals(context.getPackageName())){
            secondaryAppId = yueliaoSecondaryAppId;
            secondaryAppSecret = yueliaoSecondaryAppSecret;
        }
        else if("com.mm.tchyueliao".equals(context.getPackageName())){
            secondaryAppId = tchyueliaoSecondaryAppId;
            secondaryAppSecret = tchyueliaoSecondaryAppSecret;
        }
        else if("com.mm.peiliao".equals(context.getPackageName())){
            secondaryAppId = peiliaoSecondaryAppId;
            secondaryAppSecret = peiliaoSecondaryAppSecret;
        }
        else if("com.mm.youliao".equals(context.getPackageName())){
            secondaryAppId = youliaoSecondaryAppId;
            secondaryAppSecret = youliaoSecondaryAppSecret;
        }
        else if("com.mm.miliao".equals(context.getPackageName())){
            secondaryAppId = miliaoSecondaryAppId;
            secondaryAppSecret = miliaoSecondaryAppSecret;
        }
        else if("com.mm.piaoliuping".equals(context.getPackageName())){
            secondaryAppId = piaoliupingSecondaryAppId;
            secondaryAppSecret = piaoliupingSecondaryAppSecret;
        }
        else if("com.mm.tongchengshanyue".equals(context.getPackageName())){
            secondaryAppId = tongchengSecondaryAppId;
            secondaryAppSecret = tongchengSecondaryAppSecret;
        }
        else if("com.mm.yaoyiyao".equals(context.getPackageName())){
            secondaryAppId = yaoyiyaoSecondaryAppId;
            secondaryAppSecret = yaoyiyaoSecondaryAppSecret;
        }
        else if("com.mm.leliao".equals(context.getPackageName())){
            secondaryAppId = leliaoSecondaryAppId;
            secondaryAppSecret = leliaoSecondaryAppSecret;
        }
        else if("com.mm.boliao".equals(context.getPackageName())){
            secondaryAppId = boliaoSecondaryAppId;
            secondaryAppSecret = boliaoSecondaryAppSecret;
        }
        else if("com.mm.xingliao".equals(context.getPackageName())){
            // This branch copies an empty secondary pair, so a match here leaves both active
            // secondary fields as empty strings.
            secondaryAppId = xingliaoSecondaryAppId;
            secondaryAppSecret = xingliaoSecondaryAppSecret;
        }
        else if("com.mm.shanshanzhibo".equals(context.getPackageName())){
            secondaryAppId = shanshanzhiboSecondaryAppId;
            secondaryAppSecret = shanshanzhiboSecondaryAppSecret;
        }
        else if("com.mm.douquzhibo".equals(context.getPackageName())){
            secondaryAppId = douquzhiboSecondaryAppId;
            secondaryAppSecret = douquzhiboSecondaryAppSecret;
        }
        else if("com.mm.huahuazhibo".equals(context.getPackageName())){
            secondaryAppId = huahuazhiboSecondaryAppId;
            secondaryAppSecret = huahuazhiboSecondaryAppSecret;
        }
        else if("com.mm.shanliao".equals(context.getPackageName())){
            secondaryAppId = shanliaoSecondaryAppId;
            secondaryAppSecret = shanliaoSecondaryAppSecret;
        }
        else if("com.mm.zhiya".equals(context.getPackageName())){
            secondaryAppId = zhiyaSecondaryAppId;
            secondaryAppSecret = zhiyaSecondaryAppSecret;
        }
        else if("com.mm.tutu".equals(context.getPackageName())){
            secondaryAppId = tutuSecondaryAppId;
            secondaryAppSecret = tutuSecondaryAppSecret;
        }
        else if("com.mm.niuliao".equals(context.getPackageName())){
            secondaryAppId = niuliaoSecondaryAppId;
            secondaryAppSecret = niuliaoSecondaryAppSecret;
        }
        else if("cn.xiaohuang.gua".equals(context.getPackageName())){
            secondaryAppId = xiaohuangSecondaryAppId;
            secondaryAppSecret = xiaohuangSecondaryAppSecret;
        }
        else if("com.fengliao.app.live".equals(context.getPackageName())){
            secondaryAppId = fengliaoSecondaryAppId;
            secondaryAppSecret = fengliaoSecondaryAppSecret;
        }
        else if("com.fungo.loveshow.fennen".equals(context.getPackageName())){
            secondaryAppId = fennenSecondaryAppId;
            secondaryAppSecret = fennenSecondaryAppSecret;
        }
    }



    /**
     * Writes the tertiary pair for only two packages and clears it in every other case. Unlike the
     * primary and secondary methods, this one never keeps an earlier tertiary value across a call.
     */
    public static void selectTertiaryCredentials(Context context) {
        if("com.mm.shanai".equals(context.getPackageName())){
            tertiaryAppId = shanaiTertiaryAppId;
            tertiaryAppSecret = shanaiTertiaryAppSecret;
        }
        else if("com.mm.michat".equals(context.getPackageName())){
            tertiaryAppId = michatTertiaryAppId;
            tertiaryAppSecret = michatTertiaryAppSecret;
        }
        else{
            // Resetting here, instead of leaving the old value, means a tertiary pair stored for
            // one package never survives a later call made with a context whose package is outside
            // the two branches.
            tertiaryAppId = "";
            tertiaryAppSecret = "";
        }
    }



    /**
     * Assigns device key literals directly rather than copying them from fields. The only ways to
     * change what a package receives are editing this method or writing deviceKeyId and
     * deviceKeySecret after the call. Every path assigns something, so the pair is always
     * replaced.
     */
    public static void selectDeviceCredentials(Context context) {

        // The first test and the else branch assign the same literals, so the package named here
        // and any unlisted package end up with identical device credentials.
        if("com.mm.shanshanzhibo".equals(context.getPackageName())){
            deviceKeyId = "YOUR_SHANSHANZHIBO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_SHANSHANZHIBO_DEVICE_KEY_SECRET";
        }
        else if("com.mm.youliao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_YOULIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_YOULIAO_DEVICE_KEY_SECRET";
        }
        else if("com.mm.shanliao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_SHANLIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_SHANLIAO_DEVICE_KEY_SECRET";
        }
        else if("com.mm.miliao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_MILIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_MILIAO_DEVICE_KEY_SECRET";
        }
        else if("com.mm.yaoyiyao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_YAOYIYAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_YAOYIYAO_DEVICE_KEY_SECRET";
        }
        else if("com.fungo.loveshow.fennen".equals(context.getPackageName())){
            deviceKeyId = "YOUR_FENNEN_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_FENNEN_DEVICE_KEY_SECRET";
        }
        else if("com.fengliao.app.live".equals(context.getPackageName())){
            deviceKeyId = "YOUR_FENGLIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_FENGLIAO_DEVICE_KEY_SECRET";
        }
        else if("com.mm.peiliao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_PEILIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_PEILIAO_DEVICE_KEY_SECRET";
        }
        else if("com.lianai.live".equals(context.getPackageName())){
            deviceKeyId = "YOUR_LIANAI_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_LIANAI_DEVICE_KEY_SECRET";
        }
        else if("com.mm.boliao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_BOLIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_BOLIAO_DEVICE_KEY_SECRET";
        }
        else if("com.mm.tongchengshanyue".equals(context.getPackageName())){
            deviceKeyId = "YOUR_TONGCHENG_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_TONGCHENG_DEVICE_KEY_SECRET";
        }
        else if("com.mm.tutu".equals(context.getPackageName())){
            deviceKeyId = "YOUR_TUTU_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_TUTU_DEVICE_KEY_SECRET";
        }
        else if("com.mm.tutu".equals(context.getPackageName())){
            deviceKeyId = "YOUR_TUTU_ALT_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_TUTU_ALT_DEVICE_KEY_SECRET";
        }
        else if("com.mm.niuliao".equals(context.getPackageName())){
            deviceKeyId = "YOUR_NIULIAO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_NIULIAO_DEVICE_KEY_SECRET";
        }
        else if("com.shudong.shanai".equals(context.getPackageName())){
            deviceKeyId = "YOUR_SHUDONG_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_SHUDONG_DEVICE_KEY_SECRET";
        }
        else if("com.mitera.lvzhou".equals(context.getPackageName())){
            deviceKeyId = "YOUR_MITERA_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_MITERA_DEVICE_KEY_SECRET";
        }
        else{
            // Fallback for packages that match no test. Because the pair is always written,
            // calling this method with a new context overwrites any value set directly on the
            // fields beforehand.
            deviceKeyId = "YOUR_SHANSHANZHIBO_DEVICE_KEY_ID";
            deviceKeySecret = "YOUR_SHANSHANZHIBO_DEVICE_KEY_SECRET";
        }


    }



    /**
     * Stores the channel id as given, with no range check. None of the select methods reads it, so
     * setting it before or after them makes no difference to which credentials are chosen.
     */
    public static void setChannelId(int channelId) {
        // Class-qualified for the same reason as in setUserId: the parameter shadows the static
        // field of the same name.
        SdkConfig.channelId = channelId;
    }



    /**
     * Replaces appVersion unconditionally; null is stored as null, and repeated calls keep only
     * the last value.
     */
    public static void setAppVersion(String appVersion) {
        // Without the class prefix this line would assign the parameter to itself and leave the
        // static field at "1.0".
        SdkConfig.appVersion = appVersion;
    }



    /**
     * Writes TIMEOUT directly. Despite the uppercase name, the field is not final, so every later
     * reader sees the new value, and zero or negative arguments are stored unchanged.
     */
    public static void setTimeout(int timeout) {
        TIMEOUT = timeout;
    }



}
