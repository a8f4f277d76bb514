/*
 * Butter Knife view binder for LookingHistoryFragment: bind passes the target, finder and source
 * to a new LookingHistoryUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LookingHistoryUnbinder;

public final class LookingHistoryFragment_ViewBinder implements ViewBinder<com.mm.michat.zego.fragment.LookingHistoryFragment> {
  @Override public Unbinder bind(Finder finder, com.mm.michat.zego.fragment.LookingHistoryFragment target, Object source) {
    return new LookingHistoryUnbinder<>(target, finder, source);
  }
}
