/*
 * Sets pickingStart to true before opening the time dialog on startCalendar, so MainActivity knows
 * the chosen time is the start.
 */
package com.solrero.gocarie;

import android.view.View;

final class ShowFirstTimePickerListener implements View.OnClickListener {

    final MainActivity activity;

    ShowFirstTimePickerListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        activity.pickingStart = true;
        activity.showTimeDialog(activity, activity.startCalendar);
    }
}
