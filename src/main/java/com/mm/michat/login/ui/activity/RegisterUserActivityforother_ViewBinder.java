/*
 * ButterKnife binder for the registration activity: bind casts the target to that activity and
 * delegates to bindActivity, which returns a new ActivityViewBinding as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityViewBinding;

public final class RegisterUserActivityforother_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (RegisterUserActivityforother) target, source);
  }

  public Unbinder bindActivity(Finder finder, RegisterUserActivityforother target, Object source) {
    return new ActivityViewBinding<>(target, finder, source);
  }
}
