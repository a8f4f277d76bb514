/*
 * Connects a RoomAverageRankViewHolder to its views: bind passes target, finder and source to a
 * RoomAverageRankViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RoomAverageRankViewHolder_ViewBinding;

public final class RoomAverageRankViewHolder_ViewBinder implements ViewBinder<RoomAverageRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final RoomAverageRankViewHolder target, Object source) {
    return new RoomAverageRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
