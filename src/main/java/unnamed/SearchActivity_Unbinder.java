package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SearchActivity;

/**
 * Binds the views and clicks of SearchActivity. Call unbind once.
 */
public class SearchActivity_Unbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    public SearchActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.view_top = finder.findRequiredViewAsType(source, R.id.view_top, "field 'view_top'", View.class);
        target.tvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvReset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.tvSure = finder.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.tv_top1 = finder.findRequiredViewAsType(source, R.id.tv_top1, "field 'tv_top1'", TextView.class);
        target.tv_top2 = finder.findRequiredViewAsType(source, R.id.tv_top2, "field 'tv_top2'", TextView.class);
        target.tv_top3 = finder.findRequiredViewAsType(source, R.id.tv_top3, "field 'tv_top3'", TextView.class);
        target.tv_top4 = finder.findRequiredViewAsType(source, R.id.tv_top4, "field 'tv_top4'", TextView.class);
        target.tv_down1 = finder.findRequiredViewAsType(source, R.id.tv_down1, "field 'tv_down1'", TextView.class);
        target.tv_down2 = finder.findRequiredViewAsType(source, R.id.tv_down2, "field 'tv_down2'", TextView.class);
        target.tv_down3 = finder.findRequiredViewAsType(source, R.id.tv_down3, "field 'tv_down3'", TextView.class);
        target.tv_down4 = finder.findRequiredViewAsType(source, R.id.tv_down4, "field 'tv_down4'", TextView.class);
        target.ll_search_total = finder.findRequiredViewAsType(source, R.id.ll_search_total, "field 'll_search_total'", LinearLayout.class);
        target.ll_search_down = finder.findRequiredViewAsType(source, R.id.ll_search_down, "field 'll_search_down'", LinearLayout.class);
        target.layout_clear_searchhistory = finder.findRequiredViewAsType(source, R.id.layout_clear_searchhistory, "field 'layout_clear_searchhistory'", LinearLayout.class);
        target.sb_range = finder.findRequiredViewAsType(source, R.id.sb_range, "field 'sb_range'", RangeSeekBar.class);
        target.tvMin = finder.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.tvMax = finder.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_province = finder.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.tv_city = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_auth_all = finder.findRequiredViewAsType(source, R.id.tv_auth_all, "field 'tv_auth_all'", TextView.class);
        target.tv_auth_only = finder.findRequiredViewAsType(source, R.id.tv_auth_only, "field 'tv_auth_only'", TextView.class);
        target.ll_auth = finder.findRequiredViewAsType(source, R.id.ll_auth, "field 'll_auth'", LinearLayout.class);
        target.tv_vip_all = finder.findRequiredViewAsType(source, R.id.tv_vip_all, "field 'tv_vip_all'", TextView.class);
        target.tv_vip_only = finder.findRequiredViewAsType(source, R.id.tv_vip_only, "field 'tv_vip_only'", TextView.class);
        target.ll_vip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        target.rl_saerch = finder.findRequiredViewAsType(source, R.id.rl_saerch, "field 'rl_saerch'", RelativeLayout.class);
        target.ll_searchresult = finder.findRequiredViewAsType(source, R.id.ll_searchresult, "field 'll_searchresult'", LinearLayout.class);
        target.recyclerSearch = finder.findRequiredViewAsType(source, R.id.easyrectclerview_search, "field 'recyclerSearch'", EasyRecyclerView.class);
        target.recyclerResult = finder.findRequiredViewAsType(source, R.id.easyrectclerview_result, "field 'recyclerResult'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.etSearch = null;
        target.view_top = null;
        target.tvCancel = null;
        target.tvReset = null;
        target.tvSure = null;
        target.tv_top1 = null;
        target.tv_top2 = null;
        target.tv_top3 = null;
        target.tv_top4 = null;
        target.tv_down1 = null;
        target.tv_down2 = null;
        target.tv_down3 = null;
        target.tv_down4 = null;
        target.ll_search_total = null;
        target.ll_search_down = null;
        target.layout_clear_searchhistory = null;
        target.sb_range = null;
        target.tvMin = null;
        target.tvMax = null;
        target.iv_back = null;
        target.tv_province = null;
        target.tv_city = null;
        target.tv_auth_all = null;
        target.tv_auth_only = null;
        target.ll_auth = null;
        target.tv_vip_all = null;
        target.tv_vip_only = null;
        target.ll_vip = null;
        target.rl_saerch = null;
        target.ll_searchresult = null;
        target.recyclerSearch = null;
        target.recyclerResult = null;
        this.target = null;
    }
}
