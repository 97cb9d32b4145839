/*
 * Sets pickingStart to false before opening the date dialog on endCalendar, so MainActivity knows
 * the chosen date is the end.
 */
package com.solrero.gocarie;

import android.view.View;

final class ShowSecondDatePickerListener implements View.OnClickListener {

    final MainActivity activity;

    ShowSecondDatePickerListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        activity.pickingStart = false;
        activity.showDateDialog(activity, activity.endCalendar);
    }
}
