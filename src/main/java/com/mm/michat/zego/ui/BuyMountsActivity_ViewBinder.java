/*
 * Butter Knife view binder for the buy screen: bind passes target, finder and source to
 * BuyMountsActivityBinding and returns it.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BuyMountsActivityBinding;

public final class BuyMountsActivity_ViewBinder implements ViewBinder<BuyMountsActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyMountsActivity target, Object source) {
    return new BuyMountsActivityBinding<>(target, finder, source);
  }
}
