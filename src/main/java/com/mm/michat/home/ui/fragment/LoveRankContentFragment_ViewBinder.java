package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankContentFragmentBinding;

/**
 * ButterKnife binder for LoveRankContentFragment; LoveRankContentFragmentBinding does the view lookup for the target.
 */
public final class LoveRankContentFragment_ViewBinder implements ViewBinder<LoveRankContentFragment> {
    @Override
    public Unbinder bind(Finder finder, LoveRankContentFragment target, Object source) {
        return new LoveRankContentFragmentBinding<>(target, finder, source);
    }
}
