/*
 * Sets pickingStart to true before opening the date dialog on startCalendar, so MainActivity knows
 * the chosen date is the start.
 */
package com.solrero.gocarie;

import android.view.View;

final class ShowFirstDatePickerListener implements View.OnClickListener {

    final MainActivity activity;

    ShowFirstDatePickerListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        activity.pickingStart = true;
        activity.showDateDialog(activity, activity.startCalendar);
    }
}
