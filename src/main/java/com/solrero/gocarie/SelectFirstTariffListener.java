package com.solrero.gocarie;

import android.view.View;

final class SelectFirstTariffListener implements View.OnClickListener {

    final MainActivity activity;

    SelectFirstTariffListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        // selectCarType takes a zero-based index, so 0 is the first tariff.
        MainActivity.selectCarType(activity, 0);
    }
}
