package com.solrero.gocarie;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solrero.utils.AppUtils;

/**
 * Opens the detail screen for the base whose marker info window was tapped.
 */
final class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener {

    final MapActivity activity;

    MarkerInfoClickListener(MapActivity map) {
        activity = map;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        AppUtils.sendEvent(activity.getBaseContext(), "BUTTON CLICK", "BASE DETAIL", marker.getTitle());
        // The marker title is the base name key stored by MapActivity. A title missing from the map
        // makes this unboxing throw NullPointerException.
        int position = activity.markerIndexes.get(marker.getTitle());
        Intent navigate = new Intent(activity, MapDetailActivity.class);
        navigate.putExtra("position", position);
        activity.startActivity(navigate);
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
