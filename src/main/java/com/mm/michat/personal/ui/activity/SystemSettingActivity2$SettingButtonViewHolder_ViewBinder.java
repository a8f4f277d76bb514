/*
 * Connects ButterKnife's ViewBinder hook for the switch-row holder of SystemSettingActivity2: each
 * bind call passes the target, finder and source to SettingButtonViewHolderBinder and returns it
 * as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingButtonViewHolderBinder;

public final class SystemSettingActivity2$SettingButtonViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingButtonViewHolder target, Object source) {
    return new SettingButtonViewHolderBinder<>(target, finder, source);
  }
}
