/*
 * Handler for the single OK button of RetryDialogFragment's type 5 dialog; a click simply
 * dismisses the dialog.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class ContinueOneButtonListener implements DialogInterface.OnClickListener {
	final RetryDialogFragment owner;

	ContinueOneButtonListener(RetryDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
