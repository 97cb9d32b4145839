/*
 * Opens Street View at the selected base with a google.streetview URI whose cbll holds its
 * latitude and longitude. The cbp and mz parameters are the same for every base.
 */
package com.solrero.gocarie;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class StreetViewClickListener implements View.OnClickListener {

    final MapDetailActivity activity;

    StreetViewClickListener(MapDetailActivity detail) {
        activity = detail;
    }

    @Override
    public final void onClick(View paramView) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("google.streetview:cbll=" + activity.base.getLatitude() + ","
                        + activity.base.getLongitude() + "&cbp=1,90,,0,0&mz=1")));
    }
}
