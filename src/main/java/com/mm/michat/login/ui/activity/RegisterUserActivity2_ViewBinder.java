package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivity2Binding;

/**
 * ButterKnife binder for RegisterUserActivity2; RegisterUserActivity2Binding does the view lookup for the target.
 */
public final class RegisterUserActivity2_ViewBinder implements ViewBinder<RegisterUserActivity2> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivity2 target, Object source) {
        return new RegisterUserActivity2Binding<>(target, finder, source);
    }
}
