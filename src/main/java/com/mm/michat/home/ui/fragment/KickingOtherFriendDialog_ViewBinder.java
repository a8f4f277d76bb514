/*
 * Supplies ButterKnife's binder for KickingOtherFriendDialog: bind passes straight to
 * createUnbinder, which wraps the dialog, finder and source in a DialogUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

/**
 * 绑定
 */

public final class KickingOtherFriendDialog_ViewBinder implements ViewBinder<KickingOtherFriendDialog> {
  @Override
  public Unbinder bind(Finder finder, KickingOtherFriendDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final KickingOtherFriendDialog target,
      Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
