/*
 * Lets ButterKnife bind QqEmoticonsKeyBoardLive, returning a QqEmoticonsKeyBoardLiveBinding built
 * from the target, finder and source.
 */
package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QqEmoticonsKeyBoardLiveBinding;

public final class QqEmoticonsKeyBoardLive_ViewBinder implements ViewBinder<QqEmoticonsKeyBoardLive> {
  @Override public Unbinder bind(Finder finder, QqEmoticonsKeyBoardLive target, Object source) {
    return new QqEmoticonsKeyBoardLiveBinding<>(target, finder, source);
  }
}
