package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mitera.lvzhou.activity.LvzhouChooseSexActivity;
import com.mitera.lvzhou.activity.MyselfUserInfoActivityforLvzhou;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Navigation of the lvzhou brand: its home, registration (choose sex), profile pages, and the
 * one-to-one chat screen. The splash uses it instead of the main brand's navigators when it runs
 * as lvzhou.
 */
public class ChatNavigator {

    /** The lvzhou home; from tells why it opens ("first" right after start or registration). */
    public static void startMain(Context context, String from) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("from", from);
        start(context, intent);
    }

    /** Same as startMain: the screen a new user starts on. */
    public static void openStart(Context context, String from) {
        startMain(context, from);
    }

    /** The lvzhou home after registration; firstLogin is kept as the "firstlogin" extra. */
    public static void openHome(Context context, boolean firstLogin) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("firstlogin", firstLogin);
        start(context, intent);
    }

    /** Registration of a new lvzhou user starts with choosing the sex; type goes as "registerType". */
    public static void startRegister(Context context, String type) {
        Intent intent = new Intent(context, LvzhouChooseSexActivity.class);
        intent.putExtra("registerType", type);
        start(context, intent);
    }

    /**
     * The profile setup after registration. The brand has no setup screen of its own in this
     * tree, so the common one opens.
     */
    public static void startSetup(Activity activity, boolean fromSetting) {
        AuthNavigator.startSetup(activity, fromSetting);
    }

    /** A user's profile page (the user's own when userid is the session's). */
    public static void openProfile(Context context, String userid) {
        Intent intent = new Intent(context, MyselfUserInfoActivityforLvzhou.class);
        intent.putExtra("userid", userid);
        start(context, intent);
    }

    /**
     * The profile page of another user. Its callers know only the userid (and a head photo), so
     * the page is opened by userid and loads the profile itself: given as "otheruserinfo" it would
     * be shown at once as a whole profile.
     */
    public static void openUserInfo(Context context, OtherUserInfoReqParam userInfo) {
        openProfile(context, userInfo == null ? null : userInfo.userid);
    }

    /** The one-to-one chat with the given user. */
    public static void startChat(Activity activity, OtherUserInfoReqParam userInfo) {
        ChatIntentHelper.navToChat(activity, userInfo);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
