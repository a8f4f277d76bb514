package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.lvzhou.activity.LvzhouQuickSetUserInfoBySelfActivity2;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.InviteCallVideoActivity;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AddTrendActivity;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.YoungPwdActivity;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.AddShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.zego.ui.FansMedalActivity;
import com.mm.michat.zego.ui.MineMedalActivity;
import com.mm.michat.zego.ui.MyGradeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the verification, payment, settings, media and web screens. Each method puts the extras
 * its target reads in getIntentData.
 */
public class AuthNavigator {

    private static void startActivity(Context context, Intent intent) {
        if (context == null) {
            context = MiChatApplication.getInstance();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ verification / setup

    /**
     * After registration (female accounts): the main page with the video verification on top, so
     * closing the verification lands on the main page.
     */
    public static void startSetup(Context context, boolean fromSetting) {
        Intent home = new Intent(context, HomeActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent auth = new Intent(context, AnchorVideoAuthActivity.class);
        auth.putExtra("fromsetting", fromSetting);
        context.startActivities(new Intent[]{home, auth});
    }

    public static void start(Context context, boolean fromSetting) {
        startSetup(context, fromSetting);
    }

    public static void navigate(Context context, boolean fromSetting) {
        startSetup(context, fromSetting);
    }

    public static void navigateAuth(Context context, boolean fromSetting) {
        startSetup(context, fromSetting);
    }

    /** The video verification screen. */
    public static void openAuth(Context context) {
        startActivity(context, new Intent(context, AnchorVideoAuthActivity.class));
    }

    public static void navToAuth(Context context) {
        openAuth(context);
    }

    public static void toCertification(Context context) {
        openAuth(context);
    }

    public static void openAnchorApply(Context context) {
        openAuth(context);
    }

    public static void openAuthInfo(Context context) {
        openAuth(context);
    }

    public static void openAnchorVideoAuthInfo(Context context) {
        openAuth(context);
    }

    public static void openRealNameAuth(Context context, String type) {
        Intent intent = new Intent(context, AnchorVideoAuthActivity.class);
        intent.putExtra("type", type);
        startActivity(context, intent);
    }

    /** The talent video (shown to callers) and its upload. */
    public static void toUploadTalentVideo(Context context) {
        startActivity(context, new Intent(context, InviteCallVideoActivity.class));
    }

    // ------------------------------------------------------------------ profile editing

    /** "Complete your info" for the signed-in user. */
    public static void openSetMyInfo(Context context, boolean fromSetting) {
        NewUserInfo info = new NewUserInfo(UserSession.getHeadpho(), UserSession.getSex(), UserSession.getNickname(), "", "");
        Intent intent = new Intent(context, ChooseSexActivity4.class);
        intent.putExtra("newUserInfo", info);
        startActivity(context, intent);
    }

    /** The lvzhou profile editor. */
    public static void openEditProfile(Context context, boolean isSelf) {
        Intent intent = new Intent(context, LvzhouQuickSetUserInfoBySelfActivity2.class);
        intent.putExtra("isself", isSelf);
        startActivity(context, intent);
    }

    /** Labels are edited on the profile editor; its result carries labeltext / likelabeltext. */
    public static void setMyselfLabel(Context context, String label) {
        Intent intent = new Intent(context, LvzhouQuickSetUserInfoBySelfActivity2.class);
        intent.putExtra("labeltext", label);
        startActivity(context, intent);
    }

    public static void setLikeLabel(Context context, String label) {
        Intent intent = new Intent(context, LvzhouQuickSetUserInfoBySelfActivity2.class);
        intent.putExtra("likelabeltext", label);
        startActivity(context, intent);
    }

    /** Call prices (type "sound"/"video"). */
    public static void openPriceSetting(Context context, String type) {
        Intent intent = new Intent(context, SetUserPriceActivity.class);
        intent.putExtra("type", type);
        startActivity(context, intent);
    }

    public static void openAnchorSetting(Context context) {
        openPriceSetting(context, "video");
    }

    public static void openSettings(Context context) {
        startActivity(context, new Intent(context, SystemSettingActivity2.class));
    }

    /** Do-not-disturb (refuse calls / messages) settings. */
    public static void openDenialSetting(Context context) {
        Intent intent = new Intent(context, SystemSettingItemActivity.class);
        intent.putExtra("type", "denial");
        startActivity(context, intent);
    }

    /** Young mode: turn it on (or off when it is on) with its password. */
    public static void openAdolescentModel(Context context) {
        Intent intent = new Intent(context, YoungPwdActivity.class);
        intent.putExtra("isYoungModel", "1".equals(MiChatApplication.loginState));
        intent.putExtra("phonenumber", UserSession.getBindPhonenumber());
        startActivity(context, intent);
    }

    public static void navToCloseYoungMode(Context context) {
        Intent intent = new Intent(context, YoungPwdActivity.class);
        intent.putExtra("isYoungModel", true);
        intent.putExtra("phonenumber", UserSession.getBindPhonenumber());
        startActivity(context, intent);
    }

    /** The young-mode password was forgotten: set it again for this number. */
    public static void openFindPassword(Context context, String phonenumber) {
        Intent intent = new Intent(context, SetUserPwdActivity.class);
        intent.putExtra("phonenumber", phonenumber);
        startActivity(context, intent);
    }

    // ------------------------------------------------------------------ pay / vip

    /** Recharge the coin balance. */
    public static void openRecharge(Context context) {
        Intent intent = new Intent(context, PayMoneyActivity.class);
        intent.putExtra("type", "recharge");
        startActivity(context, intent);
    }

    public static void openPayment(Context context) {
        openRecharge(context);
    }

    public static void startPay(Context context) {
        openRecharge(context);
    }

    public static void openFastPay(Context context) {
        openRecharge(context);
    }

    public static void openVip(Context context) {
        Intent intent = new Intent(context, PayMoneyActivity.class);
        intent.putExtra("type", "vip");
        startActivity(context, intent);
    }

    public static void openVipPage(Context context) {
        openVip(context);
    }

    // ------------------------------------------------------------------ live-room pages

    public static void openFansMedal(Context context) {
        Intent intent = new Intent(context, FansMedalActivity.class);
        intent.putExtra("fans_name", "");
        startActivity(context, intent);
    }

    public static void openMedalHelp(Context context) {
        startActivity(context, new Intent(context, MineMedalActivity.class));
    }

    public static void openMyGrade(Context context) {
        startActivity(context, new Intent(context, MyGradeActivity.class));
    }

    // ------------------------------------------------------------------ trends / photos / videos

    /** A user's trends. */
    public static void openMyTrends(String userid, Context context) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid", userid);
        startActivity(context, intent);
    }

    /** The trend posting screen (both callers pass type 1). */
    public static void openAddTrend(Context context, int type) {
        startActivity(context, new Intent(context, AddTrendActivity.class));
    }

    public static void openPhotos(Context context) {
        openMyPhotos(context);
    }

    /** The own photos (head photo preview). */
    public static void openMyPhotos(Context context) {
        Intent intent = new Intent(context, SingleHeadPhoPreviewActivity.class);
        intent.putExtra("userHeadphoUrl", UserSession.getHeadpho());
        startActivity(context, intent);
    }

    public static void openSelfCoverPhoto(Context context) {
        openMyPhotos(context);
    }

    /** One picture of a trend, full screen. */
    public static void openImagePreview(Context context, List<TrendsModel.PicturesBean> pictures, int position, boolean isSelf) {
        if (pictures == null || position < 0 || position >= pictures.size()) {
            return;
        }
        Intent intent = new Intent(context, SingleHeadPhoPreviewActivity.class);
        intent.putExtra("userHeadphoUrl", pictures.get(position).url);
        intent.putExtra("isself", isSelf);
        startActivity(context, intent);
    }

    /** One photo of a user's album, full screen. */
    public static void openPhotoBrowser(Context context, String userid, List<PhotoModel> photos, int position, boolean isSelf) {
        if (photos == null || position < 0 || position >= photos.size()) {
            return;
        }
        Intent intent = new Intent(context, SingleHeadPhoPreviewActivity.class);
        intent.putExtra("userHeadphoUrl", photos.get(position).url);
        intent.putExtra("userid", userid);
        intent.putExtra("isself", isSelf);
        startActivity(context, intent);
    }

    /** Plays one video full screen (the short-video player with a one-item list). */
    public static void openVideo(Context context, String videoUrl, String coverUrl) {
        ShortVideoModel model = new ShortVideoModel();
        model.videourl = videoUrl;
        model.videoimgurl = coverUrl;
        ArrayList<ShortVideoModel> list = new ArrayList<ShortVideoModel>();
        list.add(model);
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        intent.putExtra("position", 0);
        intent.putParcelableArrayListExtra("ShortVideoModelList", list);
        startActivity(context, intent);
    }

    public static void playVideo(Context context, String videoUrl, String coverUrl) {
        openVideo(context, videoUrl, coverUrl);
    }

    /** Record / pick a short video; scene names the use ("shortvideo", "invitecall", ...). */
    public static void openAddShortVideo(Context context, String scene) {
        Intent intent = new Intent(context, AddShortVideoActivity.class);
        intent.putExtra("scene", scene);
        startActivity(context, intent);
    }

    public static void open(Context context, String scene) {
        openAddShortVideo(context, scene);
    }

    public static void openAddVideo(Context context, String scene) {
        openAddShortVideo(context, scene);
    }

    public static void openSelfCoverVideo(Context context) {
        openAddShortVideo(context, "cover");
    }

    public static void openSelfMemoSound(Context context) {
        openAddShortVideo(context, "memosound");
    }

    public static void openVideoExample(Context context) {
        toUploadTalentVideo(context);
    }

    /** Who looked at my profile. */
    public static void openVisitorRecord(Context context) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("type", "all");
        startActivity(context, intent);
    }

    /** Feedback goes to the service account as a chat. */
    public static void openFeedback(Context context) {
        String systemUser = new PrefStore(PrefStore.DEFAULT_NAME).getString("systemuser", "");
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = systemUser;
        if (context instanceof Activity && !StringUtils4.isEmpty(systemUser)) {
            ChatIntentHelper.navToChat((Activity) context, param);
        }
    }

    // ------------------------------------------------------------------ web

    /** The in-app browser with a title and an optional right-hand button (text and link). */
    public static void openWebPage(String tag, String title, String url, Context context, String rightTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI", url);
        intent.putExtra("title", title);
        intent.putExtra("righttitle", rightTitle);
        startActivity(context, intent);
    }

    /** A menu link: in-app links go through SchemeRouter, web links open in the browser. */
    public static void navigate(Context context, String pageType, String url, String name, String rightName, String rightUrl) {
        if (UrlUtils.PAGE_IN.equals(pageType)) {
            SchemeRouter.handleScheme(url, context);
        } else if (UrlUtils.PAGE_WEB.equals(pageType)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("URI", url);
            intent.putExtra("title", name);
            intent.putExtra("righttitle", rightName);
            intent.putExtra("righturl", rightUrl);
            startActivity(context, intent);
        }
    }
}
