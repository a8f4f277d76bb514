package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragmentBinding;

/**
 * ButterKnife binder for MainFragment; MainFragmentBinding does the view lookup for the target.
 */
public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
    @Override
    public Unbinder bind(Finder finder, MainFragment target, Object source) {
        return new MainFragmentBinding<>(target, finder, source);
    }
}
