/*
 * Positive-button handler for RetryDialogFragment's type 4 dialog. It holds the owning fragment,
 * whose listener field onAttach sets.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class ContinueListener
  implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  
  ContinueListener(RetryDialogFragment owner)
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
