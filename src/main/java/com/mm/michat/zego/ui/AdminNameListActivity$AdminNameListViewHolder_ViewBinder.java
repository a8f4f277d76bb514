/*
 * Butter Knife view binder for the admin list row holder: bind passes the holder, finder and
 * source to AdminNameListViewHolderBinding and returns that as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AdminNameListViewHolderBinding;

public final class AdminNameListActivity$AdminNameListViewHolder_ViewBinder implements ViewBinder<AdminNameListActivity.AdminNameListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdminNameListActivity.AdminNameListViewHolder target,
      Object source) {
    return new AdminNameListViewHolderBinding<>(target, finder, source);
  }
}
