/*
 * Shows a row of tabs over a swipeable pager of child pages, one page per entry in the nearlist of
 * the SysParamBean passed through newInstance. initView reads the arguments and sizes the
 * status-bar strip, then lazyLoad builds the page fragments and tab entries, attaches the adapter
 * and keeps tab and pager selection in step. The user's head photo is loaded from UserSession and
 * tapping it opens the host activity's drawer. getCurrentKey reports the key of the selected page,
 * falling back to a default.
 */
package com.mitera.lvzhou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.fragment.PartyFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentAdapter;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.CustomTabEntity;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class FriendFragment extends MichatBaseFragment implements View.OnClickListener {


    /**
     * Argument key under which newInstance stores the SysParamBean and initView reads it back.
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    Unbinder unbinder;
    FragmentAdapter pagerAdapter;
    boolean viewCreated2 = false;
    private int statusHeight = 0;
    /**
     * Updated by the page-change listener and used by getCurrentKey to index nearlist.
     */
    private int currentPosition = 0;

    /**
     * initView reads both arguments, so the fragment should be created here; with no arguments,
     * getArguments() returns null and initView fails.
     */
    public static FriendFragment newInstance(SysParamBean sysParam, int statusHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParam);
        args.putInt("STATUS_HIGH", statusHeight);
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These lists are filled together in lazyLoad, so with more than one entry, index i in each
     * matches nearlist entry i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabKeys = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    List<SysParamBean.NearlistBean> nearlist = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    public FriendFragment() {
    }


    @Override
    protected int getContentView() {
        return R.layout.lvzhou_fragment_friend;
    }

    @Override
    protected void initView() {
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusHeight = getArguments().getInt("STATUS_HIGH");
        // With no bean, nearlist keeps its empty list; a bean whose nearlist is null makes
        // nearlist null, hence the null check in lazyLoad.
        if (null != sysParam) {
            nearlist = sysParam.nearlist;
        }


        // The strip is full width and statusHeight pixels tall; LinearLayout params assume its
        // parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        if (null != nearlist) {
            //1 初始化标题list  fragmentlist
            if (nearlist.size() > 1) {
                for (SysParamBean.NearlistBean bean : nearlist) {
                    //1 list
                    tabEntities.add(new TabEntity(bean.title + "", 0, 0));
                    tabTitles.add(bean.title);
                    //2 key
                    tabKeys.add(bean.key);
                    //3 fragments
                    if (bean.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(bean));
                    } else {
                        fragments.add(FriendSecondFragment.newInstance(bean));
                    }
                }
            } else if (nearlist.size() == 1) {
                if (nearlist.get(0).key.equals("web")) {
                    fragments.add(PartyFragment.newInstance(nearlist.get(0)));
                } else {
                    fragments.add(FriendSecondFragment.newInstance(nearlist.get(0)));
                }
            }
        }


        iv_head.setOnClickListener(this);
        commonTabLayout.setTabData(tabEntities);
        // The child fragment manager nests the pages inside this fragment's lifecycle.
        pagerAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Tapping a tab moves the pager with smooth scrolling, and the page listener below moves
        // the tab back, so either control keeps the other in step.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //4 viewpager监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        loadHeadImage();
    }

    /**
     * When the session photo is empty, nothing is loaded and the current image stays.
     */
    private void loadHeadImage() {
        if (!StringUtils4.isEmpty(UserSession.getHeadpho())) {
            ImageLoader.load(getContext(), UserSession.getHeadpho(), iv_head);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the photo each time this fragment becomes visible, so a changed head photo shows
        // up.
        if (isVisibleToUser) {
            loadHeadImage();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated2 = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus for the @Subscribe-annotated handlers. The registration is released in
        // onDestroy, so it lasts the whole fragment lifetime, not just the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause, both keyed by the
        // simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to views inside v; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewCreated2 = false;
        Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                ((HomePageActivity) getActivity()).openDrawer();
                break;
        }
    }

    /**
     * For example, with three entries and currentPosition 2 this returns nearlist.get(2).key; a
     * null or empty list throws inside the try, so "recomm" is returned.
     */
    public String getCurrentKey() {
        String curr="recomm";
        try {
            curr= nearlist.get(currentPosition).key;
        } catch (Exception e) {
        }
        return curr;
    }
}
