package com.solrero.utils;

import android.content.DialogInterface;

/**
 * Listens to click of the date picker cancel button.
 * 
 */
final class DateCancelClickListener implements DialogInterface.OnClickListener {

    final DatePickerFragment fragment;

    DateCancelClickListener(DatePickerFragment f) {
        fragment = f;
    }

    /**
     * Click listener for DatePickerFragment. Sets the flag that the user pressed cancel.
     * 
     * @param dialog the dialog to dismiss
     * @param which none
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // set flag to mark cancel-date-set
        fragment.cancelled = true;
        // The flag is set before dismissing, so an onDateSet fired on the way out is ignored.
        dialog.dismiss();
    }
}
