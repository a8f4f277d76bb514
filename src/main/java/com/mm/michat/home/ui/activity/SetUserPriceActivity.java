/*
 * Shows a two-tab price-setting screen, with a voice tab and a video tab, each page being a
 * SetUserPriceFragment for "sound" or "video". The tab strip and the ViewPager each move the
 * other, and the "type" intent extra picks the page that opens first.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomTabEntity;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;
import unnamed.FragmentAdapter;

public class SetUserPriceActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback) public ImageView ivTopback;
    @BindView(R.id.tv_centertitle) public TextView tvCentertitle;
    @BindView(R.id.tv_right) public TextView tvRight;
    @BindView(R.id.rl_titlebar) public RelativeLayout rlTitlebar;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.vp_pricecontent) public ViewPager vpPricecontent;

    /**
     * tabEntities and fragments are added in the same order, so tab index i and page index i refer
     * to the same price type.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter pagerAdapter;
    /**
     * Overwritten in getIntentData with the "type" extra; "sound" opens the voice tab.
     */
    String type ="sound";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserpriceactivity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        tabEntities.add(new TabEntity("语音", 0, 0));
        tabEntities.add(new TabEntity("视频", 0, 0));

        fragments.add(SetUserPriceFragment.newInstance("sound"));
        fragments.add(SetUserPriceFragment.newInstance("video"));

        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position="+position);
                // Tapping a tab scrolls the pager with animation, and onPageSelected then sets the
                // same tab again.
                vpPricecontent.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position="+position);
            }
        });

        pagerAdapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        vpPricecontent.setAdapter(pagerAdapter);
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes between pages.
                commonTabLayout.setCurrentTab(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Only "sound" selects tab 0; any other type opens the video tab.
        if (type.equals("sound")){
            commonTabLayout.setCurrentTab(0);
            vpPricecontent.setCurrentItem(0);
        }else {
            commonTabLayout.setCurrentTab(1);
            vpPricecontent.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick back handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }
}
