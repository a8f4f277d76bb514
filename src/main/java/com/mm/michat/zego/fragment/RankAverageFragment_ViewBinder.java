/*
 * Lets ButterKnife bind the fragment by returning a RankAverageFragmentUnbinder built from the
 * target, finder and source.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankAverageFragmentUnbinder;

public final class RankAverageFragment_ViewBinder implements ViewBinder<RankAverageFragment> {
    @Override
    public Unbinder bind(Finder finder, RankAverageFragment target, Object source) {
        return new RankAverageFragmentUnbinder<>(target, finder, source);
    }
}
