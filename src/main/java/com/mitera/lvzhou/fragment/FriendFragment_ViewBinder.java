/*
 * Connects FriendFragment to ButterKnife: bind passes the target, finder and source to a new
 * FriendFragment_ViewBinding and returns it as the Unbinder.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendFragment_ViewBinding;

public final class FriendFragment_ViewBinder implements ViewBinder<FriendFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendFragment target, Object source) {
    return new FriendFragment_ViewBinding<>(target, finder, source);
  }
}
