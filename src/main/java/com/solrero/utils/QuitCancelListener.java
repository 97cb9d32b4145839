/*
 * Cancel-button handler for RetryDialogFragment's quit dialog (type 3); a click dismisses the
 * dialog and does nothing else.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class QuitCancelListener
  implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  
  QuitCancelListener(RetryDialogFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
