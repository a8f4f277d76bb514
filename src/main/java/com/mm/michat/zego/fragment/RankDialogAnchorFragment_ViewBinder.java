/*
 * Binds views for the anchor rank fragment: bind casts the target to RankDialogAnchorFragment and
 * returns a RankDialogAnchorFragmentUnbinder built from the finder, target and source.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankDialogAnchorFragmentUnbinder;

public final class RankDialogAnchorFragment_ViewBinder implements ViewBinder {
    public RankDialogAnchorFragment_ViewBinder() {
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        return this.createUnbinder(finder, (RankDialogAnchorFragment) target, source);
    }

    public Unbinder createUnbinder(Finder finder, RankDialogAnchorFragment target, Object source) {
        return new RankDialogAnchorFragmentUnbinder<>(target, finder, source);
    }
}
