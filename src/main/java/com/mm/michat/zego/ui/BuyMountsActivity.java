/*
 * Lets the user buy the product named by the intent's "productid" for another user looked up by
 * ID. initData calls loadProducts, which fetches the shop entry, shows the first product's image
 * and refills priceList in place for the adapter. Entering an ID and tapping check runs
 * searchUser, which stores the found user's id in target_id and swaps the input for a user card.
 * Tapping buy on a price row opens PayMountsDialog with that price, product_id and target_id, so
 * the recipient is whatever the last successful lookup set, or null if none succeeded.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.model.MountShopEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BuyMountsAdapter;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

public class BuyMountsActivity extends MichatBaseActivity {

    @BindView(R.id.iv_mount)
    public ImageView iv_mount;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.et_user_id)
    public EditText et_user_id;
    @BindView(R.id.ll_user_info)
    public LinearLayout ll_user_info;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.rb_check)
    public RoundButton rb_check;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;

    private BuyMountsAdapter adapter;

    /**
     * The adapter is built on this list, so loadProducts refills it in place and calls
     * notifyDataSetChanged instead of making a new list.
     */
    private List<MountShopEntity.ProductsBean.PricesBean> priceList = new ArrayList<>();

    private boolean loaded = false;

    /**
     * Id from the last successful lookup; null until one succeeds and kept when the user card is
     * dismissed.
     */
    private String target_id;
    /**
     * Read once from the intent; used both to fetch the shop and as the product id given to the
     * payment dialog.
     */
    private String product_id;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_mounts;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("购买座驾", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // If the extra is missing, product_id stays null and is still passed to getMountShop.
        if (getIntent() != null) {
            product_id = getIntent().getStringExtra("productid");
        }

        initRecyclerView();

        et_user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recolours the check button's background by whether the field has text: orange with
            // white text when it has text, grey with dark grey text when empty. This only changes
            // appearance; the click handler checks for empty input again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String str = s.toString();
                    GradientDrawable gd = (GradientDrawable) rb_check.getBackground();
                    if (!TextUtils.isEmpty(str)) {
                        gd.setColor(Color.parseColor("#FB4803"));
                        rb_check.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        gd.setColor(Color.parseColor("#CCCCCC"));
                        rb_check.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        });


    }

    @Override
    protected void initData() {
        // loadProducts reads product_id and the adapter, both set up in initView.
        loadProducts();
    }

    @OnClick({R.id.rb_check, R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_check:
                // Any non-empty text, spaces included, is sent; empty input gets a toast asking
                // for an ID.
                if (!TextUtils.isEmpty(et_user_id.getText().toString())) {
                    searchUser();
                } else {
                    ToastUtil.show("请输入ID号");
                }
                break;
            case R.id.rb_sure:
                // Hides the found user card and brings back the input and check button so another
                // user can be searched; target_id keeps its value.
                ll_user_info.setVisibility(View.GONE);
                et_user_id.setVisibility(View.VISIBLE);
                rb_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void searchUser() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        // The typed text goes out as usernum; the response's userid, not this number, becomes
        // target_id.
        param.usernum = et_user_id.getText().toString();

        // All five header flags are requested as "Y".
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";

        RegisterApi registerApi = new RegisterApi();
        registerApi.getOtherUserInfo(param, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                OtherUserInfoReqParam param = (OtherUserInfoReqParam) data;
                fillUserInfo(param);
            }

            @Override
            public void onFail(int error, String message) {
                // Error -1 gets a fixed network-failure toast; any other code shows the server
                // message.
                if (error == -1) {
                    ToastUtil.showToast(BuyMountsActivity.this, "网络请求失败，请检查网络");
                } else {
                    ToastUtil.showToast(BuyMountsActivity.this, message);
                }
            }

            public void fillUserInfo(OtherUserInfoReqParam otherUserInfoReqParam) {
                target_id = otherUserInfoReqParam.userid;
                LiveUiUtils.loadHeadImage(otherUserInfoReqParam.smallheadpho,cir_head);
                // The name falls back to the user number when nickname is empty.
                tv_name.setText(TextUtils.isEmpty(otherUserInfoReqParam.nickname) ? otherUserInfoReqParam.usernum : otherUserInfoReqParam.nickname);
                tv_id.setText(otherUserInfoReqParam.usernum);
                ll_user_info.setVisibility(View.VISIBLE);
                et_user_id.setVisibility(View.GONE);
                rb_check.setVisibility(View.GONE);
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BuyMountsAdapter(R.layout.item_buy_mounts, priceList);

        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        // The empty view shows text only, with its icon hidden.
        iv_empty.setVisibility(View.GONE);
        tv_empty.setText("暂无数据");

        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only clicks reported for the rb_buy view open payment, and position indexes
                // priceList directly.
                switch (view.getId()) {
                    case R.id.rb_buy:
                        MountShopEntity.ProductsBean.PricesBean pricesBean = priceList.get(position);
                        PayMountsDialog payMountsDialog = new PayMountsDialog();
                        Bundle bundle = new Bundle();
                        // The dialog gets the chosen price as a Parcelable under "data", plus
                        // "productid" and "another_id".
                        bundle.putParcelable("data", pricesBean);
                        bundle.putString("productid", product_id);
                        bundle.putString("another_id", target_id);
                        payMountsDialog.setArguments(bundle);
                        payMountsDialog.showDialog(getSupportFragmentManager(), "buy_mount");
                        break;
                }
            }
        });
    }

    public void loadProducts() {
        // Progress stays up until either callback switches back to the recycler.
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getMountShop(product_id, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                MountShopEntity mountShopEntity = (MountShopEntity) data;
                handleShop(mountShopEntity);
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the recycler is shown with whatever rows priceList already held.
                recycler_view.showRecycler();
            }

            public void handleShop(MountShopEntity mountShopEntity) {
                recycler_view.showRecycler();
                if (mountShopEntity != null) {
                    // errno is compared as a string; any value other than "0" leaves the list and
                    // image as they were.
                    if ("0".equals(mountShopEntity.getErrno())) {
                        try {
                            // Only the first product is used; a null or empty products list throws
                            // here and the catch shows the empty view.
                            MountShopEntity.ProductsBean productsBean = mountShopEntity.getProducts().get(0);
                            LiveUiUtils.loadImage(productsBean.getUrl(), iv_mount);
                            List<MountShopEntity.ProductsBean.PricesBean> prices = productsBean.getPrices();
                            // Non-empty prices replace priceList's contents; null or empty prices
                            // show the empty view and keep the old contents.
                            if (prices != null && prices.size() != 0) {
                                priceList.clear();
                                priceList.addAll(prices);
                                adapter.notifyDataSetChanged();
                            } else {
                                recycler_view.showEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            recycler_view.showEmpty();
                        }
                    }
                }
            }
        });
    }
}
