/*
 * Binds views for FindAccountActivity by returning an ActivityUnbinder2 built from the target,
 * finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder2;

public final class FindAccountActivity_ViewBinder implements ViewBinder<FindAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, FindAccountActivity target, Object source) {
    return new ActivityUnbinder2<>(target, finder, source);
  }
}
