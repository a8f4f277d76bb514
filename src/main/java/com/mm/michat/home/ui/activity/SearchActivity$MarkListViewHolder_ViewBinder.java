/*
 * Connects the label chip row holder to view binding. Its bind method returns a MarkListUnbinder
 * built from the target holder, the finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MarkListUnbinder;

public final class SearchActivity$MarkListViewHolder_ViewBinder implements ViewBinder<SearchActivity.MarkListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.MarkListViewHolder target, Object source) {
    return new MarkListUnbinder<>(target, finder, source);
  }
}
