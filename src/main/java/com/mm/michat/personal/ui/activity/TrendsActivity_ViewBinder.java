/*
 * Gives ButterKnife the binder for TrendsActivity, which creates a TrendsActivityUnbinder from the
 * target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsActivityUnbinder;

public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsActivity target, Object source) {
    return new TrendsActivityUnbinder<>(target, finder, source);
  }
}
