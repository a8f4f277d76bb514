/*
 * Shows the user's level, experience progress and next-level hint above a pager of grade
 * privileges with a tab indicator. initView sets up the title bar, builds the pager and its
 * indicator, and hooks the progress bar's animation to the percentage label. bindGradeInfo fills
 * the header from a grade entity and writes the level and experience ratio to the user session
 * store; initData loads nothing, and bindGradeInfo is public but not called inside this class.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.zego.fragment.MyGradeFragment;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import unnamed.DensityUtil;
import unnamed.FragmentAdapter;
import unnamed.LiveUiUtils;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PrefStore;
import unnamed.UserSession;

/**
 * 我的等级经验
 *
 */
public class MyGradeActivity extends MichatBaseActivity {
    private Unbinder unbinder;
    /**
     * Maximum of the progress bar; bindGradeInfo scales exp_per by 100 against it.
     */
    private final int maxProgress = 100;
    /**
     * Length passed to the bar's animated setProgressNum call.
     */
    private final int animationDuration = 1000;
    @BindView(R.id.progressNumber)
    public HorizontalProgressBarWithNumber progressNumber;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_mine_level)
    public TextView tv_mine_level;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.tv_level_progress)
    public TextView tv_level_progress;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    /**
     * Pages and their tab labels must stay index-aligned; initViewPager adds one of each.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_garde;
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
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("我的等级", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        initViewPager();
        initProgressListener();
    }

    private void initProgressListener() {
        // Each animation step writes the truncated value as a percentage, e.g. 42.7 shows "42%",
        // so the label follows the bar while it animates.
        progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {
            @Override
            public void onProgressChanged(float progress) {
                tv_level_progress.setText((int) progress + "%");
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {

        }
    }

    public void bindGradeInfo(MineGradeEntity.DataBeanX data) {
        progressNumber.setMax(maxProgress);
        // exp_per is parsed and scaled, e.g. "0.35" becomes 35 on the 100-point bar; an empty
        // value leaves the bar untouched, and a non-numeric one throws NumberFormatException.
        if (!TextUtils.isEmpty(data.getExp_per())) {
            progressNumber.setProgressNum(Float.parseFloat(data.getExp_per()) * 100,animationDuration);
        }
        tv_name.setText(data.getNickname());
        LiveUiUtils.loadImage(data.getSmallheadpho(), cir_head);
        tv_mine_level.setText("LV" + data.getLevel());
        String priv = "";
        if (!TextUtils.isEmpty(data.getNext_level_privilege())) {
            priv = "，下一级开启" + data.getNext_level_privilege();
        }
        // Appending "" turns the upgrade amount into text whose length sets where the highlight
        // ends.
        String time = data.getUpgrade_exp() + "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("还需" + time + "点经验值升级" + priv);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FC788C"));
        // The highlight starts at index 2, just after the two-character prefix "还需", and covers
        // exactly the number; for an amount of 150 the span runs from 2 to 5.
        spannableStringBuilder.setSpan(foregroundColorSpan, 2, time.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_remark.setText(spannableStringBuilder);

        // The level and the raw exp_per string are also written into the user session store.
        UserSession.setLevel(data.getLevel());
        new PrefStore(UserSession.SESSION_NAME).putString("exp_per", data.getExp_per());
    }


    @OnClick(R.id.rb_check)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_check:
                // Debounced so that repeated taps do not open the explanation screen more than
                // once.
                if (LiveUiUtils.isClickIntervalPassed()) {
                    startActivity(new Intent(this, GradeExplainActivity.class));
                }
                break;

        }
    }

    private void initViewPager() {
        // Only one page and one title are added, so the indicator shows a single tab.
        fragments.add(MyGradeFragment.newInstance(0));
        tabTitles.add("直播特权");
        final FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager is told which page to refresh on each selection, and once for page 0
                // below, because ViewPager fires no selection event for the initial page.
                viewPager.refreshPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.refreshPage(0);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from tabTitles, so the titles and the fragments must stay the
                // same length.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF48B2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and ViewPagerHelper.bind below
                        // carries pager scrolls back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtil.dp2px(context, 30));
                linePagerIndicator.setColors(Color.parseColor("#FF48B2"));
                // MODE_EXACTLY draws the line at the fixed 30dp width set above rather than at
                // each title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }
}
