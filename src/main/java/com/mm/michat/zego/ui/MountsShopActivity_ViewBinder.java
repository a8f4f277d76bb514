package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MountsShopActivityBinder;

/**
 * View binder for the shop screen; all binding work is done by MountsShopActivityBinder.
 */
public final class MountsShopActivity_ViewBinder implements ViewBinder<MountsShopActivity> {
  @Override
  public Unbinder bind(Finder finder, MountsShopActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MountsShopActivity target, Object source) {
    return new MountsShopActivityBinder<>(target, finder, source);
  }
}
