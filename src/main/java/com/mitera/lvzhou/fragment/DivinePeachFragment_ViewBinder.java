/*
 * Returns a new DivinePeachFragmentViewBinding, built from the target fragment, the finder and the
 * source, as the fragment's Unbinder.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DivinePeachFragmentViewBinding;

public final class DivinePeachFragment_ViewBinder implements ViewBinder<DivinePeachFragment> {
  @Override public Unbinder bind(Finder finder, DivinePeachFragment target, Object source) {
    return new DivinePeachFragmentViewBinding<>(target, finder, source);
  }
}
