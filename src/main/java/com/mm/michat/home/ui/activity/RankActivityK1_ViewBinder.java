/*
 * Butter Knife binder that creates the RankActivityK1_Unbinder, which attaches the annotated views
 * of a RankActivityK1.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankActivityK1_Unbinder;

public final class RankActivityK1_ViewBinder implements ViewBinder<RankActivityK1> {
  @Override
  public Unbinder bind(Finder finder, RankActivityK1 target, Object source) {
    return new RankActivityK1_Unbinder<>(target, finder, source);
  }
}
