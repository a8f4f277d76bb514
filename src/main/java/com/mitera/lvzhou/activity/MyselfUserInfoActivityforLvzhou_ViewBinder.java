/*
 * Returns a new MyselfUserInfoActivityforLvzhouViewBinding, built from the target activity, the
 * finder and the source, as the Unbinder for that activity.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfUserInfoActivityforLvzhouViewBinding;

public final class MyselfUserInfoActivityforLvzhou_ViewBinder implements ViewBinder<MyselfUserInfoActivityforLvzhou> {
  @Override public Unbinder bind(Finder finder, MyselfUserInfoActivityforLvzhou target, Object source) {
    return new MyselfUserInfoActivityforLvzhouViewBinding<>(target, finder, source);
  }
}
