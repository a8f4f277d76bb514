/*
 * Butter Knife binder for the search-suggestion row holder. bind passes the holder, finder and
 * source to SearchPlaceInfoViewHolderBinding and returns that binding as the Unbinder that later
 * releases the views.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchPlaceInfoViewHolderBinding;

public final class MyLocationActivity$SearchPlaceInfoViewHolder_ViewBinder
    implements ViewBinder<MyLocationActivity.SearchPlaceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyLocationActivity.SearchPlaceInfoViewHolder target,
      Object source) {
    return new SearchPlaceInfoViewHolderBinding<>(target, finder, source);
  }
}
