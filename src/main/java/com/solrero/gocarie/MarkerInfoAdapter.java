/*
 * Builds the contents of MapActivity's marker info windows by refilling one inflated view with the
 * marker's title and snippet. The snippet is shown in the red overlay colour unless it reads
 * exactly "Status: live". In that case the layout's original colours, saved at construction, are
 * restored. A single view can be reused because the map draws the returned view as an image each
 * time it is shown.
 */
package com.solrero.gocarie;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    final MapActivity activity;
    private final View infoView;
    private final ColorStateList snippetColors;

    MarkerInfoAdapter(MapActivity map) {
        activity = map;
        infoView = activity.getLayoutInflater().inflate(R.layout.map_info_contents, null);
        // The original snippet colours are saved before any change, because the shared view keeps
        // whatever colour the previous marker set.
        snippetColors = ((TextView) infoView.findViewById(R.id.snippet)).getTextColors();
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        // Returning null makes the default window frame be used with getInfoContents
        return null;
    }

    @Override
    public final View getInfoContents(Marker marker) {

        View info = this.infoView;
        String title = marker.getTitle();
        TextView titleUi = (TextView) info.findViewById(R.id.title);
        // A null title clears the text, so the previous marker's title doesn't remain.
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }

        String snippet = marker.getSnippet();
        TextView snippetUi = (TextView) info.findViewById(R.id.snippet);
        if (snippet != null) {
            snippetUi.setText(snippet);
            snippetUi.setVisibility(View.VISIBLE);
            // Matches the "Status: " + status snippet that MapActivity builds, so only a status of
            // live keeps the default colour.
            if (!snippetUi.getText().toString().equals("Status: live")) {
                snippetUi.setTextColor(activity.getResources().getColor(R.color.red_overlay));
            } else {
                snippetUi.setTextColor(snippetColors);
            }
        } else {
            snippetUi.setText("");
            // GONE removes the snippet's space from the window, not just its text.
            snippetUi.setVisibility(View.GONE);
        }


        return this.infoView;
    }
}
