/*
 * Butter Knife binder for LiveListFragment.LiveFollowListViewHolder: bind passes the holder, the
 * Finder and the source object to a new LiveFollowListViewHolder_Unbinder and returns it, so the
 * caller can release the bindings later.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListViewHolder_Unbinder;

public final class LiveListFragment$LiveFollowListViewHolder_ViewBinder
  implements ViewBinder<LiveListFragment.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveFollowListViewHolder target,
      Object source) {
    return new LiveFollowListViewHolder_Unbinder<>(target, finder, source);
  }
}
