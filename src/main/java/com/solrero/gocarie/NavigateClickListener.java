/*
 * Starts turn-by-turn navigation to the selected base with a google.navigation URI, for example
 * "google.navigation:q=53.3,-6.2". Without a handler app, startActivity throws
 * ActivityNotFoundException.
 */
package com.solrero.gocarie;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class NavigateClickListener implements View.OnClickListener {

    final MapDetailActivity activity;

    NavigateClickListener(MapDetailActivity detail) {
        activity = detail;
    }

    @Override
    public final void onClick(View paramView) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + activity.base.getLatitude() + "," + activity.base.getLongitude())));
    }
}
