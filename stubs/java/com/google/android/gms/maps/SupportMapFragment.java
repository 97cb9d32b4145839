// Stand-in for the Google Maps fragment (a device's renderer, not rebuilt): it shows a plain view
// in the map's place and hands out its map once that view exists, with the camera of the
// GoogleMapOptions in its "MapOptions" argument.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleMapOptions options = getArguments() == null ? null : (GoogleMapOptions) getArguments().getParcelable("MapOptions");
        if (options != null && options.getCamera() != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(options.getCamera()));
        }
        view = new View(getActivity());
        view.setBackgroundColor(0xFFB5D0D0);
        return view;
    }

    public final GoogleMap getMap() {
        return view == null ? null : map;
    }
}
