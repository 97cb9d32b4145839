package com.solrero.utils;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * This class handles the datePicker value set by the user.
 * 
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerFragment fragment;

    /**
     * @see DatePickerFragment#dateSetListener
     */
    DateSetListener(DatePickerFragment f) {
        fragment = f;
    }

    /**
     * The picked values are stored even after Cancel or an earlier report, so a dialog built later
     * opens on the last picked date.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // sets the new year month and day
        DatePickerFragment.year = year;
        DatePickerFragment.month = month;
        DatePickerFragment.dayOfMonth = day;
        // pass the selected date back to the callback once, unless cancelled
        if (!fragment.cancelled && !fragment.dateSet) {
            // This is reported at most once per fragment, because dateSet never resets.
            DatePickerFragment.dateSetCallback.onDateSet(year, month, day);
            // set flag to mark date set
            fragment.dateSet = true;
        }
    }

}
