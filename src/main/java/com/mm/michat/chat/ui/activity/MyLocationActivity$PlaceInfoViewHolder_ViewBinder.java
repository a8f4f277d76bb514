/*
 * Butter Knife binder for the nearby-place row holder. bind passes the holder, finder and source
 * to PlaceInfoViewHolderBinding and returns that binding as the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlaceInfoViewHolderBinding;

public final class MyLocationActivity$PlaceInfoViewHolder_ViewBinder
    implements ViewBinder<MyLocationActivity.PlaceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyLocationActivity.PlaceInfoViewHolder target, Object source) {
    return new PlaceInfoViewHolderBinding<>(target, finder, source);
  }
}
