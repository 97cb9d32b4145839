/*
 * Runs when the calculate button is pressed. It first checks MainActivity's minimum duration. If
 * that passes, it sets the rounded time fee (from the start and end calendars and the car type),
 * the rounded distance fee and their rounded total on the activity, then shows the result. It then
 * flips the button label between calculate and back and sends an analytics event with a hand-built
 * JSON summary. A period that is too short shows a validation dialog instead.
 */
package com.solrero.gocarie;

import android.view.View;

import com.solrero.utils.AppUtils;

final class CalculateClickListener implements View.OnClickListener {

    final MainActivity activity;

    CalculateClickListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        if (MainActivity.hasMinimumDuration(activity)) {
            activity.timeCost = AppUtils.roundPrice(AppUtils.parkingFee(activity.startCalendar, activity.endCalendar, activity.carType));
            // Distance fee: 0.45 per km for the first 40 km, 0.35 per km after that
            int distance = activity.getKilometers();
            float distanceFee;
            // 18.0 is the fee for the first 40 km (40 × 0.45), so the two branches agree at 40.
            // For example, 50 km gives 10 × 0.35 + 18.0 = 21.5.
            if (distance <= 40) {
                distanceFee = distance * 0.45f;
            } else {
                distance -= 40;
                distanceFee = distance * 0.35f + 18.0f;
            }
            activity.distanceCost = AppUtils.roundPrice(distanceFee);
            // The total is rounded again after adding the two already rounded parts.
            activity.totalCost = AppUtils.roundPrice(activity.timeCost + activity.distanceCost);
            MainActivity.showResult(activity);
            // The label is compared with the calculate string: if it matches, the label becomes
            // back; any other text becomes calculate.
            activity.calculateButton.setText(activity.calculateButton.getText().equals(activity.getResources().getString(R.string.bt_calculate)) ? activity.getResources().getString(R.string.bt_back) : activity.getResources().getString(R.string.bt_calculate));


            String date_in = String.valueOf(activity.resultDateIn.getText());
            String time_in = String.valueOf(activity.resultTimeIn.getText());
            String date_out = String.valueOf(activity.resultDateOut.getText());
            String time_out = String.valueOf(activity.resultTimeOut.getText());
            int km = activity.getKilometers();
            // String.format uses the default locale, so the decimal separator in TotalCosts
            // follows the device settings.
            String jsonq = "{ \"DateIni\":\"" + date_in + "," + time_in
            + "\", \"DateEnd\":\"" + date_out + "," + time_out
            + "\", \"Kms\":\"" + km
            + "\", \"Time\":\"" + MainActivity.formatDuration(activity.startCalendar, activity.endCalendar)
            + "\", \"TotalCosts\":\"" + String.format("%.2f", activity.totalCost)
            + "\",\"CarType\":\"" + activity.carType + "\"}";
            AppUtils.sendEvent(activity.getBaseContext(), "BUTTON CLICK", "CALCULATION", jsonq);
        } else {
            activity.showMessageDialog(activity.getResources().getString(R.string.dialog_validation), activity.getResources().getString(R.string.dialog_validation_content));
        }
    }
}
