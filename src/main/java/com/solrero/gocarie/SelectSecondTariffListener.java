package com.solrero.gocarie;

import android.view.View;

final class SelectSecondTariffListener implements View.OnClickListener {

    final MainActivity activity;

    SelectSecondTariffListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        // selectCarType takes a zero-based index, so 1 is the second tariff.
        MainActivity.selectCarType(activity, 1);
    }
}
