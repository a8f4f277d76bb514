/*
 * Lists the user's mounts and handles row taps to wear or take off, buy or renew, and delete.
 * loadMounts flattens three server groups (guard, level and product mounts) into the shared mounts
 * list in that order. A tap's position indexes straight into that list. Replies that arrive later
 * write back by position in setMountWear and by object in deleteMount. When the list is empty, the
 * empty view's text leads to the mount shop.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ApiResponse;
import unnamed.ResponseCallback;
import unnamed.MineMountsAdapter;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

public class MineMountsActivity extends MichatBaseActivity
{

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private MineMountsAdapter mountAdapter;
    /**
     * Backs mountAdapter and is refilled in place. Each entry copies one server bean into
     * AllMineMountsEntity fields.
     */
    private List<AllMineMountsEntity> mounts = new ArrayList<>();

    @Override
    protected void initTopTitleBar()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_mine_mounts;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Start and end are reported in pairs under the same simple class name, so time on this
        // screen is measured from resume to pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void initView()
    {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的坐骑", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        initRecyclerView();

        loadMounts();
    }


    private void initRecyclerView()
    {
        // Unlike the medal list, this list keeps normal vertical scrolling.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mountAdapter = new MineMountsAdapter(R.layout.item_mine_mounts, mounts);

        View emptyView = recycler_view.getEmptyView();
        ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv.setVisibility(View.GONE);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        SpannableString span = new SpannableString("你还没有自己的专属座驾\n赶紧去购买吧");
        // Colors characters 14 to 16 (end 17 is exclusive) with #D30F0D. Counting the newline as
        // one character, these are "去购买", the three just before the final "吧".
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        // Tapping the empty text opens the mounts shop.
        tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LiveUiUtils.startMountsShopActivity(MineMountsActivity.this);
            }
        });
        recycler_view.setAdapterWithProgress(mountAdapter);
        mountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position)
            {
                // This local name shadows the mounts field, so the field is reached through
                // MineMountsActivity.this.
                AllMineMountsEntity mounts = MineMountsActivity.this.mounts.get(position);
                switch (view.getId())
                {
                    case R.id.ll_wear:
                        // 穿戴
                        String wearStatus = "0".equals(mounts.getIs_wear()) ? "1" : "0";
                        // Flips is_wear: "0" sends "1", and anything else, null included, sends
                        // "0". The row's mount_type is sent along with its id.
                        setMountWear(position, mounts.getMount_id(), wearStatus, mounts.getMount_type());
                        break;
                    case R.id.rb_buy:
                        // loadMounts sets anchor_id to "guard" on every guard row, so those rows
                        // open OpenGuardActivity with that value and the row's head image. Rows
                        // with an empty anchor_id go to the buy page for their product_id.
                        String anchor_id = mounts.getAnchor_id();
                        if (!TextUtils.isEmpty(anchor_id))
                        {
                            Intent intent = new Intent(MineMountsActivity.this, OpenGuardActivity.class);
                            intent.putExtra("anchor_id", anchor_id);
                            intent.putExtra("anchor_head", mounts.getAnchor_head());
                            startActivity(intent);
                        } else
                        {
                            LiveUiUtils.startBuyMountsActivity(MineMountsActivity.this, mounts.getProduct_id());
                        }
                        break;
                    // Deletion waits for the confirm button. Cancel does nothing.
                    case R.id.rb_delete:
                        // 删除
                        showCenterTipsDialog("温馨提示", "确认删除该坐骑?",true, "确认", new CenterTipsDialog.OnTipsClickListener()
                        {
                            @Override
                            public void onSure()
                            {
                                // The entity itself is passed so deleteMount can remove it by
                                // identity once the server agrees.
                                deleteMount(mounts, mounts.getMount_id(), mounts.getMount_type());
                            }

                            @Override
                            public void onCancel()
                            {

                            }
                        });

                        break;

                }
            }
        });
    }

    public void loadMounts()
    {
        // The progress view stays up until a reply arrives. Success and failure both switch back
        // to the recycler view.
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getMineMounts(new ResponseCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleResult((MineMountsEntity) object);
            }

            public void handleResult(MineMountsEntity entity)
            {
                recycler_view.showRecycler();
                if (entity != null && mountAdapter != null)
                {
                    // Cleared before rebuilding so a refresh does not duplicate rows. For example,
                    // 1 guard, 2 level and 0 product beans give positions 0, 1 and 2, and only
                    // position 0 is marked "guard".
                    mounts.clear();
                    List<MineMountsEntity.GuardMountsBean> guard_mounts = entity.getGuard_mounts();
                    List<MineMountsEntity.LevelMountsBean> level_mounts = entity.getLevel_mounts();
                    List<MineMountsEntity.ProductsBean> products = entity.getProducts();

                    if (guard_mounts != null && guard_mounts.size() != 0)
                    {
                        for (MineMountsEntity.GuardMountsBean bean : guard_mounts)
                        {
                            AllMineMountsEntity mount = new AllMineMountsEntity();
                            mount.setProduct_id(bean.getProduct_id());
                            mount.setMount_id(bean.getId());
                            mount.setMount_type(bean.getType());
                            mount.setMount_img(bean.getLogo_url());
                            mount.setMount_name(bean.getName());
                            mount.setMount_time(bean.getValidity_day());
                            mount.setIs_wear(bean.getStatus());
                            // This marker routes rb_buy to OpenGuardActivity and keeps
                            // setMountWear from resetting another worn row. Only guard rows also
                            // carry user_num and a head image.
                            mount.setAnchor_id("guard");
                            mount.setUser_num(bean.getUser_num());
                            mount.setAnchor_head(bean.getHeadpho());
                            mount.setRenew_button(bean.getRenew_button());
                            mounts.add(mount);
                        }
                    }

                    if (level_mounts != null && level_mounts.size() != 0)
                    {
                        for (MineMountsEntity.LevelMountsBean bean : level_mounts)
                        {
                            // Level rows get no anchor_id, user_num or head image here.
                            AllMineMountsEntity mount = new AllMineMountsEntity();
                            mount.setProduct_id(bean.getProduct_id());
                            mount.setMount_id(bean.getId());
                            mount.setMount_type(bean.getType());
                            mount.setMount_img(bean.getLogo_url());
                            mount.setMount_name(bean.getName());
                            mount.setMount_time(bean.getValidity_day());
                            mount.setIs_wear(bean.getStatus());
                            mount.setRenew_button(bean.getRenew_button());
                            mounts.add(mount);
                        }
                    }

                    if (products != null && products.size() != 0)
                    {
                        for (MineMountsEntity.ProductsBean bean : products)
                        {
                            // Product rows, like level rows, get no anchor_id.
                            AllMineMountsEntity mount = new AllMineMountsEntity();
                            mount.setProduct_id(bean.getProduct_id());
                            mount.setMount_id(bean.getId());
                            mount.setMount_type(bean.getType());
                            mount.setMount_img(bean.getLogo_url());
                            mount.setMount_name(bean.getName());
                            mount.setMount_time(bean.getValidity_day());
                            mount.setIs_wear(bean.getStatus());
                            mount.setRenew_button(bean.getRenew_button());
                            mounts.add(mount);
                        }
                    }
                    // When all three groups are null or empty, the empty view is shown. A null
                    // entity changes nothing beyond leaving the progress view.
                    if (mounts.size() != 0)
                    {
                        mountAdapter.notifyDataSetChanged();
                    } else
                    {
                        recycler_view.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errno, String errmsg)
            {
                // On failure the previous rows stay on screen.
                recycler_view.showRecycler();
            }
        });
    }

    /**
     * Sends the new wear status for one mount. On errno 0 the tapped row is updated and redrawn.
     * An error reply shows the server message, and a failed call shows nothing.
     */
    private void setMountWear(final int position, String mount_id, final String wearStatus, String mount_type)
    {
        LiveRoomApi.getInstance().setMountStatus(mount_id, wearStatus, mount_type, new ResponseCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleResult((ApiResponse) object);
            }

            public void handleResult(ApiResponse response)
            {
                if (response.getErrno() == 0)
                {
                    ToastUtil.showToast("0".equals(wearStatus) ? "取消成功" : "佩戴成功");
                    AllMineMountsEntity wearing = mounts.get(position);
                    wearing.setIs_wear(wearStatus);
                    mountAdapter.notifyItemChanged(position);
                    // position of the mount that was worn before, -1 if none
                    int exitFirst = mountAdapter.getWearingPosition();
                    // Only for a tapped row with an empty anchor_id is another worn row reset to
                    // "0". The -1 check skips the case of no such row, and the != position check
                    // keeps the row just updated from being reset.
                    if (exitFirst != -1 && exitFirst != position && TextUtils.isEmpty(wearing.getAnchor_id()))
                    {
                        AllMineMountsEntity exit = mounts.get(exitFirst);
                        exit.setIs_wear("0");
                        mountAdapter.notifyItemChanged(exitFirst);
                    }
                } else
                {
                    ToastUtil.showToast(response.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg)
            {

            }
        });
    }

    /**
     * Deletes by id and type. On errno 0 the row is removed. An error reply shows the server
     * message, and a failed call changes nothing.
     */
    private void deleteMount(final AllMineMountsEntity mount, String mount_id, String mount_type)
    {
        LiveRoomApi.getInstance().deleteMount(mount_id, mount_type, new ResponseCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleResult((ApiResponse) object);
            }

            public void handleResult(ApiResponse response)
            {
                if (response.getErrno() == 0)
                {
                    ToastUtil.showToast("删除成功");
                    // The row is removed by its object, since an earlier delete may have moved it.
                    mounts.remove(mount);
                    // The whole list is redrawn because every row after the removed one shifts up
                    // one position.
                    mountAdapter.notifyDataSetChanged();
                } else
                {
                    ToastUtil.showToast(response.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg)
            {

            }
        });
    }
}
