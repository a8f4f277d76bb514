package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendSecondFragmentBinding;

/**
 * ButterKnife binder for FriendSecondFragment; FriendSecondFragmentBinding does the view lookup for the target.
 */
public final class FriendSecondFragment_ViewBinder implements ViewBinder<FriendSecondFragment> {
    @Override
    public Unbinder bind(Finder finder, FriendSecondFragment target, Object source) {
        return new FriendSecondFragmentBinding<>(target, finder, source);
    }
}
