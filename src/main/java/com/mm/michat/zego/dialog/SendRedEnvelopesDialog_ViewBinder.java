/*
 * Gives ButterKnife the binder for SendRedEnvelopesDialog: bind passes target, finder and source
 * to SendRedEnvelopesDialogBinder and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SendRedEnvelopesDialogBinder;

public final class SendRedEnvelopesDialog_ViewBinder
    implements ViewBinder<SendRedEnvelopesDialog> {
  @Override
  public Unbinder bind(Finder finder, SendRedEnvelopesDialog target, Object source) {
    return new SendRedEnvelopesDialogBinder<>(target, finder, source);
  }
}
