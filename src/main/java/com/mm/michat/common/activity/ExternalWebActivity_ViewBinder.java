package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ExternalWebActivityBinding;

/**
 * ButterKnife binder for ExternalWebActivity; ExternalWebActivityBinding does the view lookup for the target.
 */
public final class ExternalWebActivity_ViewBinder implements ViewBinder<ExternalWebActivity> {
    @Override
    public Unbinder bind(Finder finder, ExternalWebActivity target, Object source) {
        return new ExternalWebActivityBinding<>(target, finder, source);
    }
}
