/*
 * Holds shared string and int constants and one helper that styles a PickerDialog with the
 * divider, text colours, centred gravity, padding and fixed size. applyPickerStyle reads colours
 * and density through the application object, so it needs no activity context, and it returns the
 * same picker it was given, which allows chaining.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import cn.qqtheme.framework.widget.WheelView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

/**
 * 选择器样式
 */
public class PickerStyle {

    public static final String KEY = "download_ID";

    /**
     * STATE_ONE and STATE_ONE_ALT share the value 1, so one switch cannot use both as case labels.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_ONE_ALT = 1;
    public static final int STATE_TWO = 2;
    /**
     * Same digits as STATE_ONE and STATE_TWO, in string form.
     */
    public static final String VALUE_ONE_STR = "1";
    public static final String VALUE_TWO_STR = "2";
    public static final String SYSTEM_SETTING_KEY = "systemsetting";
    public static final String WIFI_DOWNLOAD_SWITCH_KEY = "wifi_download_switch";
    public static final String ALL_TYPE = "all";
    public static final String LIKE_TYPE = "like";
    /**
     * From here on the fields are static but not final, so any code can reassign them at runtime.
     */
    public static String LINK_TYPE = "link";
    public static String LIVE_KNAPSACK_TYPE = "live_knapsack";
    public static String LIVE_PLAYBACK_TYPE = "live_playback";
    public static String MESSAGE_TYPE = "message";
    public static String STORE_TYPE = "store";
    public static String VIDEO_TYPE = "video";
    public static String SERVICE_ID = "YOUR_SERVICE_ID";
    public static String ENCODED_VALUE = "UzhBU0QyMlk=";
    public static String DEFAULT_TEXT = "";
    public static String SOUND_TYPE = "sound";
    public static String TREND_TYPE = "trend";
    public static String LIVE_TYPE = "live";
    /**
     * MESSAGE_TYPE, MESSAGE_TAG and MESSAGE_SOURCE all hold 'message', just as the STORE and LIVE
     * pairs hold equal strings, so equals cannot tell them apart.
     */
    public static String MESSAGE_TAG = "message";
    public static String CALL_TYPE = "call";
    public static String GUARD_TYPE = "guard";
    public static String STORE_TAG = "store";
    public static String LIVE_TAG = "live";
    public static String LIVE_MODE = "liveMode";
    public static String SIMULATOR_TYPE = "simulater";
    public static String USER_INFO_TYPE = "userinfo";
    public static String MESSAGE_SOURCE = "message";
    public static String FAST_TYPE = "fast";
    public static String MISSED_CALL_TYPE = "misscall";
    public static String SHORT_VIDEO_TYPE = "shorvideo";
    // Gifts in a call: the call's gift list (cached under ConfigKeys.Gift.GIFT_LIST + type) and
    // the source a gift sent in it reports.
    public static String GIFT_LIST_TYPE_CALL = CALL_TYPE;
    /**
     * W_TAG and GIFT_LIST_TYPE_CALL copy CALL_TYPE's value when the class initialises; reassigning
     * CALL_TYPE later does not change them, and the same holds for the two fields copied from
     * VIDEO_TYPE.
     */
    public static String W_TAG = CALL_TYPE;
    public static String GIFT_SOURCE_CALL = VIDEO_TYPE;
    public static String GIFT_POPUP_TYPE = VIDEO_TYPE;
    // The call's in-mode from the "isMode" code of an incoming call ("1" is LIVE_MODE; "2" answers
    // at once).
    public static String AUTO_ACCEPT_MODE = "autoAcceptMode";
    public static String IN_MODE_CODE_3 = "inMode3";
    public static String IN_MODE_CODE_4 = "inMode4";
    public static String IN_MODE_CODE_5 = "inMode5";
    public static String IN_MODE_CODE_6 = "inMode6";
    public static String IN_MODE_CODE_7 = "inMode7";

    /**
     * Styles the given picker in place: a divider at ratio 1 in the primary divider colour, one
     * colour for both selected and unselected text, 8dp padding, a 300x225dp size (width first),
     * and cancel on a tap outside.
     */
    public static PickerDialog applyPickerStyle(PickerDialog picker) {
        Context context = MiChatApplication.getInstance();
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1f);
        // Resources.getColor(int) takes the colour straight from resources, with no theme applied.
        dividerConfig.setColor(context.getResources().getColor(R.color.primaryDividerColor));

        picker.setDividerConfig(dividerConfig);
        picker.setDividerColor(context.getResources().getColor(R.color.primaryDividerColor));
        picker.setTextColor(context.getResources().getColor(R.color.TextColorPrimary));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.agreementcolor));
        picker.setUnselectedTextColor(context.getResources().getColor(R.color.agreementcolor));
        picker.setLineColor(context.getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        picker.setPadding(DensityUtil.dipToPx(context, 8));
        picker.setSize(DensityUtil.dipToPx(context, 300), DensityUtil.dipToPx(context, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }
}
