/*
 * Binds StarRankDialogFragment's annotated views: bind casts the target to the fragment and
 * bindFragment builds a StarRankDialogFragmentBinding from target, finder and source.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StarRankDialogFragmentBinding;

public final class StarRankDialogFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (StarRankDialogFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, StarRankDialogFragment target, Object source) {
    return new StarRankDialogFragmentBinding<>(target, finder, source);
  }
}
