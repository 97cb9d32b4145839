package com.solrero.gocarie;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Install" button of the Play Services dialog opens the store page of Play Services.
 */
final class InstallPlayServicesListener implements DialogInterface.OnClickListener {

    final MapActivity activity;

    InstallPlayServicesListener(MapActivity map) {
        activity = map;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
    }
}
