/*
 * Binds a LvzhouChooseSexActivity by delegating to bindSexActivity. That method returns a new
 * ChooseSexUnbinder built from the target, finder and source, so the unbinder alone does the view
 * binding work.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexUnbinder;

public final class LvzhouChooseSexActivity_ViewBinder implements ViewBinder<LvzhouChooseSexActivity> {
  @Override
  public Unbinder bind(Finder finder, LvzhouChooseSexActivity target, Object source) {
    return bindSexActivity(finder, target, source);
  }

  public Unbinder bindSexActivity(Finder finder, LvzhouChooseSexActivity target,
      Object source) {
    return new ChooseSexUnbinder<>(target, finder, source);
  }
}
