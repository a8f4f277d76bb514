package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.RankAverageFragment;
import com.mm.michat.zego.fragment.RankDialogAnchorFragment;
import com.mm.michat.zego.fragment.RankDialogFragment;
import com.mm.michat.zego.fragment.StarRankDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's rank lists in one bottom dialog, a page for each tab of the system parameters' live rank
 * menu (livingmenu): the contribution ranks of the room (user_ranklist), or with "show_anchor" the anchor
 * ranks (anchor_ranklist). A tab's key is its time type; its type picks the page: "live" this live's
 * contributions (RankAverageFragment), "star" the star ranking (StarRankDialogFragment), else the list's
 * own ranking. Reads sysParamBean, anchor_id, room_id and show_anchor from its arguments.
 */
public class RankDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rank;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String anchorId = args.getString("anchor_id");
        String roomId = args.getString("room_id");
        boolean showAnchor = args.getBoolean("show_anchor", false);

        SysParamBean sysParam = args.getParcelable("sysParamBean");
        SysParamBean.LiveRankListBean menu = sysParam == null ? null : sysParam.livingmenu;
        List<String[]> tabs = new ArrayList<>();   // title, key, type
        if (menu != null && showAnchor && menu.anchor_ranklist != null) {
            for (SysParamBean.LiveRankListBean.AuchorListBean tab : menu.anchor_ranklist) {
                tabs.add(new String[]{tab.title, tab.key, tab.type});
            }
        } else if (menu != null && !showAnchor && menu.user_ranklist != null) {
            for (SysParamBean.LiveRankListBean.UserRankListBean tab : menu.user_ranklist) {
                tabs.add(new String[]{tab.title, tab.key, tab.type});
            }
        }
        final List<Fragment> pages = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (String[] tab : tabs) {
            titles.add(tab[0]);
            if ("live".equals(tab[2])) {
                pages.add(RankAverageFragment.newInstance(tab[1], anchorId, roomId));
            } else if ("star".equals(tab[2])) {
                pages.add(StarRankDialogFragment.newInstance(tab[1], anchorId, roomId));
            } else if (showAnchor) {
                pages.add(RankDialogAnchorFragment.newInstance(tab[1], anchorId, roomId));
            } else {
                pages.add(RankDialogFragment.newInstance(tab[1], anchorId, roomId));
            }
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
