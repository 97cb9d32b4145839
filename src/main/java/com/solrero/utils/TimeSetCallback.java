package com.solrero.utils;

/**
 * Called with the hour and minute picked in TimePickerFragment.
 */
public interface TimeSetCallback {
    public void onTimeSet(int hourOfDay, int minute);
}
