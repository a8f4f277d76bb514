/*
 * Butter Knife binder that creates the SearchActivity_Unbinder, which attaches the annotated views
 * of a SearchActivity.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchActivity_Unbinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivity_Unbinder<>(target, finder, source);
  }
}
