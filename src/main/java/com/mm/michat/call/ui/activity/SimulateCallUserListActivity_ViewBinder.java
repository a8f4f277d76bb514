package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SimulateCallUserListActivityBinding;

/**
 * ButterKnife binder of SimulateCallUserListActivity; the binding work is done by SimulateCallUserListActivityBinding.
 */
public final class SimulateCallUserListActivity_ViewBinder implements ViewBinder<SimulateCallUserListActivity> {
  @Override
  public Unbinder bind(Finder finder, SimulateCallUserListActivity target, Object source) {
    return new SimulateCallUserListActivityBinding<>(target, finder, source);
  }
}
