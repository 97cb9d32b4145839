package com.solrero.gocarie;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrero.utils.AppUtils;

/**
 * Opens this app's store page after logging the click.
 */
final class RateAppClickListener implements View.OnClickListener {

    final AboutActivity activity;

    RateAppClickListener(AboutActivity about) {
        activity = about;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.sendEvent(activity.getBaseContext(), "BUTTON CLICK", "CLICK RATE", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solrero.gocarie")));
    }
}
