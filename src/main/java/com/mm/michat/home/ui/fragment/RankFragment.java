package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomTabEntity;
import unnamed.FragmentAdapter;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;

/**
 * The "rank" tab of the main page: one page per server rank menu (sysParam.rankmenu), each with
 * its sub rankings (LoveRankContentFragment).
 */
public class RankFragment extends MichatBaseFragment {

    private static final String KEY_SYS_PARAM = "sys_param";
    private static final String KEY_STATUS_HEIGHT = "STATUS_HIGH";

    private SysParamBean sysParam;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public static RankFragment newInstance(SysParamBean sysParam, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SYS_PARAM, sysParam);
        args.putInt(KEY_STATUS_HEIGHT, statusBarHeight);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParam = getArguments().getParcelable(KEY_SYS_PARAM);
            int statusBarHeight = getArguments().getInt(KEY_STATUS_HEIGHT);
            if (rootLayout != null) {
                rootLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        if (sysParam != null && sysParam.rankmenu != null) {
            for (SysParamBean.MenuBean menu : sysParam.rankmenu) {
                tabEntities.add(new TabEntity(menu.titlename, 0, 0));
                fragments.add(LoveRankContentFragment.newInstance(menu));
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        final CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        if (tabLayout == null || viewPager == null || fragments.isEmpty()) {
            return;
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentAdapter<Fragment>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
