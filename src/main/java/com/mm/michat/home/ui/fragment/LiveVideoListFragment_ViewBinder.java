package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveVideoListFragmentBinding;

/**
 * 绑定
 */

public final class LiveVideoListFragment_ViewBinder implements ViewBinder<LiveVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoListFragment target, Object source) {
    // Binding always goes through createUnbinder, so the returned Unbinder is a LiveVideoListFragmentBinding
    // for this target.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final LiveVideoListFragment target,
      Object source) {
    return new LiveVideoListFragmentBinding<>(target, finder, source);
  }
}
