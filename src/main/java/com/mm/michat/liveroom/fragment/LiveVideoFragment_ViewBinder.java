package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveVideoFragmentBinding;

/**
 * ButterKnife binder for LiveVideoFragment. It hands binding to LiveVideoFragmentBinding.
 */
public final class LiveVideoFragment_ViewBinder implements ViewBinder<LiveVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoFragment target, Object source) {
    return new LiveVideoFragmentBinding<>(target, finder, source);
  }
}
