/*
 * OK-button handler for RetryDialogFragment's quit dialog (type 3). It holds the owning fragment,
 * whose listener field is set in onAttach.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class QuitOkListener implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  
  QuitOkListener(RetryDialogFragment owner)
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
