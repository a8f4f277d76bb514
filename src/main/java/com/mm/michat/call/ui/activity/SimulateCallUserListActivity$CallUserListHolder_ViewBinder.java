/*
 * Butter Knife view binder for the row holder: bind hands the holder, the finder and the source
 * object to a new HolderBinder and returns it as the Unbinder.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HolderBinder;

public final class SimulateCallUserListActivity$CallUserListHolder_ViewBinder implements ViewBinder<SimulateCallUserListActivity.CallUserListHolder> {
  @Override
  public Unbinder bind(Finder finder, SimulateCallUserListActivity.CallUserListHolder target, Object source) {
    return new HolderBinder<>(target, finder, source);
  }
}
