/*
 * Negative-button handler for RetryDialogFragment's server-error dialog (type 2). When
 * finishOnClick is true it finishes the hosting activity; otherwise it dismisses the dialog
 * fragment alone.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class ErrorCancelClickListener
  implements DialogInterface.OnClickListener
{
  final RetryDialogFragment owner;
  private final boolean finishOnClick;
  
  ErrorCancelClickListener(RetryDialogFragment owner, boolean finishOnClick)
  {
    this.owner = owner;
    this.finishOnClick = finishOnClick;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.finishOnClick) {
      this.owner.getActivity().finish();
    } else {
      this.owner.dismiss();
    }
  }
}
