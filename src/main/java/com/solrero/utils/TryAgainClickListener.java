/*
 * Try-again handler for RetryDialogFragment's server-error dialog (type 2). It dismisses the
 * dialog and holds the owning fragment, whose listener onAttach sets.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class TryAgainClickListener implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  
  TryAgainClickListener(RetryDialogFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // The listener is read but not notified
    OnRetryConnection listener = this.owner.listener;
  }
}
