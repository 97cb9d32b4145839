package com.solrero.utils;

import com.google.android.gms.maps.GoogleMap;

/**
 * CallBack interface to communicate between fragment and map creation.
 * 
 */
public interface MapReadyListener {

    /**
     * Called on every view creation of MapFragment; the map may be null.
     */
    public void onMapReady(GoogleMap map);
}
