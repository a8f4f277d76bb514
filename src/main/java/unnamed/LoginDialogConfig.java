package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Look of the one-key authorisation page (navigation bar, logo, masked number, login button,
 * privacy line, custom views), built with {@link Builder} by LoginViewFactory.
 */
public class LoginDialogConfig {

    private int navColor;
    private String navText;
    private int navTextColor;
    private boolean navHidden;
    private Drawable authBackground;
    private Drawable logo;
    private int logoWidth;
    private int logoHeight;
    private int logoOffsetY;
    private boolean logoHidden;
    private int numberSize;
    private int numberColor;
    private int numberOffsetY;
    private int numberWidth;
    private int numberHeight;
    private String loginButtonText;
    private int loginButtonTextColor;
    private Drawable loginButtonBackground;
    private int loginButtonOffsetY;
    private int loginButtonTextSize;
    private int loginButtonHeight;
    private int loginButtonWidth;
    private int privacyOffsetY;
    private Drawable uncheckedImage;
    private Drawable checkedImage;
    private int sloganTextColor;
    private int sloganTextSize;
    private int sloganOffsetY;
    private boolean privacyChecked;
    private boolean checkBoxHidden;
    private int privacyTextSize;
    private int statusBarColor;
    private boolean lightStatusBar;
    private String firstPrivacyName;
    private String firstPrivacyUrl;
    private String secondPrivacyName;
    private String secondPrivacyUrl;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private boolean dialogStyle;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogX;
    private int dialogY;
    private boolean dialogBottom;
    private final List<CustomView> customViews = new ArrayList<CustomView>();

    /** A view added to the page, with whether it sits in the title bar, whether a click closes the page, and its listener. */
    public static class CustomView {
        public final View view;
        public final boolean inTitleBar;
        public final boolean finishOnClick;
        public final ViewClickListener listener;

        CustomView(View view, boolean inTitleBar, boolean finishOnClick, ViewClickListener listener) {
            this.view = view;
            this.inTitleBar = inTitleBar;
            this.finishOnClick = finishOnClick;
            this.listener = listener;
        }
    }

    private LoginDialogConfig() {
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public Drawable getAuthBackground() {
        return authBackground;
    }

    public Drawable getLogo() {
        return logo;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberOffsetY() {
        return numberOffsetY;
    }

    public int getNumberWidth() {
        return numberWidth;
    }

    public int getNumberHeight() {
        return numberHeight;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }

    public int getLoginButtonTextColor() {
        return loginButtonTextColor;
    }

    public Drawable getLoginButtonBackground() {
        return loginButtonBackground;
    }

    public int getLoginButtonOffsetY() {
        return loginButtonOffsetY;
    }

    public int getLoginButtonTextSize() {
        return loginButtonTextSize;
    }

    public int getLoginButtonHeight() {
        return loginButtonHeight;
    }

    public int getLoginButtonWidth() {
        return loginButtonWidth;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public Drawable getUncheckedImage() {
        return uncheckedImage;
    }

    public Drawable getCheckedImage() {
        return checkedImage;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public boolean isCheckBoxHidden() {
        return checkBoxHidden;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public String getFirstPrivacyName() {
        return firstPrivacyName;
    }

    public String getFirstPrivacyUrl() {
        return firstPrivacyUrl;
    }

    public String getSecondPrivacyName() {
        return secondPrivacyName;
    }

    public String getSecondPrivacyUrl() {
        return secondPrivacyUrl;
    }

    public int getPrivacyBaseColor() {
        return privacyBaseColor;
    }

    public int getPrivacyLinkColor() {
        return privacyLinkColor;
    }

    public boolean isDialogStyle() {
        return dialogStyle;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final LoginDialogConfig config = new LoginDialogConfig();

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            config.navText = navText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            config.navTextColor = navTextColor;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setAuthBackground(Drawable authBackground) {
            config.authBackground = authBackground;
            return this;
        }

        public Builder setLogo(Drawable logo) {
            config.logo = logo;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            config.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            config.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            config.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberOffsetY(int numberOffsetY) {
            config.numberOffsetY = numberOffsetY;
            return this;
        }

        public Builder setNumberWidth(int numberWidth) {
            config.numberWidth = numberWidth;
            return this;
        }

        public Builder setNumberHeight(int numberHeight) {
            config.numberHeight = numberHeight;
            return this;
        }

        public Builder setLoginButtonText(String loginButtonText) {
            config.loginButtonText = loginButtonText;
            return this;
        }

        public Builder setLoginButtonTextColor(int loginButtonTextColor) {
            config.loginButtonTextColor = loginButtonTextColor;
            return this;
        }

        public Builder setLoginButtonBackground(Drawable loginButtonBackground) {
            config.loginButtonBackground = loginButtonBackground;
            return this;
        }

        public Builder setLoginButtonOffsetY(int loginButtonOffsetY) {
            config.loginButtonOffsetY = loginButtonOffsetY;
            return this;
        }

        public Builder setLoginButtonTextSize(int loginButtonTextSize) {
            config.loginButtonTextSize = loginButtonTextSize;
            return this;
        }

        public Builder setLoginButtonHeight(int loginButtonHeight) {
            config.loginButtonHeight = loginButtonHeight;
            return this;
        }

        public Builder setLoginButtonWidth(int loginButtonWidth) {
            config.loginButtonWidth = loginButtonWidth;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            config.privacyOffsetY = privacyOffsetY;
            return this;
        }

        public Builder setUncheckedImage(Drawable uncheckedImage) {
            config.uncheckedImage = uncheckedImage;
            return this;
        }

        public Builder setCheckedImage(Drawable checkedImage) {
            config.checkedImage = checkedImage;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            config.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            config.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setPrivacyChecked(boolean privacyChecked) {
            config.privacyChecked = privacyChecked;
            return this;
        }

        public Builder setCheckBoxHidden(boolean checkBoxHidden) {
            config.checkBoxHidden = checkBoxHidden;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setLightStatusBar(boolean lightStatusBar) {
            config.lightStatusBar = lightStatusBar;
            return this;
        }

        public Builder setFirstPrivacy(String name, String url) {
            config.firstPrivacyName = name;
            config.firstPrivacyUrl = url;
            return this;
        }

        public Builder setSecondPrivacy(String name, String url) {
            config.secondPrivacyName = name;
            config.secondPrivacyUrl = url;
            return this;
        }

        public Builder setPrivacyColors(int baseColor, int linkColor) {
            config.privacyBaseColor = baseColor;
            config.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setDialogStyle(boolean dialog, int width, int height, int x, int y, boolean bottom) {
            config.dialogStyle = dialog;
            config.dialogWidth = width;
            config.dialogHeight = height;
            config.dialogX = x;
            config.dialogY = y;
            config.dialogBottom = bottom;
            return this;
        }

        public Builder addCustomView(View view, boolean inTitleBar, boolean finishOnClick, ViewClickListener listener) {
            config.customViews.add(new CustomView(view, inTitleBar, finishOnClick, listener));
            return this;
        }

        public LoginDialogConfig build() {
            return config;
        }
    }
}
