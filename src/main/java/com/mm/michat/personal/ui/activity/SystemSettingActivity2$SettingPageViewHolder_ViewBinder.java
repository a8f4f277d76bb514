/*
 * Connects ButterKnife's ViewBinder hook for the page-row holder of SystemSettingActivity2: each
 * bind call passes the target, finder and source to SettingPageViewHolderBinder and returns it as
 * the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingPageViewHolderBinder;

public final class SystemSettingActivity2$SettingPageViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingPageViewHolder target, Object source) {
    return new SettingPageViewHolderBinder<>(target, finder, source);
  }
}
