package com.solrero.gocarie;

import android.view.View;

final class SelectThirdTariffListener implements View.OnClickListener {

    final MainActivity activity;

    SelectThirdTariffListener(MainActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        // selectCarType takes a zero-based index, so 2 is the third tariff.
        MainActivity.selectCarType(activity, 2);
    }
}
