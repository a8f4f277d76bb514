/*
 * Butter Knife binder for GreetingManagerActivity; bind passes target, finder and source to a
 * GreetingManagerActivityUnbinder and returns it for later unbinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetingManagerActivityUnbinder;

public final class GreetingManagerActivity_ViewBinder implements ViewBinder<GreetingManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, GreetingManagerActivity target, Object source) {
    return new GreetingManagerActivityUnbinder<>(target, finder, source);
  }
}
