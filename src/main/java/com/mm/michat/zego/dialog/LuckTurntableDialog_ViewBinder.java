/*
 * ButterKnife binder for LuckTurntableDialog: bind hands the target, finder and source to
 * LuckTurntableDialogUnbinder and returns it.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LuckTurntableDialogUnbinder;

public final class LuckTurntableDialog_ViewBinder implements ViewBinder<LuckTurntableDialog> {
  @Override
  public Unbinder bind(Finder finder, LuckTurntableDialog target, Object source) {
    return new LuckTurntableDialogUnbinder<>(target, finder, source);
  }
}
