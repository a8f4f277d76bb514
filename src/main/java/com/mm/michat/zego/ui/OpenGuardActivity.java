/*
 * Shows the screen for buying a guard on an anchor: it fetches the user's current guard and the
 * guard products on sale, fills the gold and silver status texts, and builds one tab and one
 * OpenGuardFragment per product. initData reads the room, anchor and head image from the intent
 * and calls loadGuardInfo, and each successful response clears and rebuilds the titles and
 * fragments lists and the pager. A PayGuardSuccessEvent from the event bus sets pendingSuccess and
 * reloads. The next status refresh with a non-zero validity then shows a success dialog, which
 * GuardHandler dismisses after delayMillis while holding the activity only through a weak
 * reference.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FragmentAdapter;
import unnamed.LiveRoomApi;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PayGuardSuccessEvent;
import unnamed.ResponseCallback;
import unnamed.DensityUtil;
import unnamed.StatusBarUtil;
import unnamed.DateUtils;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenGuardActivity extends MichatBaseActivity {

    @BindView(R.id.iv_gold_guard)
    public ImageView iv_gold_guard;  //黄金守护图标
    @BindView(R.id.iv_silver_guard)
    public ImageView iv_silver_guard; //白银守护图标
    @BindView(R.id.tv_gold_status)
    public TextView tv_gold_status;  //黄金守护状态
    @BindView(R.id.tv_silver_status)
    public TextView tv_silver_status; //白银守护状态
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator; //指示器
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    private Unbinder unbinder;
    private GuardHandler guardHandler; //延迟关闭对话框的Handler
    /**
     * Milliseconds that scheduleTipsDismiss passes to sendEmptyMessageDelayed, so the success
     * dialog stays up for 3 seconds.
     */
    private long delayMillis = 3000; //延迟关闭时间
    private int currentPage; //当前Tab
    private List<String> titles = new ArrayList<>(); //标签
    private List<Fragment> fragments = new ArrayList<>(); //Fragment集合
    private String room_id; //房间号
    private String anchor_id; //主播id
    private String anchor_head; //主播照片
    private CenterTipsDialog tipsDialog; //守护成功Dialog
    /**
     * Set by onEventBus and cleared in showGuardStatus right after the dialog is shown, so one
     * payment gives at most one dialog; if the reloaded validity is "0" the flag stays set until a
     * later non-zero refresh.
     */
    private boolean pendingSuccess = false; //是否刚开通成功
    /**
     * Shared formatter for expiry dates; validity arrives in seconds and is multiplied by 1000
     * before being formatted with it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    /**
     * Delivered on the main thread, so it can touch views and start the reload directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PayGuardSuccessEvent payGuardSuccessEven) {
        //Activity已经销毁就不弹出了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17, which is why this check sits inside the version
            // test; below that the event is handled without it.
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (payGuardSuccessEven == null) {
            return;
        }
        // The flag is set before reloading because showGuardStatus reads it when the fresh
        // response arrives.
        pendingSuccess = true;
        loadGuardInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without registration PayGuardSuccessEvent would
        // never reach onEventBus.
        EventBus.getDefault().register(this);
        // The handler gets only a weak reference, so a pending dismiss message does not keep a
        // finished activity reachable.
        guardHandler = new GuardHandler(new WeakReference<>(this));
        StatusBarUtil.setLightMode(this, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are reported under the class's simple name, paired across
        // onResume and onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops payment events from reaching an activity that has been torn
        // down.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_guard;
    }

    @Override
    protected void initTopTitleBar() {
        //重写不加载系统的头部
    }

    @Override
    protected void initView() {
        // titleBar comes from the base class; it is styled white with a centered title and back
        // icon, and this activity receives its callbacks.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("购买守护", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            room_id = intent.getStringExtra("room_id");
            anchor_id = intent.getStringExtra("anchor_id");
            anchor_head = intent.getStringExtra("anchor_head");
        }
        // Runs even without an intent, in which case anchor_id stays null and is passed to the
        // request as is.
        loadGuardInfo();
    }

    /**
     * 配置ViewPager和指示器
     */
    private void setupViewPager() {
        // Called after every successful load, so a new adapter is set each time over the freshly
        // refilled fragments list.
        FragmentAdapter fragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                // On page 0 the gold views fade in as the offset grows: offset 0 gives gold alpha
                // 0 and silver alpha 1, offset 0.5 gives both 0.5. Any other position uses
                // mirrored values, so when settled on page 1 (offset 0) gold is fully shown and
                // silver hidden.
                if (position == 0) {
                    iv_gold_guard.setAlpha(positionOffset);
                    tv_gold_status.setAlpha(positionOffset);
                    iv_silver_guard.setAlpha(1 - positionOffset);
                    tv_silver_status.setAlpha(1 - positionOffset);

                } else {
                    iv_gold_guard.setAlpha(1 - positionOffset);
                    tv_gold_status.setAlpha(1 - positionOffset);
                    iv_silver_guard.setAlpha(positionOffset);
                    tv_silver_status.setAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //创建标签
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is filled alongside fragments, so the tab count matches the page count.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置为粗体
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FF7A21"));
                // index is final and captured per title, so each tab jumps the pager to its own
                // page.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed 48dp line in the same accent color as the selected title; MODE_EXACTLY
                // makes the line use that set width.
                indicator.setLineWidth(DensityUtil.dipToPx(context, 48));
                indicator.setColors(Color.parseColor("#FF7A21"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager so swipes move the tabs and tab clicks move the pages.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * 展开守护成功对话框
     *
     * @param endTime
     */
    private void showGuardSuccessDialog(String endTime) {
        // Committing while allowing state loss lets a response that arrives after the state is
        // saved still add the dialog; any other exception is printed and no dialog appears.
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(CenterTipsDialog.KEY_TOAST_STYLE, true);
            bundle.putString(CenterTipsDialog.KEY_DESCRIBE, "到期时间" + endTime);
            // The new dialog replaces the previous reference, and dismissTips closes whichever one
            // is stored here.
            tipsDialog = new CenterTipsDialog();
            tipsDialog.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(tipsDialog, "guard_success").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GuardHandler treats every message the same way, so the message code 0 only serves to
     * schedule dismissTips after delayMillis.
     */
    public void scheduleTipsDismiss() {
        guardHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    private void dismissTips() {
        // Null until a success dialog has been created.
        if (tipsDialog != null) {
            tipsDialog.dismissAllowingStateLoss();
        }
    }

    //加载守护信息
    public void loadGuardInfo() {
        // Requests guard info for the anchor and the current user; on failure nothing on screen
        // changes.
        LiveRoomApi.getInstance().openGuard(anchor_id, UserSession.getUserid(), new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null viewPager means the views are not bound, so the response is dropped
                // instead of touching them.
                if (viewPager == null) {
                    return;
                }
                // The callback's object is cast directly; a response of another type would throw
                // here.
                OpenGuardEntity openGuardEntity = (OpenGuardEntity) object;
                handleGuardEntity(openGuardEntity);
            }

            @Override
            public void onFail(int statusCode, String errorMsg) {

            }

            public void handleGuardEntity(OpenGuardEntity openGuardEntity) {
                if (openGuardEntity != null) {
                    OpenGuardEntity.DataBean dataBean = openGuardEntity.getData();
                    if (dataBean != null) {
                        // Both lists are cleared before refilling, so a reload after payment
                        // replaces the tabs instead of appending a second set.
                        fragments.clear();
                        titles.clear();
                        // Status texts are set before the pages are built, and this step may also
                        // show the success dialog.
                        showUserGuard(dataBean.getUser_guard_product());
                        addGuardPages(dataBean.getProduct_guard_info());
                        setupViewPager();
                    }
                }
            }
        });
    }

    //加载守护售价页面
    private void addGuardPages(List<OpenGuardEntity.DataBean.ProductGuardInfoBean> productGuardInfoBeans) {
        // With no products both lists stay empty, and setupViewPager still runs with zero tabs.
        if (productGuardInfoBeans == null || productGuardInfoBeans.size() == 0) {
            return;
        }
        for (OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfoBean : productGuardInfoBeans) {
            // Titles and fragments are appended in the same order, keeping tab i aligned with page
            // i.
            titles.add(productGuardInfoBean.getName());
            fragments.add(OpenGuardFragment.newInstance(anchor_id, anchor_head, productGuardInfoBean));
        }
    }

    //点亮显示守护
    private void showUserGuard(OpenGuardEntity.DataBean.UserGuardProductBean userGuardProductBean) {
        // A missing user guard is treated as validity "0", which shows both "not a guard"
        // messages.
        if (userGuardProductBean != null) {
            showGuardStatus(userGuardProductBean.getProduct_id(), userGuardProductBean.getValidity());
        } else {
            showGuardStatus("", "0");
        }
    }

    private void showGuardStatus(String productId, String validity) {
        // validity is either "0" or a time in seconds; any other non-numeric value would make
        // parseLong below throw.
        if ("0".equals(validity)) {
            tv_gold_status.setText("您还不是黄金守护");
            tv_silver_status.setText("您还不是白银守护");
        } else {
            String endTime = DateUtils.formatDate(Long.parseLong(validity) * 1000L, dateFormat);
            // Product id "16" takes the silver branch, where only the silver text gets the expiry;
            // every other id is handled as gold and writes the expiry into both texts.
            if ("16".equals(productId)) {
                //白银守护
                tv_gold_status.setText("您还不是黄金守护");
                tv_silver_status.setText("到期时间" + endTime);
            } else {
                //黄金守护
                tv_gold_status.setText("到期时间" + endTime);
                tv_silver_status.setText("到期时间" + endTime);
            }
            // Reached only with a real expiry, so the dialog always has a date to show.
            if (pendingSuccess) {
                showGuardSuccessDialog(endTime);
                scheduleTipsDismiss();
                pendingSuccess = false;
            }
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; the weak reference may already be
     * cleared when a message arrives.
     */
    static class GuardHandler extends Handler {

        private WeakReference<OpenGuardActivity> activityRef;

        private GuardHandler(WeakReference<OpenGuardActivity> weakReference) {
            activityRef = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its what value, dismisses the tips dialog if the activity is
            // still reachable.
            switch (msg.what) {
                default:
                    OpenGuardActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.dismissTips();
                    }
                    break;
            }
        }
    }

}
