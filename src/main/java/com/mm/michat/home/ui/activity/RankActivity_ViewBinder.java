/*
 * Butter Knife binder that creates the RankActivity_Unbinder, which attaches the annotated views
 * of a RankActivity.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankActivity_Unbinder;

public final class RankActivity_ViewBinder implements ViewBinder<RankActivity> {
  @Override
  public Unbinder bind(Finder finder, RankActivity target, Object source) {
    return new RankActivity_Unbinder<>(target, finder, source);
  }
}
