/*
 * Butter Knife binder for LiveListFragment.LiveListInfoViewHolder: bind passes the holder, the
 * Finder and the source object to a new LiveListInfoViewHolder_Unbinder and returns it, so the
 * caller can release the bindings later.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListInfoViewHolder_Unbinder;

public final class LiveListFragment$LiveListInfoViewHolder_ViewBinder
  implements ViewBinder<LiveListFragment.LiveListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveListInfoViewHolder target,
      Object source) {
    return new LiveListInfoViewHolder_Unbinder<>(target, finder, source);
  }
}
