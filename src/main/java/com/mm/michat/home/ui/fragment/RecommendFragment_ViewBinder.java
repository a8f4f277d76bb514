package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendFragmentBinding;

/**
 * ButterKnife binder for RecommendFragment; RecommendFragmentBinding does the view lookup for the target.
 */
public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
    @Override
    public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
        return new RecommendFragmentBinding<>(target, finder, source);
    }
}
