package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HomeActivityBinding;

/**
 * ButterKnife binder for HomeActivity; HomeActivityBinding does the view lookup for the target.
 */
public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
    @Override
    public Unbinder bind(Finder finder, HomeActivity target, Object source) {
        return new HomeActivityBinding<>(target, finder, source);
    }
}
