/*
 * Binds views for InviteCallVideoActivity: bind passes target, finder and source to a new
 * InviteCallVideoBinder and returns it as the Unbinder.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.InviteCallVideoBinder;

public final class InviteCallVideoActivity_ViewBinder implements ViewBinder<InviteCallVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteCallVideoActivity target, Object source) {
    return new InviteCallVideoBinder<>(target, finder, source);
  }
}
