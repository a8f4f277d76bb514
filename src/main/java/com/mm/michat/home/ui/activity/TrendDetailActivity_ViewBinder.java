/*
 * Lets Butter Knife bind a TrendDetailActivity by passing the target, finder and source to a new
 * TrendDetailActivityBinding, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendDetailActivityBinding;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return new TrendDetailActivityBinding<>(target, finder, source);
  }
}
