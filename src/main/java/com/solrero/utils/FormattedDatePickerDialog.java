package com.solrero.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

/**
 * This adds a @Override of the DatePickerDialog to display date format specified in the DatePickerFragment.
 * 
 */
public final class FormattedDatePickerDialog extends DatePickerDialog {

    final DatePickerFragment fragment;

    public FormattedDatePickerDialog(DatePickerFragment f, Context context, OnDateSetListener callBack, int year,
                                     int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        fragment = f;
    }

    /**
     * Sets the date format when date is changed and set the date to be displayed.
     * 
     * @param view DatePicker view
     * @param y year value
     * @param m month value
     * @param d day value
     */
    @Override
    public void onDateChanged(DatePicker view, int y, int m, int d) {
        // The super call keeps the dialog's own handling of the change. The title then follows
        // every change the user makes.
        super.onDateChanged(view, y, m, d);
        // Zero-based month, so m = 0 is January. The time is midnight in the default time zone.
        // The title relies on dateFormat, which onCreateDialog assigns.
        fragment.selectedDate = new GregorianCalendar(y, m, d);
        // show the formatted date as title
        setTitle(fragment.dateFormat.format(fragment.selectedDate.getTimeInMillis()));
    }
}
