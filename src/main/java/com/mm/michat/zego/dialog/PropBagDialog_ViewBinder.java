/*
 * Butter Knife binder for PropBagDialog: bind returns a PropBagDialogUnbinder built from the
 * dialog, the finder and the source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PropBagDialogUnbinder;

public final class PropBagDialog_ViewBinder implements ViewBinder<PropBagDialog> {
  @Override
  public Unbinder bind(Finder finder, PropBagDialog target, Object source) {
    return new PropBagDialogUnbinder<>(target, finder, source);
  }
}
