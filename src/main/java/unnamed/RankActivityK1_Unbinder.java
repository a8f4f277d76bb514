package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivityK1;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Binds the views and clicks of RankActivityK1. Call unbind once.
 */
public class RankActivityK1_Unbinder<T extends RankActivityK1> implements Unbinder {
    protected T target;

    public RankActivityK1_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.rank_magic_indicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rank_magic_indicator'", ScrollIndicatorView.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
        target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
        target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
        target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
        target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
        target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_my_rank = finder.findRequiredViewAsType(source, R.id.ll_my_rank, "field 'll_my_rank'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rank_magic_indicator = null;
        target.viewPager = null;
        target.ivRankexplain = null;
        target.rlAd = null;
        target.wvAd = null;
        target.tvCloseadweb = null;
        target.tv_ranking = null;
        target.tv_remark = null;
        target.ll_my_rank = null;
        this.target = null;
    }
}
