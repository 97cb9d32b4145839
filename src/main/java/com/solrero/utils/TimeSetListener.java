package com.solrero.utils;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Handles the values set by the user.
 * 
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimePickerFragment fragment;

    /**
     * @param f the owning time picker fragment
     */
    TimeSetListener(TimePickerFragment f) {
        fragment = f;
    }

    /**
     * time set callback for the listener. sends the time back to the calling module
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // send the selected time to the callback once, unless cancelled
        if (!fragment.cancelled && !fragment.timeSet) {
            // This is reported at most once per fragment and skipped once cancelled. Unlike the
            // date listener, nothing is stored back, so a later dialog opens on the newInstance
            // time.
            TimePickerFragment.callback.onTimeSet(hourOfDay, minute);
            // flag for timeset complete
            fragment.timeSet = true;
        }
    }
}
