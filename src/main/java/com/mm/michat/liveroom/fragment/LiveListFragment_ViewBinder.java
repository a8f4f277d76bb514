package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListFragmentBinding;

/**
 * ButterKnife binder for LiveListFragment. It hands binding to LiveListFragmentBinding.
 */
public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
    return new LiveListFragmentBinding<>(target, finder, source);
  }
}
