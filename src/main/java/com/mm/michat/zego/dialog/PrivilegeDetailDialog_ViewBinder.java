/*
 * Butter Knife binder for PrivilegeDetailDialog: bind returns a PrivilegeDetailDialogUnbinder
 * built from the dialog, the finder and the source object.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PrivilegeDetailDialogUnbinder;

public final class PrivilegeDetailDialog_ViewBinder implements ViewBinder<PrivilegeDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, PrivilegeDetailDialog target, Object source) {
    return new PrivilegeDetailDialogUnbinder<>(target, finder, source);
  }
}
