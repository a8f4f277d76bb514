/*
 * ButterKnife view binder for GivingGifDialog. bind hands all view and click wiring to a
 * GivingGifDialogBinding built from target, finder and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GivingGifDialogBinding;

public final class GivingGifDialog_ViewBinder implements ViewBinder<GivingGifDialog> {
  @Override
  public Unbinder bind(Finder finder, GivingGifDialog target, Object source) {
    return new GivingGifDialogBinding<>(target, finder, source);
  }
}
