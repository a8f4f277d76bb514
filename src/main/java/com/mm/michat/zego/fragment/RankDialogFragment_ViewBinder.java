/*
 * ButterKnife view binding for RankDialogFragment: bind builds a RankDialogFragmentUnbinder from
 * the target, finder and source and returns it.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankDialogFragmentUnbinder;

public final class RankDialogFragment_ViewBinder implements ViewBinder<RankDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, RankDialogFragment target, Object source) {
    return new RankDialogFragmentUnbinder<>(target, finder, source);
  }
}
