package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpenGuardActivityBinder;

/**
 * Hands binding of OpenGuardActivity's annotated views to OpenGuardActivityBinder, which returns the
 * Unbinder used in onDestroy.
 */
public final class OpenGuardActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (OpenGuardActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, OpenGuardActivity target, Object source) {
    return new OpenGuardActivityBinder<>(target, finder, source);
  }
}
