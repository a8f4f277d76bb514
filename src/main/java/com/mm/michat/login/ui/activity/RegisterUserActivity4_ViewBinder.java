package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivity4Binding;

/**
 * ButterKnife binder for RegisterUserActivity4; RegisterUserActivity4Binding does the view lookup for the target.
 */
public final class RegisterUserActivity4_ViewBinder implements ViewBinder<RegisterUserActivity4> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivity4 target, Object source) {
        return new RegisterUserActivity4Binding<>(target, finder, source);
    }
}
