/*
 * Butter Knife view binder for GivingGifFragment: bind passes the target, finder and source to a
 * new GivingGifUnbinder and returns it.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GivingGifUnbinder;

public final class GivingGifFragment_ViewBinder implements ViewBinder<GivingGifFragment> {
  @Override public Unbinder bind(Finder finder, GivingGifFragment target, Object source) {
    return new GivingGifUnbinder<>(target, finder, source);
  }
}
