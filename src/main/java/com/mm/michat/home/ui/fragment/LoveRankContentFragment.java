/*
 * Shows one ranking category as tabs over a pager, with one LoveRankListFragment per sub-menu item
 * of the MenuBean passed in the arguments. initView builds the tab entries and child fragments and
 * works out which tab to open first from the static selectedType; lazyLoad then attaches the tabs
 * and the adapter and selects that tab. Tab taps and page swipes update each other, so the two
 * stay in sync.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomTabEntity;
import unnamed.FragmentAdapter;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;

public class LoveRankContentFragment extends MichatBaseFragment {

    Unbinder unbinder;
    public static final String TITLE_KEY = "title";

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;


    private MenuBean menuBean = new MenuBean();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private FragmentAdapter pagerAdapter;

    /**
     * Static, so it is shared by all instances; the one-argument newInstance leaves it at whatever
     * an earlier two-argument call set.
     */
    private static String selectedType = "";
    private List<Fragment> fragments = new ArrayList<>();

    private int selectedIndex = 0;

    public static LoveRankContentFragment newInstance(MenuBean sysParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, sysParam);
        LoveRankContentFragment fragmentPage = new LoveRankContentFragment();
        fragmentPage.setArguments(bundle);
        return fragmentPage;
    }

    public static LoveRankContentFragment newInstance(MenuBean sysParam,String selectTag) {
        // The selected type is stored in the static field rather than in the Bundle.
        selectedType = selectTag;
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, sysParam);
        LoveRankContentFragment fragmentPage = new LoveRankContentFragment();
        fragmentPage.setArguments(bundle);
        return fragmentPage;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    protected void initView() {
       menuBean = getArguments().getParcelable(TITLE_KEY);
        // Worked out before the null check, so a missing menu yields index 0 through indexOfType's
        // catch.
        selectedIndex = indexOfType(menuBean,selectedType);
        if (null != menuBean && null != menuBean.summenu && menuBean.summenu.size() != 0) {
            for (MenuBean.SumMenu subItem : menuBean.summenu) {
                tabEntities.add(new TabEntity(subItem.name,0,0));
                // Each child gets the category type and its own sub-type, one per sub-menu entry
                // and in the same order as the tabs.
                fragments.add(LoveRankListFragment.newInstance(menuBean.type,subItem.type));
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        // The tabs and adapter are attached here rather than in initView, so lazyLoad must run
        // after initView has filled both lists.
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab scrolls the pager smoothly to the same position.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pagerAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step when the user swipes between pages.
                commonTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Must follow setAdapter, since selecting an item without an adapter has no effect.
        viewPager.setCurrentItem(selectedIndex);
    }


        /**
         * Returns the position of the first sub-menu item whose type equals selectedType, or 0
         * when there is no match or the lookup throws. For example, types [day, week, month] with
         * "week" give 1, and "year" gives 0.
         */
        int indexOfType(MenuBean menuBean,String selectedType){
        int selectedIndex = 0;
        try {
            for (int i = 0; i < menuBean.summenu.size(); i++) {
                if (menuBean.summenu.get(i).type.equals(selectedType)) {
                    selectedIndex = i;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
