/*
 * Negative-button handler for RetryDialogFragment's type 4 dialog, which closes the dialog through
 * the DialogInterface it is given.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class ContinueCancelListener
  implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  
  ContinueCancelListener(RetryDialogFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
