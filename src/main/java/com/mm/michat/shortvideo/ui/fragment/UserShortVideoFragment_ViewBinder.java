/*
 * Creates the view-binding unbinder for UserShortVideoFragment by passing the target, finder and
 * source to UserShortVideoFragmentUnbinder, which then owns those bindings.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserShortVideoFragmentUnbinder;

public final class UserShortVideoFragment_ViewBinder implements ViewBinder<UserShortVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, UserShortVideoFragment target, Object source) {
    return createUnbinder(finder,target,source);
  }

  public Unbinder createUnbinder( Finder finder, UserShortVideoFragment target, Object source) {
    return new UserShortVideoFragmentUnbinder<UserShortVideoFragment>(target,finder,source);
  }
}
