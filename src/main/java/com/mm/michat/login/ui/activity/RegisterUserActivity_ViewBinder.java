package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivityBinding;

/**
 * ButterKnife binder for RegisterUserActivity; RegisterUserActivityBinding does the view lookup for the target.
 */
public final class RegisterUserActivity_ViewBinder implements ViewBinder<RegisterUserActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivity target, Object source) {
        return new RegisterUserActivityBinding<>(target, finder, source);
    }
}
