package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LivePlaybackActivityBinding;

/**
 * Butter Knife binder of LivePlaybackActivity: hands the activity to its binding.
 */
public final class LivePlaybackActivity_ViewBinder implements ViewBinder<LivePlaybackActivity> {
    @Override
    public Unbinder bind(Finder finder, LivePlaybackActivity target, Object source) {
        return new LivePlaybackActivityBinding<>(target, finder, source);
    }
}
