/*
 * Implements ButterKnife's ViewBinder for OpenGuardFragment by constructing an
 * OpenGuardFragment_ViewBinding from the target, finder and source and returning it as the
 * Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpenGuardFragment_ViewBinding;

/** @see OpenGuardFragment_ViewBinding */
public final class OpenGuardFragment_ViewBinder implements ViewBinder<OpenGuardFragment> {
  @Override
  public Unbinder bind(Finder finder, OpenGuardFragment target, Object source) {
    return new OpenGuardFragment_ViewBinding<>(target, finder, source);
  }
}
