/*
 * ButterKnife view binder for LiveFollowListFragment.LiveFollowListViewHolder: bind hands the
 * holder, the finder and the source view to LiveFollowListViewHolderBinding and returns that
 * object as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListViewHolderBinding;

public final class LiveFollowListFragment$LiveFollowListViewHolder_ViewBinder implements ViewBinder<LiveFollowListFragment.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveFollowListViewHolder target, Object source) {
    return new LiveFollowListViewHolderBinding<>(target, finder, source);
  }
}
