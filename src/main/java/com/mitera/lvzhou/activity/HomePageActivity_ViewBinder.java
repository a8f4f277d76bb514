/*
 * Butter Knife binder for HomePageActivity: bind delegates to createUnbinder, which passes the
 * target, finder and source to a new HomePageActivityUnbinder. That object is returned as the
 * Unbinder the caller later uses to release the bindings.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HomePageActivityUnbinder;

public final class HomePageActivity_ViewBinder implements ViewBinder<HomePageActivity> {
  @Override
  public Unbinder bind(Finder finder, HomePageActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      HomePageActivity target, Object source) {
    return new HomePageActivityUnbinder<>(target, finder, source);
  }
}
