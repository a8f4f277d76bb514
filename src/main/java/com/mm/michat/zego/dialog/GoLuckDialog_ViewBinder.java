/*
 * ButterKnife view binder for GoLuckDialog. bind hands all view and click wiring to a
 * GoLuckDialogBinding built from target, finder and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GoLuckDialogBinding;

public final class GoLuckDialog_ViewBinder implements ViewBinder<GoLuckDialog> {
  @Override
  public Unbinder bind(Finder finder, GoLuckDialog target, Object source) {
    return new GoLuckDialogBinding<>(target, finder, source);
  }
}
