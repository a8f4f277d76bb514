/*
 * Butter Knife binder for PayMountsDialog: bind returns a PayMountsDialogUnbinder built from the
 * dialog, the finder and the source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMountsDialogUnbinder;

public final class PayMountsDialog_ViewBinder implements ViewBinder<PayMountsDialog> {
  @Override
  public Unbinder bind(Finder finder, PayMountsDialog target, Object source) {
    return new PayMountsDialogUnbinder<>(target, finder, source);
  }
}
