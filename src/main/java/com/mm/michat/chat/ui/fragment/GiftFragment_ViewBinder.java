/*
 * Creates a GiftFragmentViewBinding from the target fragment, finder and source, and returns it as
 * the Unbinder.
 */
package com.mm.michat.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftFragmentViewBinding;

public final class GiftFragment_ViewBinder implements ViewBinder<GiftFragment> {
  @Override public Unbinder bind(Finder finder, GiftFragment target, Object source) {
    return new GiftFragmentViewBinding<>(target, finder, source);
  }
}
