/*
 * Positive settings-button handler for RetryDialogFragment's connection dialog (type 1). It holds
 * the owning fragment, whose listener field onAttach sets.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  
  RetryClickListener(RetryDialogFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The listener is read but not notified
    OnRetryConnection listener = this.owner.listener;
  }
}
