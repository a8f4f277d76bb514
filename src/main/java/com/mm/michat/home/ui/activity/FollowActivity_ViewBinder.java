/*
 * Butter Knife binder for FollowActivity: bind returns a new FollowActivityBinding, built from the
 * target activity, finder and source, as its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowActivityBinding;

public final class FollowActivity_ViewBinder implements ViewBinder<FollowActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity target, Object source) {
    return new FollowActivityBinding<>(target, finder, source);
  }
}
