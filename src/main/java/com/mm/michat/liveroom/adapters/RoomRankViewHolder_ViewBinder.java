/*
 * Connects a RoomRankViewHolder to its views: bind passes target, finder and source to a
 * RoomRankViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RoomRankViewHolder_ViewBinding;

public final class RoomRankViewHolder_ViewBinder implements ViewBinder<RoomRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final RoomRankViewHolder target, Object source) {
    return new RoomRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
