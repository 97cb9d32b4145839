/*
 * Cancel handler for a TimePickerFragment dialog. It sets the fragment's cancelled flag before
 * dismissing, so the flag is already true when the dialog closes.
 */
package com.solrero.utils;

import android.content.DialogInterface;

final class TimeCancelClickListener implements DialogInterface.OnClickListener {
    final TimePickerFragment owner;

    TimeCancelClickListener(TimePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.cancelled = true;
        dialogInterface.dismiss();
    }
}
