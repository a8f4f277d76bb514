package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NoLiveAnchorActivityBinding;

/**
 * Butter Knife binder of NoLiveAnchorActivity: hands the activity to its binding.
 */
public final class NoLiveAnchorActivity_ViewBinder implements ViewBinder<NoLiveAnchorActivity> {
    @Override
    public Unbinder bind(Finder finder, NoLiveAnchorActivity target, Object source) {
        return new NoLiveAnchorActivityBinding<>(target, finder, source);
    }
}
