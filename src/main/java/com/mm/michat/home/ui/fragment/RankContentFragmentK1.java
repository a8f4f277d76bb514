package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mm.michat.personal.model.SysParamBean.MenuBean;

/**
 * A rank menu page of the ranking screen (RankActivityK1): the menu's sub rankings as tabs, as
 * LoveRankContentFragment shows them; the sub tab named subTabName is picked first.
 */
public class RankContentFragmentK1 extends LoveRankContentFragment {

    public static RankContentFragmentK1 newInstance(MenuBean menu, String subTabName) {
        // Sets the sub tab picked first (a value shared by all rank content pages).
        LoveRankContentFragment.newInstance(menu, subTabName);
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, menu);
        RankContentFragmentK1 fragment = new RankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The page became the current one: its visible list loads again. */
    public void onSelected() {
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof LoveRankListFragment && child.getUserVisibleHint()) {
                ((LoveRankListFragment) child).refresh();
            }
        }
    }

    /** Name of the sub ranking now shown ("" before the pages exist). */
    public String getSubTab() {
        MenuBean menu = getArguments() == null ? null : (MenuBean) getArguments().getParcelable(TITLE_KEY);
        if (menu == null || menu.summenu == null || viewPager == null) {
            return "";
        }
        int index = viewPager.getCurrentItem();
        return index >= 0 && index < menu.summenu.size() ? menu.summenu.get(index).name : "";
    }
}
