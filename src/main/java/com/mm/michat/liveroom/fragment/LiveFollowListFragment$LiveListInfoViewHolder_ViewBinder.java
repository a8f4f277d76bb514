/*
 * ButterKnife view binder for LiveFollowListFragment.LiveListInfoViewHolder: bind passes the
 * holder, the finder and the source view to LiveListInfoViewHolderBinding and returns that object
 * as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListInfoViewHolderBinding;

public final class LiveFollowListFragment$LiveListInfoViewHolder_ViewBinder implements ViewBinder<LiveFollowListFragment.LiveListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveListInfoViewHolder target, Object source) {
    return new LiveListInfoViewHolderBinding<>(target, finder, source);
  }
}
