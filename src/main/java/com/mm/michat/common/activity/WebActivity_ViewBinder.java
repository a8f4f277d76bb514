package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WebActivityBinding;

/**
 * ButterKnife binder for WebActivity; WebActivityBinding does the view lookup for the target.
 */
public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
    @Override
    public Unbinder bind(Finder finder, WebActivity target, Object source) {
        return new WebActivityBinding<>(target, finder, source);
    }
}
