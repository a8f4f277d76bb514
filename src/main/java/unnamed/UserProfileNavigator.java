package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitera.lvzhou.activity.MyselfUserInfoActivityforLvzhou;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity2;
import com.mm.michat.home.ui.activity.RankActivityK1;
import com.mm.michat.home.ui.activity.SearchActivity;
import com.mm.michat.home.ui.activity.TrendDetailActivity;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.ui.activity.ChooseSexActivity2;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.FindAccountActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the start, login, registration, phone-binding and profile screens, and shows the notices
 * the IM dispatcher raises. Each method puts the extras its target reads in getIntentData.
 */
public class UserProfileNavigator {

    private static final String TAG = "UserProfileNavigator";
    private static final int MISSED_CALL_NOTIFICATION_ID = 2001;

    private static void startActivity(Context context, Intent intent) {
        if (context == null) {
            context = MiChatApplication.getInstance();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Context activityOrApp(Context context) {
        if (context != null) {
            return context;
        }
        Context top = ActivityStack.getInstance().getActivityContext();
        return top != null ? top : MiChatApplication.getInstance();
    }

    // ------------------------------------------------------------------ start / main page

    /** The main page (HomeActivity) as a fresh task; type is the caller's reason ("first", "change"...). */
    public static void startMain(Context context, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }

    public static void start(Context context, String type) {
        startMain(context, type);
    }

    /** "change": change the bound phone (from the bound-phone screen); any other type: the main page. */
    public static void navigate(Context context, String type) {
        if ("change".equals(type)) {
            openBindPhone(context, "change");
        } else {
            startMain(context, type);
        }
    }

    public static void open(Context context, String type) {
        startMain(context, type);
    }

    public static void openMainPage(Context context, String type) {
        startMain(context, type);
    }

    public static void onLoginSuccess(Context context, String type) {
        startMain(context, type);
    }

    /** The main page on the tab with this key ("trends", "rank", "live", "message", "me", "videochat", "shortvideo"). */
    public static void openMainTab(Context context, String tabKey) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("location", tabKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(context, intent);
    }

    // ------------------------------------------------------------------ registration / login

    /** New-user registration: sex, nickname and invite code (ChooseSexActivity2). */
    public static void startRegister(Context context, String registerType) {
        Intent intent = new Intent(context, ChooseSexActivity2.class);
        intent.putExtra("registerType", registerType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }

    /** "Complete your info" with the given data (ChooseSexActivity4). */
    public static void openRegister(Context context, NewUserInfo newUserInfo) {
        Intent intent = new Intent(context, ChooseSexActivity4.class);
        intent.putExtra("newUserInfo", newUserInfo);
        startActivity(context, intent);
    }

    public static void openUserInfo(Context context, NewUserInfo newUserInfo) {
        openRegister(context, newUserInfo);
    }

    public static void navToEditUserInfo(Context context, NewUserInfo newUserInfo) {
        openRegister(context, newUserInfo);
    }

    public static void updateUserInfo(Context context, NewUserInfo newUserInfo) {
        openRegister(context, newUserInfo);
    }

    /** Phone + SMS registration for a user who already chose sex and nickname. */
    public static void openProfileSetup(Context context, String sex, String nickname) {
        Intent intent = new Intent(context, RegisterUserActivityforother.class);
        intent.putExtra("sex", sex);
        intent.putExtra("nickname", nickname);
        startActivity(context, intent);
    }

    /** The login screen (phone code / password / WeChat / QQ); titleContent is its greeting. */
    public static void openPhoneLogin(Context context, String titleContent) {
        Intent intent = new Intent(context, RegisterUserActivity4.class);
        intent.putExtra("titlecontent", titleContent);
        startActivity(context, intent);
    }

    public static void navToPhoneLogin(Context context, String titleContent) {
        openPhoneLogin(context, titleContent);
    }

    /** Login with another number than the one the one-key page showed (maskedPhone). */
    public static void openOtherPhoneLogin(Context context, String maskedPhone, String number) {
        Intent intent = new Intent(context, RegisterUserActivity4.class);
        intent.putExtra("titlecontent", "");
        intent.putExtra("maskedphone", maskedPhone);
        intent.putExtra("number", number);
        startActivity(context, intent);
    }

    /**
     * The account was signed in elsewhere (or its session expired): the session is cleared and
     * the login screen opens as a new task, with the reason code.
     */
    public static void handleForceOffline(Context context, int errCode) {
        UserSession.clearUserInfo();
        MiChatApplication.isLoginOk = false;
        Intent intent = new Intent(activityOrApp(context), RegisterUserActivity4.class);
        intent.putExtra("titlecontent", "");
        intent.putExtra("offline_code", errCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityOrApp(context).startActivity(intent);
    }

    // ------------------------------------------------------------------ phone binding / account

    /** Phone binding by SMS code; bindMode is "new" for a first binding. */
    public static void openBindPhone(Context context, String bindMode) {
        Intent intent = new Intent(activityOrApp(context), BindPhoneActivityforother.class);
        intent.putExtra("bindphonemode", StringUtils4.isEmpty(bindMode) ? "new" : bindMode);
        startActivity(activityOrApp(context), intent);
    }

    public static void openBindNew(Context context, String bindMode) {
        openBindPhone(context, bindMode);
    }

    public static void openBindMobile(Context context, String bindMode) {
        openBindPhone(context, bindMode);
    }

    /** The one-key page could not bind: bind by SMS code for the account just registered. */
    public static void openOneKeyFallback(Context context, String userId, String usersig) {
        Intent intent = new Intent(activityOrApp(context), BindPhoneActivityforother.class);
        intent.putExtra("bindphonemode", "new");
        intent.putExtra("userid", userId);
        intent.putExtra("usersig", usersig);
        startActivity(activityOrApp(context), intent);
    }

    /** The one-key page could not open: bind by SMS code instead. */
    public static void openAuthFallback(Context context) {
        openBindPhone(context, "new");
    }

    /** The bound number, with the option to change it. */
    public static void openBindMobileWithPhone(Context context, String phonenumber) {
        Intent intent = new Intent(context, BindPhoneStatusActivity.class);
        intent.putExtra("bindedphone", phonenumber);
        startActivity(context, intent);
    }

    public static void openAccountSecurity(Context context) {
        openBindMobileWithPhone(context, UserSession.getBindPhonenumber());
    }

    public static void openVerifyAccount(Context context) {
        startActivity(context, new Intent(context, VerifyAccountActivity.class));
    }

    public static void openVerifyAccountByPhone(Context context) {
        openFindAccountByPhone(context);
    }

    public static void openVerifyPhone(Context context) {
        openVerifyAccount(context);
    }

    public static void openFindAccount(Context context) {
        startActivity(context, new Intent(context, FindAccountActivity.class));
    }

    /** By phone the account is found by signing in with the bound number (code or password). */
    public static void openFindAccountByPhone(Context context) {
        openPhoneLogin(context, "");
    }

    /** Set a new password for the account bound to this number. */
    public static void openForgotPassword(Context context, String phonenumber) {
        Intent intent = new Intent(context, SetUserPwdActivity.class);
        intent.putExtra("phonenumber", phonenumber);
        startActivity(context, intent);
    }

    public static void openForgetPassword(Context context, String phonenumber) {
        openForgotPassword(context, phonenumber);
    }

    public static void openCleanSpace(Context context) {
        startActivity(context, new Intent(context, CleanAppCacheActivity.class));
    }

    /** "About": the app's agreement page in the in-app browser. */
    public static void openAbout(Context context) {
        PrefStore store = new PrefStore(PrefStore.DEFAULT_NAME);
        String url = store.getString("about_url", store.getString("protocol_url", ""));
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI", url);
        intent.putExtra("title", "关于我们");
        startActivity(context, intent);
    }

    // ------------------------------------------------------------------ profiles

    /** A user's profile page. */
    public static void openUserProfile(Context context, String userid) {
        Intent intent = new Intent(activityOrApp(context), MyselfUserInfoActivityforLvzhou.class);
        intent.putExtra("userid", userid);
        startActivity(activityOrApp(context), intent);
    }

    /** A user's profile page with the data the caller already has. */
    public static void open(String from, Context context, OtherUserInfoReqParam param) {
        Intent intent = new Intent(activityOrApp(context), MyselfUserInfoActivityforLvzhou.class);
        if (param != null) {
            intent.putExtra("userid", param.userid);
            // a full profile (a search result) is shown at once; a list row's ids are loaded by the screen
            if (param.sex != null) {
                intent.putExtra("otheruserinfo", param);
            }
        }
        intent.putExtra("from", from);
        startActivity(activityOrApp(context), intent);
    }

    public static void openUserInfo(String from, Context context, OtherUserInfoReqParam param) {
        open(from, context, param);
    }

    public static void openUserInfo(Context context, String userid) {
        openUserProfile(context, userid);
    }

    public static void openProfile(Context context, String userid) {
        openUserProfile(context, userid);
    }

    public static void navigateToProfile(Context context, String userid) {
        openUserProfile(context, userid);
    }

    public static void openUserHomePage(Context context, String userid) {
        openUserProfile(context, userid);
    }

    public static void openUserPhotos(Context context, String userid) {
        openUserProfile(context, userid);
    }

    /** After a long call, the peer's profile (from the top screen). */
    public static void open(String userid) {
        openUserProfile(null, userid);
    }

    /** After a long call with someone not followed yet: offer to follow them. */
    public static void promptFollow(final String userid) {
        final Context context = ActivityStack.getInstance().getActivityContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        CachedUserInfo info = UserInfoCache.getUserInfo(userid);
        String head = info == null ? "" : info.headpho;
        String name = info == null ? "" : info.nickname;
        new FollowConfirmDialog(context, R.style.BottomDialogEx, userid, head, name, new FollowConfirmDialog.Listener() {
            @Override
            public void onClick(android.app.Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (!confirm) {
                    return;
                }
                new UserRelationApi().followUser("", userid, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast("关注成功");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                });
            }
        }).setLeftText("取消").setRightText("关注").show();
    }

    /** The user's trends list. */
    public static void openUserTrend(Context context, String userid) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid", userid);
        startActivity(context, intent);
    }

    /** One trend with its comments; position is its index in the caller's list (-1 none). */
    public static void openTrendDetail(Context context, String trendId, int position, String goToLive) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("trend_id", trendId);
        intent.putExtra("position", position);
        intent.putExtra("go_to_live", goToLive);
        startActivity(context, intent);
    }

    /** Report a user (a trend report is AccusationDialog(userid, "2", trendid)). */
    public static void openAccusation(Context context, String userid) {
        Context ctx = activityOrApp(context);
        if (ctx instanceof FragmentActivity) {
            new AccusationDialog(userid, "1", "").show(((FragmentActivity) ctx).getSupportFragmentManager(), "accusation");
        }
    }

    public static void openReport(Context context, String userid) {
        openAccusation(context, userid);
    }

    public static void reportUser(Context context, String userid) {
        openAccusation(context, userid);
    }

    public static void openSearch(Context context) {
        startActivity(context, new Intent(context, SearchActivity.class));
    }

    public static void openRanking(Context context, String datatype, String timetype) {
        Intent intent = new Intent(context, RankActivityK1.class);
        intent.putExtra("mainTabName", datatype);
        intent.putExtra("subTabName", timetype);
        startActivity(context, intent);
    }

    // ------------------------------------------------------------------ short videos

    /** Full-screen player over the list, starting at position. */
    public static void openShortVideos(Context context, int position, List<ShortVideoModel> videos) {
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("ShortVideoModelList", videos == null ? new ArrayList<ShortVideoModel>() : new ArrayList<ShortVideoModel>(videos));
        startActivity(context, intent);
    }

    public static void open(Context context, int position, List<ShortVideoModel> videos) {
        openShortVideos(context, position, videos);
    }

    public static void openVideoDetail(Context context, int position, List<ShortVideoModel> videos) {
        openShortVideos(context, position, videos);
    }

    /** The signed-in user's own short videos. */
    public static void openShortVideoList(Context context) {
        Intent intent = new Intent(context, ShortVideoListActivity.class);
        intent.putExtra("userid", UserSession.getUserid());
        startActivity(context, intent);
    }

    // ------------------------------------------------------------------ gifts / pay lists

    /** The gift shop, to send a gift to userid (tag/type say which list). */
    public static void sendGift(Context context, String tag, String type, String userid, String productId, String roomId, String extra) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("type", type);
        intent.putExtra("userid", userid);
        intent.putExtra("productid", productId);
        intent.putExtra("roomid", roomId);
        intent.putExtra("extra", extra);
        startActivity(context, intent);
    }

    public static void open(Context context, String tag, String type, String userid, String productId, String roomId, String extra) {
        sendGift(context, tag, type, userid, productId, roomId, extra);
    }

    public static void navToProfile(Context context, String tag, String type, String userid, String productId, String roomId, String extra) {
        sendGift(context, tag, type, userid, productId, roomId, extra);
    }

    /** The quick-pay product list sent in an in://fast link. */
    public static void showFastList(Context context, List<FastModel> list, String title, String mtitle, int type, String titleimg, String ad, String ptitle, String payType) {
        Intent intent = new Intent(context, FastActivity2.class);
        intent.putParcelableArrayListExtra("list", new ArrayList<FastModel>(list == null ? new ArrayList<FastModel>() : list));
        intent.putExtra("title", title);
        intent.putExtra("mtitle", mtitle);
        intent.putExtra("type", type);
        intent.putExtra("titleimg", titleimg);
        intent.putExtra("ad", ad);
        intent.putExtra("ptitle", ptitle);
        intent.putExtra("pay_type", payType);
        startActivity(context, intent);
    }

    // ------------------------------------------------------------------ notices

    /** A server hint (image/text/web with two buttons), as its own screen. */
    public static void showHint(Context context, CommonHintBean bean) {
        Intent intent = new Intent(activityOrApp(context), CommonHintDialog.class);
        intent.putExtra("commonHintBean", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityOrApp(context).startActivity(intent);
    }

    public static void showHintDialog(Context context, CommonHintBean bean) {
        showHint(context, bean);
    }

    /** Users to greet in one go. */
    public static void showRandomUsers(Context context, RandSendUserBean bean) {
        Intent intent = new Intent(activityOrApp(context), RandSendUserActivity2.class);
        intent.putExtra(RandSendUserActivity2.EXTRA_USER_BEAN, bean);
        startActivity(activityOrApp(context), intent);
    }

    /** Message 802 with text: its text as a notice; its link, if any, opens when tapped. */
    public static void showNoticeMessage(final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CommonMsgBean bean = null;
                try {
                    bean = new Gson().fromJson(json, CommonMsgBean.class);
                } catch (Exception e) {
                    Logger.e(TAG, "showNoticeMessage: " + e.getMessage());
                }
                if (bean == null || StringUtils4.isEmpty(bean.getText())) {
                    return;
                }
                Toast.makeText(MiChatApplication.getInstance(), bean.getText(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** A notice with the sender's avatar. */
    public static void showAvatarNotice(final String tip, final Bitmap avatar) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = MiChatApplication.getInstance();
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundColor(0xcc000000);
                int pad = DensityUtil.dp2px(context, 10);
                layout.setPadding(pad, pad, pad, pad);
                if (avatar != null) {
                    ImageView image = new ImageView(context);
                    image.setImageBitmap(avatar);
                    int size = DensityUtil.dp2px(context, 36);
                    layout.addView(image, new LinearLayout.LayoutParams(size, size));
                }
                TextView text = new TextView(context);
                text.setText(tip);
                text.setTextColor(0xffffffff);
                text.setPadding(pad, 0, 0, 0);
                layout.addView(text);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dp2px(context, 60));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /** A notification counting the missed calls; tapping it opens the message tab. */
    public static void notifyMissedCalls() {
        Context context = MiChatApplication.getInstance();
        int count = MiChatApplication.missedCallRecords == null ? 0 : MiChatApplication.missedCallRecords.size();
        if (context == null || count <= 0) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("location", "message");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pending = PendingIntent.getActivity(context, MISSED_CALL_NOTIFICATION_ID, intent, flags);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle("未接来电")
                .setContentText("您有" + count + "个未接来电")
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(ModuleInitializer.CHANNEL_MESSAGE);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(MISSED_CALL_NOTIFICATION_ID, builder.build());
        }
    }

    public static void refreshMissedCallTip() {
        notifyMissedCalls();
    }
}
