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
import com.mm.michat.zego.fragment.RankDialogAnchorFragment;
import com.mm.michat.zego.fragment.RankDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's rank lists in one bottom dialog: day, week and total pages. A viewer sees the
 * contribution ranks of the room; with "show_anchor" the anchor ranks (charm) are shown instead.
 * Reads anchor_id, room_id and show_anchor from its arguments.
 */
public class RankDialog extends BaseDialogFragment {

    private static final String[] TIME_TYPES = {"day", "week", "total"};
    private static final String[] TITLES = {"日榜", "周榜", "总榜"};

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

        final List<Fragment> pages = new ArrayList<>();
        for (String timeType : TIME_TYPES) {
            if (showAnchor) {
                pages.add(RankDialogAnchorFragment.newInstance(timeType, anchorId, roomId));
            } else {
                pages.add(RankDialogFragment.newInstance(timeType, anchorId, roomId));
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
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
