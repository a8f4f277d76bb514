/*
 * Gives ButterKnife the binder for SetTextSizeDialog: bind passes target, finder and source to
 * SetTextSizeDialogBinder and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetTextSizeDialogBinder;

public final class SetTextSizeDialog_ViewBinder
    implements ViewBinder<SetTextSizeDialog> {
  @Override
  public Unbinder bind(Finder finder, SetTextSizeDialog target, Object source) {
    return new SetTextSizeDialogBinder<>(target, finder, source);
  }
}
