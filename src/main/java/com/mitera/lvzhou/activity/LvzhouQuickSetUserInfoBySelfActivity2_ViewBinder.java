/*
 * Binds a LvzhouQuickSetUserInfoBySelfActivity2 through bindSelfActivity2. That method returns a
 * new QuickSetUserInfoBySelfActivity2Unbinder made from the target, finder and source. All view
 * lookup and release is left to that unbinder; this class only selects it for the activity type.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QuickSetUserInfoBySelfActivity2Unbinder;

public final class LvzhouQuickSetUserInfoBySelfActivity2_ViewBinder implements ViewBinder<LvzhouQuickSetUserInfoBySelfActivity2> {
  @Override
  public Unbinder bind(Finder finder, LvzhouQuickSetUserInfoBySelfActivity2 target,
      Object source) {
    return bindSelfActivity2(finder, target, source);
  }

  public Unbinder bindSelfActivity2(Finder finder,
      LvzhouQuickSetUserInfoBySelfActivity2 target, Object source) {
    return new QuickSetUserInfoBySelfActivity2Unbinder<>(target, finder, source);
  }
}
