/*
 * Binder for FirstPunchDialog: bind casts the target and returns a FirstPunchDialogViewBinding
 * built from target, finder and source as its Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FirstPunchDialogViewBinding;

public final class FirstPunchDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Throws ClassCastException if target is not a FirstPunchDialog.
    return createUnbinder(finder, (FirstPunchDialog) target, source);
  }
  public Unbinder createUnbinder(Finder finder, FirstPunchDialog target, Object source) {
    return new FirstPunchDialogViewBinding<>(target, finder, source);
  }
}
