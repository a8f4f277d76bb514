package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveEndActivityBinding;

/**
 * Butter Knife binder of LiveEndActivity: hands the activity to its binding.
 */
public final class LiveEndActivity_ViewBinder implements ViewBinder<LiveEndActivity> {
    @Override
    public Unbinder bind(Finder finder, LiveEndActivity target, Object source) {
        return new LiveEndActivityBinding<>(target, finder, source);
    }
}
