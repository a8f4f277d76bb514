package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * Binds the @BindView fields and @OnClick methods of MyLocationActivity (ButterKnife 8); unbind clears them.
 */
public class MyLocationActivityBinding<T extends MyLocationActivity> implements Unbinder {
  protected T target;
  private View view_iv_topback;
  private View view_tv_right;
  private View view_iv_cleantext;
  private View view_iv_openserach;

  public MyLocationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.ibShowLocation = finder.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'ibShowLocation'", ImageButton.class);
    target.mMap = finder.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mRvPOI = finder.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", EasyRecyclerView.class);
    target.mPb = finder.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mRlMap = finder.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view_iv_topback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_openserach, "field 'ivOpenserach' and method 'onViewClicked'");
    target.ivOpenserach = finder.castView(view, R.id.iv_openserach, "field 'ivOpenserach'", ImageView.class);
    view_iv_openserach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view_tv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llMap = finder.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.rlNormaltitle = finder.findRequiredViewAsType(source, R.id.rl_normaltitle, "field 'rlNormaltitle'", RelativeLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_cleantext, "field 'ivCleantext' and method 'onViewClicked'");
    target.ivCleantext = finder.castView(view, R.id.iv_cleantext, "field 'ivCleantext'", ImageView.class);
    view_iv_cleantext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSarchtitle = finder.findRequiredViewAsType(source, R.id.ll_sarchtitle, "field 'llSarchtitle'", LinearLayout.class);
    target.rvLocationresult = finder.findRequiredViewAsType(source, R.id.rv_locationresult, "field 'rvLocationresult'", EasyRecyclerView.class);
    target.llSearchresult = finder.findRequiredViewAsType(source, R.id.ll_searchresult, "field 'llSearchresult'", LinearLayout.class);
    target.rlLocationdetaillist = finder.findRequiredViewAsType(source, R.id.rl_locationdetaillist, "field 'rlLocationdetaillist'", RelativeLayout.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ibShowLocation = null;
    target.mMap = null;
    target.mRvPOI = null;
    target.mPb = null;
    target.mRlMap = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.ivOpenserach = null;
    target.tvRight = null;
    target.rlTitlebar = null;
    target.llMap = null;
    target.rlNormaltitle = null;
    target.etSearch = null;
    target.ivCleantext = null;
    target.llSarchtitle = null;
    target.rvLocationresult = null;
    target.llSearchresult = null;
    target.rlLocationdetaillist = null;
    target.llSearch = null;
    view_iv_topback.setOnClickListener(null);
    view_iv_topback = null;
    view_tv_right.setOnClickListener(null);
    view_tv_right = null;
    view_iv_cleantext.setOnClickListener(null);
    view_iv_cleantext = null;
    view_iv_openserach.setOnClickListener(null);
    view_iv_openserach = null;
    this.target = null;
  }
}
