/*
 * Butter Knife binder for ShortVideoFragment: bind creates the ShortVideoFragmentBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShortVideoFragmentBinding;

public final class ShortVideoFragment_ViewBinder implements ViewBinder<ShortVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoFragment target, Object source) {
    return new ShortVideoFragmentBinding<>(target, finder, source);
  }
}
