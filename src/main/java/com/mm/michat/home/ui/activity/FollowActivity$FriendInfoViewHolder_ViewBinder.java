/*
 * Butter Knife binder for the follow list's row holder: bind returns a new
 * FriendInfoViewHolderBinding, built from the target holder, finder and source, as its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderBinding;

public final class FollowActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderBinding<>(target, finder, source);
  }
}
