/*
 * Shows the purchase page for a guard product tied to an anchor: a row of price options and a
 * two-column privilege grid, both built from the ProductGuardInfoBean passed to newInstance rather
 * than from a request. initView reads anchor_id, anchor_head and the product from the arguments
 * and sets up the grid. It then calls addPriceButtons and loadPrivileges, which both read
 * productGuard. Each price button opens PayGuardDialog with the anchor, the product and the chosen
 * price. onResume and onPause report page start and end to Umeng analytics under the class's
 * simple name.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.GuardPrivilegeViewHolder;
import com.mm.michat.zego.dialog.PayGuardDialog;
import com.mm.michat.zego.model.GuardPrivilegeEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.DensityUtil;

public class OpenGuardFragment extends MichatBaseFragment {
  String TAG = this.getClass().getSimpleName();
  private LayoutInflater mInflater;
  @BindView(R.id.root_view)
  public NestedScrollView root_view;
  @BindView(R.id.ll_price)
  public LinearLayout ll_price;
  @BindView(R.id.recycler_view_privilege)
  public EasyRecyclerView recycler_view_privilege;
  private RecyclerAdapter<GuardPrivilegeEntity> privilegeAdapter;

  /**
   * The empty-string defaults remain only when there are no arguments; otherwise initView
   * overwrites them.
   */
  private String anchor_id = "";
  private String anchor_head = "";
  /**
   * Set only from the arguments, and dereferenced by addPriceButtons and loadPrivileges, so the
   * fragment has to be created through newInstance with a product.
   */
  private OpenGuardEntity.DataBean.ProductGuardInfoBean productGuard;

  /**
   * A reused buffer of converted privilege items, cleared at the start of each loadPrivileges call
   * before it is refilled.
   */
  private List<GuardPrivilegeEntity> privilegeList = new ArrayList<>();

  public static OpenGuardFragment newInstance(String anchor_id,String anchor_head, OpenGuardEntity.DataBean.ProductGuardInfoBean data) {
    Bundle bundle = new Bundle();
    bundle.putString("anchor_id", anchor_id);
    bundle.putString("anchor_head", anchor_head);
    // The product bean is Parcelable, so it can travel in the arguments Bundle and is read back
    // with getParcelable in initView.
    bundle.putParcelable("data", data);
    OpenGuardFragment fragment = new OpenGuardFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_open_guard;
  }

  @Override
  protected void initView() {
    mInflater = LayoutInflater.from(getActivity());

    Bundle bundle = getArguments();
    if (bundle != null) {
      anchor_id = bundle.getString("anchor_id");
      anchor_head = bundle.getString("anchor_head");
      productGuard = bundle.getParcelable("data");
    }

    //组织等价值列表
    recycler_view_privilege.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });

    privilegeAdapter = new RecyclerAdapter<GuardPrivilegeEntity>(getActivity()) {
      @Override
      public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the row root's layout
        // params.
        return new GuardPrivilegeViewHolder(mInflater.inflate(R.layout.item_guard_privilege, null));
      }
    };

    RoundButton emptyButton = recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);

    //设置空布局
    View empty = recycler_view_privilege.getEmptyView();
    ImageView iv_empty = empty.findViewById(R.id.iv_empty);
    TextView tv_empty = empty.findViewById(R.id.tv_empty);
    iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
    tv_empty.setText("暂无数据");
    emptyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    privilegeAdapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
      @Override
      public void onError() {
        privilegeAdapter.retry();
      }

      @Override
      public void onRetry() {
        privilegeAdapter.retry();
      }
    });

    // Puts a 10dp gap between cells, converted to pixels for the screen's density.
    recycler_view_privilege.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(getActivity(), 10.0F)));
    recycler_view_privilege.setRefreshingColorResources(R.color.colorPrimary);
    recycler_view_privilege.setAdapter(privilegeAdapter);

    privilegeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {

      }
    });

    //设置购买价格
    addPriceButtons();

    //加载等价值列表数据
    loadPrivileges();
  }

  private void addPriceButtons() {
    List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> prices = productGuard.getPrices();
    // With no prices the method returns before removeAllViews, so whatever children ll_price has
    // from its layout are left in place.
    if (prices == null || prices.size() == 0) return;

    ll_price.removeAllViews();

    for (int i = 0; i < prices.size(); i++) {
      final OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean b = prices.get(i);

      // root_view only supplies layout params; attachToRoot is false, and the row is added to
      // ll_price at the end of each pass.
      View view = mInflater.inflate(R.layout.item_open_guard_price, root_view, false);
      TextView tv_guard_time = view.findViewById(R.id.tv_guard_time);
      TextView tv_guard_price = view.findViewById(R.id.tv_guard_price);
      RoundButton rb_buy = view.findViewById(R.id.rb_buy);

      // Validity, money and b are captured as finals so the click listener below can use the
      // values for this price.
      final String Ps = b.getValidity();
      final String Pt = b.getMoney();
      // Validity gets a day suffix, so "30" is shown as "30天"; money is shown as given.
      tv_guard_time.setText(Ps+"天");
      tv_guard_price.setText(Pt);
      rb_buy.setText(b.getButton());

      rb_buy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          bundle.putString("anchor_id", anchor_id);
          bundle.putString("anchor_head",anchor_head);
          bundle.putString("product_id", productGuard.getProductid());
          bundle.putString("prices_id", b.getPriceid());
          bundle.putParcelable("prices_bean", b);

          // open_type joins the product name and the term with an asterisk, so a product named G
          // with validity "30" gives "G*30天".
          bundle.putString("open_type", productGuard.getName()+"*"+Ps+"天");
          bundle.putString("guard_days", Ps);
          bundle.putString("price", Pt);

          PayGuardDialog dialog = new PayGuardDialog();
          dialog.setArguments(bundle);
          dialog.show(getActivity().getSupportFragmentManager(), "pay_guard");
        }
      });

      ll_price.addView(view);
    }
  }

  private void loadPrivileges() {
    // Progress is shown first; the list is then filled in the same call from productGuard, ending
    // in either addAll or showEmpty.
    recycler_view_privilege.showProgress();
    privilegeAdapter.clear();
    privilegeList.clear();
    // Each ItemsBean is copied field by field into a GuardPrivilegeEntity, the type the privilege
    // adapter holds.
    for (int i = 0; i < productGuard.getItems().size(); i++) {
      OpenGuardEntity.DataBean.ProductGuardInfoBean.ItemsBean privilege = productGuard.getItems().get(i);
      GuardPrivilegeEntity p = new GuardPrivilegeEntity();
      p.setRes_url(privilege.getLogo_url());
      p.setPrivilege_name(privilege.getItem_name());
      p.setPrivilege_remark(privilege.getRemark());
      p.setPrivilege_detail(privilege.getPrivilege_detail());
      privilegeList.add(p);
    }

    // An empty items list shows the empty view set up in initView instead of a blank grid.
    if (privilegeList.size() != 0) {
      privilegeAdapter.addAll(privilegeList);
    } else {
      recycler_view_privilege.showEmpty();
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  public void onResume() {
    super.onResume();
    //统计页面
    MobclickAgent.onPageStart(this.getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    //统计页面
    MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  }
}
