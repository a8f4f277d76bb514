/*
 * Butter Knife binder that creates the SetUserPriceActivity_Unbinder, which attaches the annotated
 * views of a SetUserPriceActivity.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPriceActivity_Unbinder;

public final class SetUserPriceActivity_ViewBinder implements ViewBinder<SetUserPriceActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserPriceActivity target, Object source) {
    return new SetUserPriceActivity_Unbinder<>(target, finder, source);
  }
}
