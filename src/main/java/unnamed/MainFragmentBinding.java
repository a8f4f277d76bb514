package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views and clicks of MainFragment. Call unbind once.
 */
public class MainFragmentBinding<T extends MainFragment> implements Unbinder {
    protected T target;

    public MainFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
        target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
        target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
        target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.imgInviteVideoCall = finder.findRequiredViewAsType(source, R.id.img_invite_video_call, "field 'imgInviteVideoCall'", ImageView.class);
        target.llInvitecaling = finder.findRequiredViewAsType(source, R.id.ll_invitecaling, "field 'llInvitecaling'", LinearLayout.class);
        target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
        target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
        target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
        target.layout_closeimg = finder.findRequiredViewAsType(source, R.id.layout_closeimg, "field 'layout_closeimg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.wvAd = null;
        target.rlAd = null;
        target.mainMagicIndicator = null;
        target.viewPager = null;
        target.singletitle = null;
        target.ivStatusbg = null;
        target.tvCloseadweb = null;
        target.llSearch = null;
        target.etSearch = null;
        target.ivClean = null;
        target.tvSearch = null;
        target.ivSearch = null;
        target.imgInviteVideoCall = null;
        target.llInvitecaling = null;
        target.notice_layout = null;
        target.gotoSetting = null;
        target.tvPersionhint = null;
        target.layout_closeimg = null;
        this.target = null;
    }
}
