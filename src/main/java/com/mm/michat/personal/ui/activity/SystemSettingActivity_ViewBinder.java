/*
 * Connects ButterKnife's ViewBinder hook for SystemSettingActivity: bind passes the target, finder
 * and source to SystemSettingActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingActivityBinder;

public final class SystemSettingActivity_ViewBinder implements ViewBinder<SystemSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity target, Object source) {
    return new SystemSettingActivityBinder<>(target, finder, source);
  }
}
