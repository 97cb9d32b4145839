package com.solrero.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Implementation of SupportMapFragment. Communicates with the Activity right when the map object is available for the
 * SupportMapFragment.
 * 
 */
public final class MapFragment extends SupportMapFragment {

    private MapReadyListener mapCallback;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given map options and adds required
     * parameters for creation.
     */
    public static MapFragment newInstance(GoogleMapOptions options) {
        // initiate fragment arguments before creating
        Bundle arguments = new Bundle();
        // The options travel in the arguments bundle, which the framework keeps when it re-creates
        // the fragment.
        arguments.putParcelable("MapOptions", options);
        // create the fragment
        MapFragment fragment = new MapFragment();
        // pass initiated arguments to fragment
        fragment.setArguments(arguments);
        // return the created fragment
        return fragment;
    }

    /**
     * Set the call back when fragment is atttached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // launching activity has to implement the callback
        try {
            // The hosting activity must implement MapReadyListener, or attaching throws. onAttach
            // runs before onCreateView, so the listener is in place there.
            mapCallback = (MapReadyListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getName()
                                                 + " must implement MapReadyListener");
        }

    }

    /**
     * sets the map call back and call the MapReadyCallBack when it is successfully created
     * 
     * @see com.google.android.gms.maps.SupportMapFragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // pass the map object to the callback
        if (mapCallback != null) {
            // This runs each time the view is created, so the listener can hear more than once.
            // getMap() can return null, and the listener receives it as is.
            mapCallback.onMapReady(getMap());
        }

        // The view from super is returned unchanged, since it holds the map.
        return view;
    }

}
