/*
 * Static helpers for the live-room screens: Glide image loading with fixed cache settings, keys in
 * the app-wide SharedPreferences file (some scoped to the current user), dialog and activity
 * launchers, level and medal badge rendering, screen-size measurements and a preferences cache
 * that stores a timestamp beside its JSON. Most dialog launchers pass through
 * isClickIntervalPassed, which keeps one static timestamp, lastClickTime. A tap that opens one
 * dialog therefore also blocks a different dialog for the next second. The cache methods must be
 * used in pairs: saveCacheWithTime writes a time key and its JSON key together, and isCacheValid
 * reads both back. The static liveState flag is shared by the whole process and is changed only by
 * enterLiveState and exitLiveState.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.AnchorChallengeDialog;
import com.mm.michat.zego.dialog.BuyFirstPunchDialog;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.ChallengeDescDialog;
import com.mm.michat.zego.dialog.ChallengeGiftDialog;
import com.mm.michat.zego.dialog.ChallengeSuccessDialog;
import com.mm.michat.zego.dialog.FansPropBagDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LiveMenuDialog;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.LuckTurntableDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.dialog.UserUpgradeDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.tencent.TIMConversationType;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, so any state here (the click timestamp and the live-state flag) is
 * shared by every caller in the process.
 */
public class LiveUiUtils {

    /**
     * Time keys for the preferences cache. isCacheValid and saveCacheWithTime map the first to
     * ACTIVITY_JSON_KEY and the second to GIFT_JSON_KEY. Any other key gets a timestamp but no
     * JSON.
     */
    public static final String ACTIVITY_TIME_KEY = "query_activity_time";
    public static final String GIFT_TIME_KEY = "query_gift_time";

    /**
     * Base keys that putUserString and getUserString join to the current user id, so each
     * signed-in user keeps a separate value.
     */
    public static String LIVE_TITLE_KEY = "liveTitle";
    public static String LIVE_VERSION_KEY = "liveVersion";

    /**
     * Boolean keys in the preferences file named after the package. Each of their readers returns
     * true when the key has never been written.
     */
    public static String PREF_ENABLE_LIVE_PK = "enable_live_pk";
    public static String PREF_ENABLE_LIVE_MICRO = "enable_live_micro";
    public static String PREF_BEFORE_LIVE_MIC = "before_live_mirco";

    /**
     * Wall-clock time in milliseconds of the last throttled click. Every dialog launcher that
     * calls isClickIntervalPassed shares it, and resetClickTime sets it back to zero.
     */
    private static long lastClickTime;
    /**
     * 防止连续快速点击
     */
    private static int CLICK_INTERVAL_MS = 1000;

    /**
     * Loads a head image with no memory cache, keeping only the transformed result on disk and
     * showing the head placeholder while it loads. Any exception from building the request (for
     * example a null view) is printed and ignored.
     */
    public static void loadHeadImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.head_default).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same request as loadHeadImage, but with the default_img placeholder.
     */
    public static void loadDefaultImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.default_img).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No placeholder, so the view keeps whatever it showed until the new image arrives.
     */
    public static void loadImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide applies the two transformations in the order given, so the corner transformation
     * (argument 6) works on the output of the blur transformation (arguments 25 and 1). The memory
     * cache is skipped and the transformed result goes to the disk cache.
     */
    public static void loadRoundedImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).transform(new BlurTransformation(imageView.getContext(), 25, 1), new RoundCornerTransformation(imageView.getContext(), 6)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadRoundedImage, but the caller supplies the corner transformation's value instead of
     * the fixed 6.
     */
    public static void loadRoundedImageWithRadius(String url, ImageView imageView, int radius) {
        try {
            Glide.with(imageView.getContext()).load(url).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).transform(new BlurTransformation(imageView.getContext(), 25, 1), new RoundCornerTransformation(imageView.getContext(), radius)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads from a drawable resource id instead of a URL, with the same transformation chain and
     * the caller's radius.
     */
    public static void loadRoundedResourceImage(int id, ImageView imageView, int radius) {
        try {
            Glide.with(imageView.getContext()).load(id).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).transform(new BlurTransformation(imageView.getContext(), 25, 1), new RoundCornerTransformation(imageView.getContext(), radius)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the image from a local file and applies the same chain as loadRoundedImage, including
     * the fixed value 6.
     */
    public static void loadRoundedFileImage(File file, ImageView image) {
        try {
            Glide.with(image.getContext()).load(file).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).transform(new BlurTransformation(image.getContext(), 25, 1), new RoundCornerTransformation(image.getContext(), 6)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file-based counterpart of loadHeadImage, with the same placeholder and cache settings.
     */
    public static void loadHeadFileImage(File file, ImageView image) {
        try {
            Glide.with(image.getContext()).load(file).placeholder(R.drawable.head_default).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only loader here that allows the memory cache and caches both source and result on disk
     * (ALL). It uses bitmapTransform with blur arguments 4 and 3 and a color filter of -0.2f.
     */
    public static void loadFilteredImage(String url, ImageView image) {
        try {
            Glide.with(image.getContext()).load(url).priority(Priority.HIGH).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new BlurTransformation(image.getContext(), 4, 3), new ColorFilterTransform(image.getContext(), -0.2f)).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches both source and result on disk but skips memory. Unlike the other loaders, it shows
     * the head image only on error and has no placeholder.
     */
    public static void loadBlurredImage(String imgUrl, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(imgUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.head_default).bitmapTransform(new BlurTransformation(imageView.getContext(), 8, 3)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送双人互动心跳
     */
    public static void sendTakeTwoHeart(String userid, String roomid) {
        // Builds a heart payload with type 1 and the given room and user, then gives it to the
        // LiveHeartManager singleton, which runs the repeated sending. stopLiveHeart stops that
        // same singleton.
        LiveTakeTwoHeart heart = new LiveTakeTwoHeart();
        heart.type = 1;
        heart.roomId = roomid;
        heart.userId = userid;
        LiveHeartManager.getInstance().startHeart(heart);
    }

    /**
     * Stops the shared heart timer. Any exception is swallowed, so this can be called even when no
     * heart was started.
     */
    public static void stopLiveHeart() {
        try {
            LiveHeartManager.getInstance().stopHeartTimer();
        } catch (Exception e) {

        }
    }

    /**
     * Decodes the URL as a bitmap, encodes it to bytes at a target size of 800 by 800, and saves
     * the bytes into the image cache directory. A failed load writes nothing.
     */
    public static void cacheImageBytes(Context context, String url) {
        try {
            Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(800, 800) {
                @Override
                public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> resourceTransition) {
                    FileUtil.saveBytes(FileUtil.IMAGE_CACHE_DIR, bytes);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same download as cacheImageBytes, but the version string is stored only after the bytes
     * have been saved. The stored version therefore changes only when a cover actually reached the
     * cache. On a failed load the previously stored version stays.
     */
    public static void downloadCoverAndSaveVersion(Context context, String url, String version) {
        try {
            Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(800, 800) {
                @Override
                public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> resourceTransition) {
                    FileUtil.saveBytes(FileUtil.IMAGE_CACHE_DIR, bytes);
                    // The arguments are (value, flag): version is the value, stored under
                    // LIVE_VERSION_KEY joined to the current user id.
                    putUserString(context, version, LIVE_VERSION_KEY);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores value under flag + user id, so the same flag holds a separate value for each user.
     * commit() writes synchronously before returning.
     */
    public static void putUserString(Context context, String value, String flag) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(flag + UserSession.getUserid(), value);
        ed.commit();
    }

    /**
     * Reads the value stored by putUserString for the current user, or "" when nothing was stored.
     */
    public static String getUserString(Context context, String flag) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(flag + UserSession.getUserid(), "");
    }

    /**
     * Global switch, not scoped to a user. isLivePkEnabled reads it back with a default of true.
     */
    public static void setLivePkEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_ENABLE_LIVE_PK, enabled);
        ed.commit();
    }

    public static boolean isLivePkEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_ENABLE_LIVE_PK, true);
    }

    /**
     * Written synchronously with commit(). isLiveMicroEnabled returns true until this has stored
     * false.
     */
    public static void setLiveMicroEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_ENABLE_LIVE_MICRO, enabled);
        ed.commit();
    }

    public static boolean isLiveMicroEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_ENABLE_LIVE_MICRO, true);
    }

    /**
     * Stored under the key before_live_mirco. isBeforeLiveMicEnabled also defaults to true when
     * unset.
     */
    public static void setBeforeLiveMicEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_BEFORE_LIVE_MIC, enabled);
        ed.commit();
    }

    public static boolean isBeforeLiveMicEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_BEFORE_LIVE_MIC, true);
    }

    /**
     * @param content 弹窗内容
     */
    public static void showGoLiveDialog(final Context context, String content, final LiveListInfo info) {

        // Both buttons dismiss the dialog, and only confirm opens the room for info, passing false
        // as the third argument. Exceptions during construction or show are printed and the dialog
        // is skipped.
        try {
            new CommonDialog(context, R.style.CustomDialog, content, new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        LiveRoomNavigator.openLiveRoom(context, info, false);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelText("取消").setConfirmText("去直播间").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a server message: JSON with "content"/"data" goes through showLiveContentDialog (a
     * go-to-live dialog), plain text is shown in a one-button dialog. Nothing for an empty message
     * or a finishing activity.
     */
    public static void showMessage(final Context context, String message) {
        // A null context or a null/empty message returns before any dialog is built.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Showing a dialog on a finishing activity can fail to attach a window, so it is skipped.
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        String trimmed = message.trim();
        // Only the leading character decides the path: " {"x":1}" counts as JSON after trim, while
        // a message such as "[1]" is shown as plain text.
        if (trimmed.startsWith("{")) {
            showLiveContentDialog(context, trimmed);
            return;
        }
        new CommonDialog(context, R.style.CustomDialog, message, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setButtonText("知道了").show();
    }

    /**
     * Parses content as JSON. Without "content" the dialog text stays "". Without "data", or when
     * that data parses to null, no dialog appears. Malformed JSON is caught and printed.
     */
    public static void showLiveContentDialog(final Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String text = "";
            if (jsonObject.has("content")) {
                text = jsonObject.getString("content");
            }
            if (jsonObject.has("data")) {
                // The "data" value is read as a string and parsed again into LiveListInfo, so it
                // must be a JSON string or an object that getString can turn back into text.
                LiveListInfo liveListInfo = JsonParser2.parse(jsonObject.getString("data"), LiveListInfo.class);
                if (liveListInfo != null) {
                    showGoLiveDialog(context, text, liveListInfo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取直播相关协议链接
     */
    public static String getLiveProtocolUrl() {

        // The system parameters are stored as one JSON string in the preferences file. An absent
        // value reads as "" and is handed to the parser as is. The method returns "" when the
        // parsed bean or its config is missing, and otherwise returns show_live_protocol as
        // stored, which may itself be null.
        String sysparamDataJson = new PrefStore(PrefsNames.PREF_FILE).getString(ConfigKeys.SysParam.PROTOCOL_URL_KEY, "");
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(sysparamDataJson);
        if (sysParamBean != null && sysParamBean.config != null) {
            return sysParamBean.config.show_live_protocol;
        }
        return "";
    }

    /**
     * Does nothing for null data. The gift image is loaded through the application context, so the
     * load does not depend on an activity's lifecycle. The event is posted only after the bitmap
     * is ready, so a failed load posts nothing.
     */
    public static void sendGiftMessage(final ChatEntity.GiftdataBean data, final boolean isAnchor) {
        if (data != null) {
            try {
                Glide.with(MiChatApplication.getInstance()).load(data.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation resourceTransition) {
                        String packagename = AppInstallChecker.getChannel(MiChatApplication.getInstance());
                        if (isAnchor) {
                            // The last constructor argument is 2 when the sender is the anchor and
                            // 1 otherwise. The count is turned into a string and the channel
                            // string is put first.
                            EventBus.getDefault().post(new GiftEventHolder.GiftEventInfo(packagename, data.getCount() + "", bitmap, 2));
                        } else {
                            EventBus.getDefault().post(new GiftEventHolder.GiftEventInfo(packagename, data.getCount() + "", bitmap, 1));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the default camera and writes its own parameters back, so a camera that is in use,
     * denied or missing throws and gives false. A null return from open() raises a
     * NullPointerException on the next call, which is caught the same way.
     */
    public static boolean isCameraAvailable() {
        boolean available = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            available = false;
        }
        // Release runs after the try in both outcomes whenever open() returned a camera, so the
        // check never keeps the device locked.
        if (camera != null) {
            camera.release();
        }
        return available;
    }

    /**
     * The division is done in float and rounded half-up to two decimals. For example 1/3 gives
     * 0.33 and 2/3 gives 0.67. When down is 0 the float is Infinity or NaN, which the BigDecimal
     * constructor rejects with a NumberFormatException.
     */
    public static double calcRatio(int up, int down) {
        return new BigDecimal((float) up / down).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Colors every ASCII digit with a separate one-character span and leaves other characters
     * untouched. Example: ("Lv12", "#ff0000") colors positions 2 and 3. The color is parsed only
     * when a digit is found, so a bad color string throws only for text that contains digits.
     */
    public static SpannableStringBuilder colorizeDigits(String originalStr, String color) {
        SpannableStringBuilder style = new SpannableStringBuilder(originalStr);
        for (int i = 0; i < originalStr.length(); i++) {
            char item = originalStr.charAt(i);
            if (item >= '0' && item <= '9') {
                style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    /**
     * Returns true when more than CLICK_INTERVAL_MS has passed since the previous call. The first
     * call always passes, because lastClickTime starts at 0.
     */
    public static boolean isClickIntervalPassed() {
        long currentTime = System.currentTimeMillis();
        boolean passed = (currentTime - lastClickTime) > CLICK_INTERVAL_MS;
        // The timestamp is updated even when the click is refused, so refused taps also restart
        // the window. Example: calls at t=0, t=500 and t=1200 return true, false, false, because
        // 1200 - 500 = 700 is not over 1000.
        lastClickTime = currentTime;
        return passed;
    }

    /**
     * With the timestamp set to zero, the next isClickIntervalPassed call passes whatever happened
     * just before.
     */
    public static void resetClickTime() {
        lastClickTime = 0;
    }

    /**
     * Indexed by a single decimal digit, 0 to 9, to draw the digits of a level or medal number as
     * images.
     */
    private static int[] LEVEL_ICON_RES = {R.drawable.level0, R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5, R.drawable.level6, R.drawable.level7, R.drawable.level8, R.drawable.level9};

    /**
     * Does nothing when levelStr is empty. Otherwise levelStr and medalNumberStr must contain only
     * decimal digits: parseInt and the digit lookup throw, uncaught, on a sign or any other
     * character.
     */
    public static void updateUserLevelView(Context context, String levelStr, String guardLevel, LinearLayout gradeLayout, ImageView gradeIcon, LinearLayout gradeNumberLayout, ImageView guardIcon, FrameLayout medalLayout, View medalBackView, ImageView medalIcon, LinearLayout medalNumberLayoutLayout, TextView medalNameTx, String medalName, String medalNumberStr) {
        if (!TextUtils.isEmpty(levelStr)) {
            int level = Integer.parseInt(levelStr);
            // The background and icon both follow bands of ten levels. Example: level 23 gives
            // bg_grade3 and icon_sun, and the digits are drawn as level2 then level3.
            gradeLayout.setBackgroundResource(getLevelBackground(level));
            gradeIcon.setImageResource(getLevelIcon(level));
            // Stamps the icon with the current time under the iv_grade_icon id, as a per-view tag
            // that other code can read.
            gradeIcon.setTag(R.id.iv_grade_icon, System.currentTimeMillis());
            // Old digit images are removed first, so a view reused in a list does not gather
            // digits from an earlier row.
            gradeNumberLayout.removeAllViews();
            char[] characters = levelStr.toCharArray();
            int size = characters.length;
            for (int i = 0; i < size; i++) {
                int resId = LEVEL_ICON_RES[Integer.parseInt(characters[i] + "")];
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(resId);
                gradeNumberLayout.addView(imageView);
            }
            // A single digit gets a 7 dp right margin and longer numbers get 6 dp. The cast needs
            // gradeNumberLayout's parent to be a LinearLayout, or a ClassCastException is thrown.
            int marginRight = (characters.length == 1) ? DensityUtil.dp2px(context, 7) : DensityUtil.dp2px(context, 6);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gradeNumberLayout.getLayoutParams();
            params.rightMargin = marginRight;
            gradeNumberLayout.setLayoutParams(params);
            // Guard level "16" shows the silver icon, "17" shows the gold icon, and any other
            // value hides the icon with GONE. isGuardLevel checks the same two strings.
            if ("16".equals(guardLevel)) {//银牌守护
                guardIcon.setImageResource(R.drawable.icon_guard_silver);
                guardIcon.setVisibility(View.VISIBLE);
            } else if ("17".equals(guardLevel)) { //金牌守护
                guardIcon.setImageResource(R.drawable.icon_guard_gold);
                guardIcon.setVisibility(View.VISIBLE);
            } else {
                guardIcon.setVisibility(View.GONE);
            }
            // The medal appears only when both its name and its number are present. Otherwise the
            // whole medal block is hidden.
            if (!TextUtils.isEmpty(medalName) && !TextUtils.isEmpty(medalNumberStr)) {
                medalLayout.setVisibility(View.VISIBLE);
                int medalLevel = Integer.parseInt(medalNumberStr);
                medalNumberLayoutLayout.removeAllViews();
                char[] medalNumbers = medalNumberStr.toCharArray();
                int medalSize = medalNumbers.length;
                for (int i = 0; i < medalSize; i++) {
                    int resId = LEVEL_ICON_RES[Integer.parseInt(medalNumbers[i] + "")];
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(resId);
                    medalNumberLayoutLayout.addView(imageView);
                }
                medalBackView.setBackgroundResource(getMedalBackground(medalLevel));
                medalIcon.setImageResource(getMedalIcon(medalLevel));
                medalNameTx.setText(medalName);
            } else {
                medalLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike updateUserLevelView, this needs only a medal name. The number may be empty, in which
     * case the level stays 0.
     */
    public static void updateMedalView(Context context, FrameLayout medalLayout, View medalBackView, ImageView medalIcon, LinearLayout medalNumberLayoutLayout, TextView medalNameTx, String medalName, String medalNumberStr) {
        if (!TextUtils.isEmpty(medalName)) {
            medalLayout.setVisibility(View.VISIBLE);
            // When medalNumberStr is empty, the digit layout is not cleared and level 0 selects
            // medal_0 and bg_medal0.
            int medalLevel = 0;
            if (!TextUtils.isEmpty(medalNumberStr)) {
                medalLevel = Integer.parseInt(medalNumberStr);
                medalNumberLayoutLayout.removeAllViews();
                char[] medalNumbers = medalNumberStr.toCharArray();
                int medalSize = medalNumbers.length;
                for (int i = 0; i < medalSize; i++) {
                    int resId = LEVEL_ICON_RES[Integer.parseInt(medalNumbers[i] + "")];
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(resId);
                    medalNumberLayoutLayout.addView(imageView);
                }
            }
            medalBackView.setBackgroundResource(getMedalBackground(medalLevel));
            medalIcon.setImageResource(getMedalIcon(medalLevel));
            medalNameTx.setText(medalName);
        } else {
            medalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only for the exact strings "16" and "17". A null value returns false.
     */
    public static boolean isGuardLevel(String guardLevel) {
        return "16".equals(guardLevel) || "17".equals(guardLevel);
    }

    /**
     * Bands by tens: up to 9 star, 10 to 19 moon, 20 to 29 sun, then three crown icons, the last
     * for 50 and above. Negative levels fall into the first band.
     */
    public static int getLevelIcon(int level) {
        if (level <= 9) {
            return R.drawable.icon_star;
        } else if (level <= 19) {
            return R.drawable.icon_moon;
        } else if (level <= 29) {
            return R.drawable.icon_sun;
        } else if (level <= 39) {
            return R.drawable.icon_crown_three;
        } else if (level <= 49) {
            return R.drawable.icon_crown_four;
        } else {
            return R.drawable.icon_crown_five;
        }
    }

    /**
     * Uses the same decade bands as getLevelIcon, so icon and background always change at the same
     * levels.
     */
    public static int getLevelBackground(int level) {
        if (level <= 9) {
            return R.drawable.bg_grade1;
        } else if (level <= 19) {
            return R.drawable.bg_grade2;
        } else if (level <= 29) {
            return R.drawable.bg_grade3;
        } else if (level <= 39) {
            return R.drawable.bg_grade4;
        } else if (level <= 49) {
            return R.drawable.bg_grade5;
        } else {
            return R.drawable.bg_grade6;
        }
    }

    /**
     * 0 has its own icon. After that each band covers five levels (1 to 5, 6 to 10, and so on),
     * and 26 and above share the last icon. Example: 12 gives medal_11 and bg_medal3. A negative
     * value fails the == 0 test and gets medal_1.
     */
    public static int getMedalIcon(int medal) {
        if (medal == 0) {
            return R.drawable.medal_0;
        } else if (medal < 6) {
            return R.drawable.medal_1;
        } else if (medal < 11) {
            return R.drawable.medal_6;
        } else if (medal < 16) {
            return R.drawable.medal_11;
        } else if (medal < 21) {
            return R.drawable.medal_16;
        } else if (medal < 26) {
            return R.drawable.medal_21;
        } else {
            return R.drawable.medal_26;
        }
    }

    /**
     * Uses the same bands as getMedalIcon: 0 gives bg_medal0, 1 to 5 bg_medal1, up to bg_medal6
     * for 26 and above.
     */
    public static int getMedalBackground(int medal) {
        if (medal == 0) {
            return R.drawable.bg_medal0;
        } else if (medal < 6) {
            return R.drawable.bg_medal1;
        } else if (medal < 11) {
            return R.drawable.bg_medal2;
        } else if (medal < 16) {
            return R.drawable.bg_medal3;
        } else if (medal < 21) {
            return R.drawable.bg_medal4;
        } else if (medal < 26) {
            return R.drawable.bg_medal5;
        } else {
            return R.drawable.bg_medal6;
        }
    }

    /**
     * Calls Display.getRealMetrics through reflection and subtracts the height reported by
     * getHeight() from the real screen height. The difference is taken as the bar size. If the
     * method is missing or the call fails, 0 is returned.
     */
    public static int getNavBarHeightByDisplay(Context context) {
        int navigationBarHeight = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            navigationBarHeight = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * Reads the platform dimension named navigation_bar_height in pixels and logs it. The value
     * comes from resources and does not say whether a bar is actually shown.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * Reads the platform status_bar_height dimension. A missing id or a non-positive size falls
     * back to 20 dp in pixels, and an exception gives 0.
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            int resourceID = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            height = resourceID > 0 ? context.getResources().getDimensionPixelSize(resourceID) : 0;
            if (height <= 0) {
                height = DensityUtil.dp2px(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            height = 0;
        }
        return height;
    }

    /**
     * Throttled by the shared click interval. The URL is passed as the web_url argument, and an
     * exception from show is printed and swallowed.
     */
    public static void showAnchorChallengeDialog(FragmentManager fragmentManager, String url) {
        try {
            if (isClickIntervalPassed()) {
                AnchorChallengeDialog anchorChallengeDialog = new AnchorChallengeDialog();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                anchorChallengeDialog.setArguments(bundle);
                anchorChallengeDialog.show(fragmentManager, "anchor_challenge");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the URL, anchor id and room id as fragment arguments. Like the other throttled
     * launchers, it is skipped silently within a second of any throttled click.
     */
    public static void showLuckTurntableDialog(FragmentManager fragmentManager, String url, String fromUserId, String fromRoomId) {
        try {
            if (isClickIntervalPassed()) {
                LuckTurntableDialog luckTurntableDialog = new LuckTurntableDialog();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                bundle.putString("anchor_id", fromUserId);
                bundle.putString("room_id", fromRoomId);
                luckTurntableDialog.setArguments(bundle);
                luckTurntableDialog.show(fragmentManager, "luck_turntable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast requires an ArrayList. Any other List type throws ClassCastException, which the
     * catch prints, and no dialog is shown.
     */
    public static void showChallengeDescDialog(FragmentManager fragmentManager, List<String> treasureChestMark) {
        try {
            if (isClickIntervalPassed()) {
                ChallengeDescDialog challengeDescDialog = new ChallengeDescDialog();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("treasure_chest_mark", (ArrayList<String>) treasureChestMark);
                challengeDescDialog.setArguments(bundle);
                challengeDescDialog.show(fragmentManager, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Elements must be Parcelable and the list must be an ArrayList for the cast. The fragment tag
     * is the same one showChallengeDescDialog uses.
     */
    public static void showChallengeGiftDialog(FragmentManager fragmentManager, List<OpenLiveBoxEntity.DataBean> boxGift) {
        try {
            if (isClickIntervalPassed()) {
                ChallengeGiftDialog challengeGiftDialog = new ChallengeGiftDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("box_gift", (ArrayList<? extends Parcelable>) boxGift);
                challengeGiftDialog.setArguments(bundle);
                challengeGiftDialog.show(fragmentManager, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment through commitAllowingStateLoss instead of show(), so it is still added
     * after the activity has saved its state, where a normal commit would throw.
     */
    public static void showBuyFirstPunchDialog(FragmentManager fragmentManager, List<LiveActivityEntity.FirstPunchListBean> buyFirstPunchList) {
        try {
            if (isClickIntervalPassed()) {
                BuyFirstPunchDialog buyFirstPunchDialog = new BuyFirstPunchDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("box_gift", (ArrayList<? extends Parcelable>) buyFirstPunchList);
                buyFirstPunchDialog.setArguments(bundle);
                fragmentManager.beginTransaction().add(buyFirstPunchDialog, "first_punch_success").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not throttled and not wrapped in try, so a show() failure reaches the caller. An empty
     * cancel text falls back to the default label, and the listener is attached only when
     * non-null.
     */
    public static void showCenterTipsDialog(FragmentManager fragmentManager, String content, String sureText, String cancelText, CenterTipsDialog.OnTipsClickListener listener) {
        cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        bundle.putString(CenterTipsDialog.KEY_DESCRIBE, content);
        bundle.putBoolean(CenterTipsDialog.KEY_NEED_CANCEL, true);
        bundle.putString(CenterTipsDialog.KEY_SURE_TEXT, sureText);
        bundle.putString(CenterTipsDialog.KEY_CANCEL_TEXT, cancelText);
        CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
        centerTipsDialog.setArguments(bundle);
        centerTipsDialog.show(fragmentManager, "center_tips");
        if (listener != null) {
            centerTipsDialog.setListener(listener);
        }
    }

    /**
     * The same as showCenterTipsDialog except that no title argument is put in the bundle.
     */
    public static void showCenterTipsWithoutTitle(FragmentManager fragmentManager, String content, String sureText, String cancelText, CenterTipsDialog.OnTipsClickListener listener) {
        cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.KEY_DESCRIBE, content);
        bundle.putBoolean(CenterTipsDialog.KEY_NEED_CANCEL, true);
        bundle.putString(CenterTipsDialog.KEY_SURE_TEXT, sureText);
        bundle.putString(CenterTipsDialog.KEY_CANCEL_TEXT, cancelText);
        CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
        centerTipsDialog.setArguments(bundle);
        centerTipsDialog.show(fragmentManager, "center_tips");
        if (listener != null) {
            centerTipsDialog.setListener(listener);
        }
    }

    /**
     * Throttled by the shared click interval and passes isAnchor as a boolean argument.
     */
    public static void showLiveMenuDialog(FragmentManager fragmentManager, boolean isAnchor) {
        try {
            if (isClickIntervalPassed()) {
                LiveMenuDialog liveMenuDialog = new LiveMenuDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAnchor", isAnchor);
                liveMenuDialog.setArguments(bundle);
                liveMenuDialog.show(fragmentManager, "live_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not throttled, so it opens every time it is called, for example when triggered by an event
     * rather than a tap.
     */
    public static void showChallengeSuccessDialog(FragmentManager fragmentManager, String checkpoints) {
        try {
            ChallengeSuccessDialog challengeSuccessDialog = new ChallengeSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString("checkpoints", checkpoints);
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.show(fragmentManager, "challenge_success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes image, count and name as string arguments, without throttling.
     */
    public static void showFansPropBagDialog(FragmentManager fragmentManager, String giftImg, String giftCount, String giftName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("gift_img", giftImg);
            bundle.putString("gift_count", giftCount);
            bundle.putString("gift_name", giftName);
            FansPropBagDialog fansPropBagDialog = new FansPropBagDialog();
            fansPropBagDialog.setArguments(bundle);
            fansPropBagDialog.show(fragmentManager, "fans_prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The box count is passed as a string under "count". The listener is set only when non-null,
     * after show() is called.
     */
    public static void showGoLuckDialog(FragmentManager fragmentManager, String box_count, GoLuckDialog.LuckListener luckListener) {
        try {
            Bundle bundle = new Bundle();
            GoLuckDialog goLuckDialog = new GoLuckDialog();
            bundle.putString("count", box_count);
            goLuckDialog.setArguments(bundle);
            goLuckDialog.show(fragmentManager, "go_lucky_bag");
            if (luckListener != null) {
                goLuckDialog.setListener(luckListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the entity whole as a Parcelable under "data".
     */
    public static void showUserUpgradeDialog(FragmentManager fragmentManager, UserUpgradeEntity userUpgradeEntity) {
        try {
            Bundle bundle = new Bundle();
            UserUpgradeDialog userUpgradeDialog = new UserUpgradeDialog();
            bundle.putParcelable("data", userUpgradeEntity);
            userUpgradeDialog.setArguments(bundle);
            userUpgradeDialog.show(fragmentManager, "user_upgrade");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shown dialog, or null if building or showing it threw. A non-Parcelable element
     * or a non-ArrayList list also ends in null, so callers must check the result.
     */
    public static OnLiveBoxDialog showOnLiveBoxDialog(FragmentManager fragmentManager, String chestId, List<OnlineBoxContentEntity> onlineBoxContentEntityList, int boxTime) {
        OnLiveBoxDialog onLiveBoxDialog = null;
        try {
            Bundle bundle = new Bundle();
            onLiveBoxDialog = new OnLiveBoxDialog();
            bundle.putString("chest_id", chestId);
            bundle.putInt("box_time", boxTime);
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) onlineBoxContentEntityList);
            onLiveBoxDialog.setArguments(bundle);
            onLiveBoxDialog.show(fragmentManager, "online_box");
        } catch (Exception e) {
            e.printStackTrace();
            onLiveBoxDialog = null;
        }
        return onLiveBoxDialog;
    }

    /**
     * The listener is set before show(). The bundle is empty.
     */
    public static void showLiveStickersDialog(FragmentManager fragmentManager, LiveStickersDialog.OnStickerSelectedListener listener) {
        try {
            Bundle bundle = new Bundle();
            LiveStickersDialog liveStickersDialog = new LiveStickersDialog();
            liveStickersDialog.setArguments(bundle);
            liveStickersDialog.setListener(listener);
            liveStickersDialog.show(fragmentManager, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same fragment tag as showLiveStickersDialog, so looking up that tag can return
     * either dialog.
     */
    public static void showStickersGravityDialog(FragmentManager fragmentManager, int index, StickersGravityDialog.OnGravitySelectedListener listener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            StickersGravityDialog stickersGravityDialog = new StickersGravityDialog();
            stickersGravityDialog.setArguments(bundle);
            stickersGravityDialog.setListener(listener);
            stickersGravityDialog.show(fragmentManager, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 means off and 1 means on. It is a process-wide static, so it returns to off only through
     * exitLiveState or a new process.
     */
    private static int liveState;

    /**
     * Tests for non-zero, so any value other than 0 would count as on.
     */
    public static boolean isLiveStateOn() {
        return liveState != 0;
    }

    public static void enterLiveState() {
        liveState = 1;
    }

    public static void exitLiveState() {
        liveState = 0;
    }

    /**
     * The room id is sent under the extra key "anchor_id". The error message rides along only on
     * this screen and not on startNoLiveAnchorActivity.
     */
    public static void startRecommendAnchorActivity(Context context, String watchNum, String roomid, String nickname, String photo, boolean isAttention, String errMsg) {
        Intent intent = new Intent(context, RecommendAnchorActivity.class);
        intent.putExtra("anchor_id", roomid);
        intent.putExtra("anchor_name", nickname);
        intent.putExtra("anchor_head", photo);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("is_attention", isAttention);
        intent.putExtra("errMsg", errMsg);
        context.startActivity(intent);
    }

    /**
     * Carries the same extras as startRecommendAnchorActivity except errMsg. The context must be
     * able to start an activity without a new-task flag.
     */
    public static void startNoLiveAnchorActivity(Context context, String watchNum, String roomid, String nickname, String photo, boolean isAttention) {
        Intent intent = new Intent(context, NoLiveAnchorActivity.class);
        intent.putExtra("anchor_id", roomid);
        intent.putExtra("anchor_name", nickname);
        intent.putExtra("anchor_head", photo);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("is_attention", isAttention);
        context.startActivity(intent);
    }

    public static void startMountsShopActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MountsShopActivity.class));
    }

    /**
     * Starts nothing when productid is null or empty.
     */
    public static void startBuyMountsActivity(Context mContext, String productid) {
        if (!TextUtils.isEmpty(productid)) {
            Intent intent = new Intent(mContext, BuyMountsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productid", productid);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Cuts at the last dot. "a.b.png" gives "a.b", ".bashrc" gives "" (dot at index 0), and "name"
     * with no dot is returned as is. Null and "" are returned unchanged.
     */
    public static String removeFileExtension(String filename) {
        if (filename == null || filename.length() <= 0) {
            return filename;
        }
        int lastDot = filename.lastIndexOf('.');
        if (lastDot <= -1 || lastDot >= filename.length())
            return filename;
        return filename.substring(0, lastDot);
    }

    /**
     * Animates the view's rotation in degrees from from to to over 600 ms, slowing toward the end.
     * Each frame sets the rotation directly, so it ends at exactly to.
     */
    public static void animateRotation(final View view, float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Sends a newly built CustomMessage to roomid as a one-to-one conversation. Neither success
     * nor failure produces anything visible, and exceptions are swallowed, so callers get no
     * result.
     */
    public static void sendCustomMessage(String roomid) {
        try {
            C2CSender sender = new C2CSender(roomid, TIMConversationType.C2C);
            CustomMessage followMessage = new CustomMessage();
            sender.send(followMessage, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleSent((ChatMessage) data);
                }

                @Override
                public void onFail(int code, String desc) {
                }

                public void handleSent(ChatMessage msg) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Whole numbers above 10000 become ten-thousand units with two decimals and the suffix 万.
     * Example: "123456" gives 12.3456, formatted as "12.35万". "10000" gives 1.0, which is not over
     * 1, so it is returned unchanged.
     */
    public static String formatCountToWan(String countStr) {
        try {
            if (TextUtils.isEmpty(countStr)) {
                countStr = "";
            } else {
                // Text that is not an integer, or an int overflow, throws inside the try, and the
                // original string is returned unchanged. Null or empty input returns "".
                int i = Integer.parseInt(countStr);
                double s = i / 10000.0;
                if (s > 1) {
                    // "#.00" always keeps two decimals and uses DecimalFormat's default half-even
                    // rounding. Example: "25000" gives "2.50万".
                    countStr = new DecimalFormat("#.00").format(s) + "万";
                }
            }
        } catch (Exception e) {

        }
        return countStr;
    }

    /**
     * Valid only when the JSON paired with the time key is non-empty and less than
     * keepAliveInterval milliseconds have passed since the saved timestamp. Keys other than the
     * two known ones have no JSON and always give false.
     */
    public static boolean isCacheValid(String timekey) {
        PrefStore prefStore = new PrefStore(PrefsNames.PREF_FILE);
        long lastTime = prefStore.getLong(timekey);
        String cacheJson = "";
        if (ACTIVITY_TIME_KEY.equals(timekey)) {
            cacheJson = prefStore.getString(LiveUiUtils.ACTIVITY_JSON_KEY);
        } else if (GIFT_TIME_KEY.equals(timekey)) {
            cacheJson = prefStore.getString(LiveUiUtils.GIFT_JSON_KEY);
        }
        return !TextUtils.isEmpty(cacheJson) && System.currentTimeMillis() - lastTime < MiChatApplication.keepAliveInterval;
    }

    /**
     * JSON keys paired with the time keys. The gift key is built from the server base URL and a
     * live path when the class is initialized, so it changes if the base URL constant does.
     */
    public static String ACTIVITY_JSON_KEY = "live_activity_json";
    public static String GIFT_JSON_KEY = ConfigKeys.Server.BASE_URL + LiveApiPaths.LIVE_TAG;

    /**
     * The timestamp is saved for any key, but the JSON only for the two known time keys. Callers
     * should save here and then check isCacheValid before reading with getCachedString.
     */
    public static void saveCacheWithTime(String timekey, String cacheJson) {
        PrefStore prefStore = new PrefStore(PrefsNames.PREF_FILE);
        prefStore.put(timekey, System.currentTimeMillis());
        if (ACTIVITY_TIME_KEY.equals(timekey)) {
            prefStore.putString(LiveUiUtils.ACTIVITY_JSON_KEY, cacheJson);
        } else if (GIFT_TIME_KEY.equals(timekey)) {
            prefStore.putString(LiveUiUtils.GIFT_JSON_KEY, cacheJson);
        }
    }

    /**
     * Reads a raw string from the shared preferences file. Used with ACTIVITY_JSON_KEY or
     * GIFT_JSON_KEY, it returns what saveCacheWithTime stored.
     */
    public static String getCachedString(String key) {
        PrefStore prefStore = new PrefStore(PrefsNames.PREF_FILE);
        return prefStore.getString(key);
    }

    public static int DEFAULT_LIMIT = 100;

    /**
     * Compares each running service's fully qualified class name with the argument, so a service
     * class name must be passed despite the parameter name. From Android 8.0, getRunningServices
     * reports only this app's own services.
     */
    public static boolean isServiceRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningServiceInfo> localList = manager.getRunningServices(Integer.MAX_VALUE);
            if (localList.size() > 0) {
                for (int i = 0; i < localList.size(); i++) {
                    if (localList.get(i).service.getClassName().equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
