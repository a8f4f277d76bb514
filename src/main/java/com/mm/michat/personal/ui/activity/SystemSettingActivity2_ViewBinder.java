/*
 * Connects ButterKnife's ViewBinder hook for SystemSettingActivity2: bind passes the target,
 * finder and source to SystemSettingActivity2Binder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingActivity2Binder;

public final class SystemSettingActivity2_ViewBinder implements ViewBinder<SystemSettingActivity2> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2 target, Object source) {
    return new SystemSettingActivity2Binder<>(target, finder, source);
  }
}
