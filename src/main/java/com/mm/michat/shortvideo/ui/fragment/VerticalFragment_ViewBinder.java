/*
 * Creates the view-binding unbinder for VerticalFragment by handing the target, finder and source
 * to VerticalFragmentUnbinder, which then owns those bindings.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerticalFragmentUnbinder;

public final class VerticalFragment_ViewBinder implements ViewBinder<VerticalFragment> {
  @Override
  public Unbinder bind(Finder finder, VerticalFragment target, Object source) {
    return createUnbinder(finder,target,source);
  }

  public Unbinder createUnbinder( Finder finder, VerticalFragment target, Object source) {
    return new VerticalFragmentUnbinder<VerticalFragment>(target,finder,source);
  }
}
