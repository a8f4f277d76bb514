/*
 * Builds configuration objects for a carrier one-tap phone authentication page in eight variants:
 * plain login, login with a skip link, login with a close button, phone binding, a compact
 * login-or-register popup, a compact binding popup, account recovery and phone verification. Each
 * static method reads the agreement and policy URLs from PrefStore, loads drawables, builds extra
 * views with RelativeLayout parameters, and hands everything to LoginDialogConfig.Builder. Taps on
 * those views are routed through ViewClickListener instances to UserProfileNavigator,
 * SchemeRouter, LoadingDialog or OneKeyLoginManager. No fields are kept, and every call creates
 * fresh views from the given Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Only static factory methods and no state, so calls from different screens cannot affect one
 * another. The variants differ only in the text, offsets, sizes and custom views each one passes
 * to the builder.
 */
public class LoginViewFactory {
    /**
     * Full-page one-tap login with one wide "log in with another phone number" button (其他手机号码登录)
     * under the builder's own login button. maskedPhone and number play no part in layout; they
     * are only captured by the listener so the alternative-login screen receives the same values.
     */
    public static LoginDialogConfig createOneKeyLoginDialog(Context context, String maskedPhone, String number) {
        // Both URLs are read again on every call, so a value saved to PrefStore later takes effect
        // the next time a config is built. If a key has never been stored, the builder receives
        // the "" default for that entry.
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        // Drawables are loaded from resources on every call; nothing is cached between calls.
        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        TextView skipTv = new TextView(context);
        skipTv.setText("跳过");
        skipTv.setTextColor(context.getResources().getColor(R.color.TextColorPrimary3));
        skipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams skipTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipTvParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        skipTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipTv.setLayoutParams(skipTvParams);

        // Gray, centered, single-line text on the sysdk_otherlogin_bg background, so it reads as a
        // secondary button beneath the main login button.
        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他手机号码登录");
        otherLogin.setTextColor(0xff999999);
        otherLogin.setSingleLine();
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no vertical rule, a RelativeLayout child's top margin is measured from the parent's
        // top edge, so this view sits 366 dp down no matter where the builder places its own
        // elements.
        otherLoginParams.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        // The width is the screen width minus 60 dp, and CENTER_HORIZONTAL splits the rest evenly,
        // leaving 30 dp on each side. This width uses getScreenWidth(context, false) with dp2px,
        // while the builder's login-button width below subtracts a bare 60 from
        // getScreenWidth(context, true). Keep each flag paired with its own subtraction when
        // changing either width.
        otherLoginParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 60);
        otherLoginParams.height = DensityUtil.dp2px(context, 48);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(otherLoginParams);

        // The navigation bar and the logo are configured but marked hidden. The privacy row uses
        // the same gray 0xff999999 as the custom views, with blue 0xff0066ff as its second color,
        // and the two agreement entries carry the URLs read from PrefStore above.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(190)
                .setNumberWidth(240).setNumberHeight(36).setLoginButtonText("本机号码一键登录").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(300).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 60)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(30).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(240)
                .addCustomView(otherLogin, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // The context here is the onClick parameter, which shadows the factory
                        // method's own context. Navigation therefore runs on whatever context the
                        // builder supplies at tap time, not on the one used to create the views.
                        UserProfileNavigator.openOtherPhoneLogin(context, maskedPhone, number);
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * The same page as createOneKeyLoginDialog, plus a "skip" link (跳过) in the top-right corner
     * that starts a token login directly. The parameters are declared final so the anonymous
     * listeners can capture them.
     */
    public static LoginDialogConfig createSkipLoginDialog(final Context context, final String maskedPhone, final String number) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        // The skip link uses 18 sp text in the TextColorPrimary3 color. It is pinned to the
        // parent's right edge with 15 dp top and right margins, so it lands in the top-right
        // corner.
        TextView skipTv = new TextView(context);
        skipTv.setText("跳过");
        skipTv.setTextColor(context.getResources().getColor(R.color.TextColorPrimary3));
        skipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams skipTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipTvParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        skipTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipTv.setLayoutParams(skipTvParams);

        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他手机号码登录");
        otherLogin.setTextColor(0xff999999);
        otherLogin.setSingleLine();
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginParams.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        otherLoginParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 60);
        otherLoginParams.height = DensityUtil.dp2px(context, 48);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(otherLoginParams);

        // These builder settings match createOneKeyLoginDialog value for value; only the custom
        // views attached at the end differ.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(190)
                .setNumberWidth(240).setNumberHeight(36).setLoginButtonText("本机号码一键登录").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(300).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 60)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(30).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(240)
                .addCustomView(otherLogin, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {}})
                .addCustomView(skipTv, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // The loading indicator is shown before the login call is issued, so the
                        // user sees feedback while OneKeyLoginManager handles the request.
                        LoadingDialog.show(context,"加载中");
                        // maskedPhone is the value captured from the factory method's parameters.
                        OneKeyLoginManager.getInstance().loginWithToken(context, maskedPhone);
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * Full-page one-tap login that offers both the alternative-number button and a close button.
     * Tapping close hands control back to OneKeyLoginManager.
     */
    public static LoginDialogConfig createOneKeyLoginWithCloseDialog(Context context, String maskedPhone, String number) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        // The close button's close_black drawable is looked up by name at run time with
        // getIdentifier. If that name is renamed or removed, the lookup returns 0 and
        // setBackgroundResource(0) leaves the button with no background, with no build error. The
        // button is a 20 dp square, 15 dp from the top and right edges.
        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        TextView skipTv = new TextView(context);
        skipTv.setText("跳过");
        skipTv.setTextColor(context.getResources().getColor(R.color.TextColorPrimary3));
        skipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams skipTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipTvParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        skipTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipTv.setLayoutParams(skipTvParams);

        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他手机号码登录");
        otherLogin.setTextColor(0xff999999);
        otherLogin.setSingleLine();
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginParams.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        otherLoginParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 60);
        otherLoginParams.height = DensityUtil.dp2px(context, 48);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(otherLoginParams);

        // Builder values are identical to createOneKeyLoginDialog; this variant differs only in
        // adding the close button as a second custom view.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(190)
                .setNumberWidth(240).setNumberHeight(36).setLoginButtonText("本机号码一键登录").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(300).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 60)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(30).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(240)
                .addCustomView(otherLogin, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // The same callback-context rule as in the first variant applies here;
                        // maskedPhone and number come from this method's parameters.
                        UserProfileNavigator.openOtherPhoneLogin(context, maskedPhone, number);
                    }
                })
                .addCustomView(topBtn, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Every close button in this class calls releaseOneKeyAuth and nothing
                        // else, so any work needed on close must go through OneKeyLoginManager.
                        OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * Phone-binding page with the same full-page layout as the login variants. The main button
     * reads "本机号码一键绑定" (one-tap bind with this number), and two custom views offer binding a
     * different number or recovering a third-party-bound account. No phone parameters are needed
     * because none of its listeners use them.
     */
    public static LoginDialogConfig createBindPhoneDialog(Context context) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        // Matches the alternative-login button in size and position (366 dp down, 48 dp high, 30
        // dp side gaps), but opens the binding screen instead.
        TextView otherBindPhone = new TextView(context);
        otherBindPhone.setText("其他手机号码绑定");
        otherBindPhone.setTextColor(0xff999999);
        otherBindPhone.setSingleLine();
        otherBindPhone.setGravity(Gravity.CENTER);
        otherBindPhone.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        otherBindPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams otherBindPhoneParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherBindPhoneParams.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        otherBindPhoneParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 60);
        otherBindPhoneParams.height = DensityUtil.dp2px(context, 48);
        otherBindPhoneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherBindPhone.setLayoutParams(otherBindPhoneParams);

        TextView findAccount = new TextView(context);
        // Html.fromHtml turns the font tag into a color span, so only the closing "找回账号" (recover
        // account) words are blue 0xff0066ff. The rest of the text takes the gray set on the next
        // line, and the whole view is a single tap target.
        findAccount.setText(Html.fromHtml("找回第三方绑定的账号？点击<font color='#0066ff'>找回账号</font>"));
        findAccount.setTextColor(0xff999999);
        findAccount.setSingleLine();
        findAccount.setGravity(Gravity.CENTER);
        findAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams findAccountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bind button above starts at 366 dp and is 48 dp tall, so it ends at 414 dp. A 436 dp
        // top margin therefore leaves a 22 dp gap between the two views.
        findAccountParams.setMargins(0, DensityUtil.dp2px(context, 436), 0, 0);
        findAccountParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        findAccountParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        findAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        findAccount.setLayoutParams(findAccountParams);

        // Builder values match the login variants except the main button text, which switches to
        // the bind wording.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(190)
                .setNumberWidth(240).setNumberHeight(36).setLoginButtonText("本机号码一键绑定").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(300).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 60)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(30).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(240)
                .addCustomView(otherBindPhone, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Passes the fixed mode string "new" to openBindPhone;
                        // createBindOtherPhoneDialog passes the same value.
                        UserProfileNavigator.openBindPhone(context, "new");
                    }
                })
                .addCustomView(findAccount, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        SchemeRouter.handleScheme("in://findaccount", context);
                    }
                })
                .addCustomView(topBtn, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Same close handling as the other variants: only releaseOneKeyAuth is
                        // called.
                        OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * Compact login-or-register popup. recomId is used twice: as the greeting text when
     * StringUtils4.isEmpty(recomId) is false, and as the argument for the phone-login screen
     * opened from the alternative link. Unlike the other variants, it calls setDialogStyle, uses
     * different background and button drawables, and starts with the privacy checkbox unchecked.
     */
    public static LoginDialogConfig createPhoneLoginDialog(Context context, String recomId) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        // Login-button text color comes from the ButtonTextColorPrimary resource here, while the
        // full-page variants hard-code white 0xffffffff.
        int color = context.getResources().getColor(R.color.ButtonTextColorPrimary);

        // bg_register_dialog4 and sysdk_login_bg3 replace the onekeylogin_bg and sysdk_login_bg
        // drawables used by every other variant.
        Drawable login_bg = context.getResources().getDrawable(R.drawable.bg_register_dialog4);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg3);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        // The close control is an ImageView, not a Button, so the icon is image content and
        // padding can shrink it inside a larger tap area. The view is a 34 dp square with 10 dp
        // padding on each side, so the drawn icon gets 34 − 2 × 10 = 14 dp while the full 34 dp
        // responds to taps. Zero margins pin it to the top-right corner.
        ImageView topBtn = new ImageView(context);
        topBtn.setImageResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, 0, 0, 0);
        topBtnParams.width = DensityUtil.dp2px(context, 34);
        topBtnParams.height = DensityUtil.dp2px(context, 34);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int padding = DensityUtil.dp2px(context, 10);
        topBtn.setPadding(padding, padding, padding, padding);
        topBtn.setLayoutParams(topBtnParams);

        // The title "登录" (log in) is centered horizontally 30 dp from the top. It is attached with
        // a null listener, so it only displays text.
        TextView loginTv = new TextView(context);
        loginTv.setText("登录");
        loginTv.setTextColor(0xff666646);
        loginTv.setSingleLine();
        loginTv.setGravity(Gravity.CENTER_HORIZONTAL);
        loginTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams loginTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginTvParams.setMargins(0, DensityUtil.dp2px(context, 30), 0, 0);
        loginTvParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        loginTvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loginTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginTv.setLayoutParams(loginTvParams);

        // A greeting prefix, "HI~欢迎来到" (Hi, welcome to), followed by the app_name string resource.
        String defaultHint = "HI~欢迎来到" + context.getResources().getString(com.wang.avi.R.string.app_name);
        // Example: if recomId is "abc" and StringUtils4.isEmpty returns false, "abc" is shown;
        // when isEmpty returns true, the greeting prefix plus the app name is shown instead.
        String hintText = !StringUtils4.isEmpty(recomId) ? recomId : defaultHint;
        TextView hintTv = new TextView(context);
        hintTv.setText(hintText);
        hintTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        hintTv.setSingleLine();
        hintTv.setGravity(Gravity.CENTER);
        // setFakeBoldText makes the paint simulate bold strokes, so the greeting renders bold
        // without a bold typeface.
        hintTv.getPaint().setFakeBoldText(true);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams hintTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintTvParams.setMargins(DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 84), 0, 0);
        hintTvParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        hintTvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hintTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintTv.setLayoutParams(hintTvParams);

        TextView phoneTv = new TextView(context);
        phoneTv.setText("本机号码:");
        phoneTv.setTextColor(0xff000000);
        phoneTv.setSingleLine();
        phoneTv.setGravity(Gravity.CENTER_VERTICAL);
        phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        RelativeLayout.LayoutParams phoneTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneTvParams.setMargins(DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 115), 0, 0);
        phoneTvParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        phoneTvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        phoneTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneTv.setLayoutParams(phoneTvParams);

        // A plain text link with no background, 245 dp from the top. Unlike the full-page
        // variants, its tap opens openPhoneLogin, not openOtherPhoneLogin.
        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他手机号码登录/注册>>");
        otherLogin.setTextColor(0xff585757);
        otherLogin.setSingleLine();
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginParams.setMargins(0, DensityUtil.dp2px(context, 245), 0, 0);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setPadding(10, 10, 10, 10);
        otherLogin.setLayoutParams(otherLoginParams);

        TextView hintTv2 = new TextView(context);
        hintTv2.setText("未注册手机号将自动创建账号");
        hintTv2.setTextColor(0xff999999);
        hintTv2.setSingleLine();
        hintTv2.setGravity(Gravity.LEFT);
        hintTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams hintTvParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintTvParams2.setMargins(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 302), 0, 0);
        hintTvParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        hintTvParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hintTvParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        hintTv2.setLayoutParams(hintTvParams2);

        // setDialogStyle is given a width of getScreenWidth(context, true) minus 66. The login
        // button width uses the same base minus 98, which is 32 narrower and leaves 16 on each
        // side if the button is centered. Only this method sets setPrivacyChecked(false), privacy
        // text size 9 and a white light status bar.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setDialogStyle(true, DensityUtil.getScreenWidth(context, true) - 66, 366, 0, 0, false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(180)
                .setLogoHidden(true).setNumberSize(16).setNumberColor(0xff333333).setNumberOffsetY(112)
                .setNumberWidth(230).setNumberHeight(25).setLoginButtonText("本机号码一键登录/注册").setLoginButtonTextColor(color)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(180).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 98)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(12).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setPrivacyChecked(false).setCheckBoxHidden(false)
                .setPrivacyTextSize(9).setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(300)
                .addCustomView(topBtn, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Same close handling as the other variants: only releaseOneKeyAuth is
                        // called.
                        OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                    }
                }).setStatusBarColor(0xffffffff).setLightStatusBar(true)
                .addCustomView(loginTv, false, false, null)
                .addCustomView(hintTv, false, false, null)
                .addCustomView(otherLogin, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // recomId is passed through unchanged, so the full phone-login screen
                        // receives the same value that may have been shown as the greeting.
                        UserProfileNavigator.openPhoneLogin(context, recomId);
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * Compact binding popup with the same three custom views as createBindPhoneDialog (bind
     * another number, recover account, close). setDialogStyle gives it a height of 399, and it
     * uses smaller text, a 40-high button and tighter offsets.
     */
    public static LoginDialogConfig createBindOtherPhoneDialog(Context context) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        // 13 sp text, 40 dp high, and the screen width minus 120 dp, leaving 60 dp on each side.
        // The 120 mirrors the amount subtracted for the login-button width in the builder below.
        TextView otherBindPhone = new TextView(context);
        otherBindPhone.setText("其他手机号码绑定");
        otherBindPhone.setTextColor(0xff999999);
        otherBindPhone.setSingleLine();
        otherBindPhone.setGravity(Gravity.CENTER);
        otherBindPhone.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        otherBindPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams otherBindPhoneParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherBindPhoneParams.setMargins(0, DensityUtil.dp2px(context, 226), 0, 0);
        otherBindPhoneParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 120);
        otherBindPhoneParams.height = DensityUtil.dp2px(context, 40);
        otherBindPhoneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherBindPhone.setLayoutParams(otherBindPhoneParams);

        TextView findAccount = new TextView(context);
        findAccount.setText(Html.fromHtml("找回第三方绑定的账号？点击<font color='#0066ff'>找回账号</font>"));
        findAccount.setTextColor(0xff999999);
        findAccount.setSingleLine();
        findAccount.setGravity(Gravity.CENTER);
        findAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        RelativeLayout.LayoutParams findAccountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bind button spans 226 dp to 266 dp from the top (226 + 40), so the recovery link at
        // 280 dp sits 14 dp below it.
        findAccountParams.setMargins(0, DensityUtil.dp2px(context, 280), 0, 0);
        findAccountParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        findAccountParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        findAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        findAccount.setLayoutParams(findAccountParams);

        // The number row at 80, button at 170 and slogan at 125 all sit higher than in the
        // full-page variants (190, 300 and 240), and text sizes drop to 13 and 10.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setDialogStyle(true, DensityUtil.getScreenWidth(context, true) - 66, 399, 0, 0, false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(80)
                .setNumberWidth(240).setNumberHeight(30).setLoginButtonText("本机号码一键绑定").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(170).setLoginButtonTextSize(13).setLoginButtonHeight(40)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 120)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(15).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(10).setSloganOffsetY(125)
                .addCustomView(otherBindPhone, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Same fixed "new" mode as in createBindPhoneDialog.
                        UserProfileNavigator.openBindPhone(context, "new");
                    }
                })
                .addCustomView(findAccount, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        SchemeRouter.handleScheme("in://findaccount", context);
                    }
                })
                .addCustomView(topBtn, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Same close handling as the other variants: only releaseOneKeyAuth is
                        // called.
                        OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * Account-recovery page with the full-page layout. The main button reads "本机号码一键找回" (one-tap
     * recover with this number), alongside one alternative button, "其他手机号码找回" (recover with
     * another number), and a close button.
     */
    public static LoginDialogConfig createFindAccountDialog(Context context) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        // Named like the recovery link in the binding variants, but here it is a full-width button
        // styled like otherLogin, not an HTML text link.
        TextView findAccount = new TextView(context);
        findAccount.setText("其他手机号码找回");
        findAccount.setTextColor(0xff999999);
        findAccount.setSingleLine();
        findAccount.setGravity(Gravity.CENTER);
        findAccount.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        findAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams findAccountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findAccountParams.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        findAccountParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 60);
        findAccountParams.height = DensityUtil.dp2px(context, 48);
        findAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        findAccount.setLayoutParams(findAccountParams);

        // Builder values match the login variants except the main button text.
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(190)
                .setNumberWidth(240).setNumberHeight(36).setLoginButtonText("本机号码一键找回").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(300).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 60)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(30).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(240)
                .addCustomView(findAccount, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        UserProfileNavigator.openFindAccount(context);
                    }
                })
                .addCustomView(topBtn, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Same close handling as the other variants: only releaseOneKeyAuth is
                        // called.
                        OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                    }
                }).build();

        return dialogConfig;
    }

    /**
     * Phone-verification page with the same layout and close behavior as createFindAccountDialog.
     * The main button carries verification wording, and the alternative button opens
     * UserProfileNavigator.openVerifyPhone.
     */
    public static LoginDialogConfig createVerifyPhoneDialog(Context context) {
        String userProtocol = new PrefStore(PrefStore.DEFAULT_NAME).getString("protocol_url", "");
        String privacyPolicy = new PrefStore(PrefStore.DEFAULT_NAME).getString("privacy_policy_url", "");

        Drawable login_bg = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logo = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable loginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        Button topBtn = new Button(context);
        topBtn.setBackgroundResource(
                context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams topBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBtnParams.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        topBtnParams.width = DensityUtil.dp2px(context, 20);
        topBtnParams.height = DensityUtil.dp2px(context, 20);
        topBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBtn.setLayoutParams(topBtnParams);

        // Uses the same 366 dp offset, 48 dp height and 30 dp side gaps as the other full-page
        // alternative buttons, so every full-page variant places its secondary action at the same
        // spot.
        TextView verifyPhone = new TextView(context);
        verifyPhone.setText("其他手机号码验证");
        verifyPhone.setTextColor(0xff999999);
        verifyPhone.setSingleLine();
        verifyPhone.setGravity(Gravity.CENTER);
        verifyPhone.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        verifyPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams verifyPhoneParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        verifyPhoneParams.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        verifyPhoneParams.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, (float) 60);
        verifyPhoneParams.height = DensityUtil.dp2px(context, 48);
        verifyPhoneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        verifyPhone.setLayoutParams(verifyPhoneParams);

        // Differs from createFindAccountDialog's builder only in the main button text, "本机号码一键验证"
        // (one-tap verify with this number).
        LoginDialogConfig dialogConfig = new LoginDialogConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavHidden(true)
                .setAuthBackground(login_bg)
                .setLogo(logo)
                .setLogoWidth(140).setLogoHeight(70).setLogoOffsetY(230)
                .setLogoHidden(true).setNumberSize(20).setNumberColor(0xff333333).setNumberOffsetY(190)
                .setNumberWidth(240).setNumberHeight(36).setLoginButtonText("本机号码一键验证").setLoginButtonTextColor(0xffffffff)
                .setLoginButtonBackground(loginDrawable).setLoginButtonOffsetY(300).setLoginButtonTextSize(15).setLoginButtonHeight(48)
                .setLoginButtonWidth(DensityUtil.getScreenWidth(context, true) - 60)
                .setFirstPrivacy("用户协议", userProtocol)
                .setSecondPrivacy("隐私政策", privacyPolicy)
                .setPrivacyColors(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(30).setUncheckedImage(unCheckImageDrawable)
                .setCheckedImage(checkImageDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12).setSloganOffsetY(240)
                .addCustomView(verifyPhone, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Takes only the callback's context; this variant captures no parameters.
                        UserProfileNavigator.openVerifyPhone(context);
                    }
                })
                .addCustomView(topBtn, false, false, new ViewClickListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Same close handling as the other variants: only releaseOneKeyAuth is
                        // called.
                        OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                    }
                }).build();

        return dialogConfig;
    }
}
