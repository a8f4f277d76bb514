/*
 * Connects the search result row holder to view binding. Its bind method returns a
 * Result2ListUnbinder built from the target holder, the finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.Result2ListUnbinder;

public final class SearchActivity$Result2ListViewHolder_ViewBinder implements ViewBinder<SearchActivity.Result2ListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.Result2ListViewHolder target, Object source) {
    return new Result2ListUnbinder<>(target, finder, source);
  }
}
