/*
 * Shows every base from the application's Globals list as a marker on a Google map. Tapping a
 * marker's info window opens MapDetailActivity. onCreate finishes at once if the list is null.
 * Otherwise it copies the list and adds the map fragment when the Play Services package is
 * present, or hides the map and offers an install when it is not. onMapReady restores the saved
 * camera, adds one marker per base and fills markerIndexes. onPause saves the camera centre and
 * zoom as strings in "preferences", so the next visit reopens at the same place.
 */
package com.solrero.gocarie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrero.gocarie.model.PlaceDetails;
import com.solrero.utils.AppUtils;
import com.solrero.utils.Globals;
import com.solrero.utils.MapFragment;
import com.solrero.utils.MapReadyListener;
import com.solrero.utils.OnRetryConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapActivity extends ConnFragmentActivity implements OnRetryConnection, MapReadyListener {
    /**
     * Set when Globals has no bases. onMapReady then skips all setup, because bases was never
     * filled.
     */
    private boolean dataMissing = false;
    private GoogleMap map;
    private List<PlaceDetails> bases;
    /**
     * Maps base name to list index. It is package-visible so MarkerInfoClickListener can read it.
     */
    HashMap<String, Integer> markerIndexes = new HashMap<>();
    private SharedPreferences prefs;

    private SupportMapFragment mapFragment;
    private RelativeLayout mapView;

    /**
     * Treats the Play Services package as present if its package name resolves;
     * NameNotFoundException means absent. Version and enabled state are not checked.
     */
    private boolean isPlayServicesInstalled() {
        boolean installed = false;
        try {
            getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }


    @Override
    public final void onMapReady(GoogleMap googleMap) {
        if (!dataMissing) {
            map = googleMap;
            // The fallback strings apply when no position has been saved. The values are stored as
            // strings because onPause writes String.valueOf output.
            LatLng newPosition = new LatLng(Double.parseDouble(prefs.getString("preflat", "53.04368960060029")), Double.parseDouble(prefs.getString("preflon", "-7.495516240596772")));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(newPosition, Float.parseFloat(prefs.getString("prefzoom", "7"))));
            map.getUiSettings().setZoomControlsEnabled(true);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            map.setInfoWindowAdapter(new MarkerInfoAdapter(this));

            map.setMyLocationEnabled(true);
            map.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));

            // Index i stays in step with bases, so the value stored in markerIndexes is the
            // position passed to MapDetailActivity.
            for (int i = 0; i < bases.size(); i++) {
                LatLng markerPos = new LatLng(bases.get(i).getLatitude(), bases.get(i).getLongitude());
                // Anchor 0.625 across and 1 down puts the map point at the bottom edge of the
                // icon, 62.5% of the way across. The title is the base name, which is the key used
                // below.
                map.addMarker(new MarkerOptions()
                                .position(markerPos)
                                .anchor(0.625f, 1)
                                .title(bases.get(i).getName())
                                .snippet("Status: " + bases.get(i).getStatus())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                );
                // Maps base name to list index for MarkerInfoClickListener. With a duplicate name
                // the later index overwrites the earlier one, so both markers open the later base.
                markerIndexes.put(bases.get(i).getName(), i);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the custom exit animation. finishWithoutTransition calls super.finish() to avoid
        // it.
        this.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    // Closes the activity without the transition applied in finish()
    void finishWithoutTransition() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // With no data, the activity finishes. dataMissing keeps a later onMapReady from touching
        // the null bases.
        if (((Globals) getApplication()).getItems() == null) {
            dataMissing = true;
            finish();
        } else {
            // A separate ArrayList means later changes to the Globals list don't shift the indexes
            // held in markerIndexes.
            bases = new ArrayList<>(((Globals) getApplication()).getItems());

            // Initializes the Maps API before map factories such as BitmapDescriptorFactory are
            // used.
            MapsInitializer.initialize(this);

            if (isPlayServicesInstalled()) {
                if (map == null) {
                    GoogleMapOptions options = new GoogleMapOptions();

                    // Set all the options
                    LatLng position = new LatLng(Double.parseDouble(prefs.getString("preflat", "53.04368960060029")), Double.parseDouble(prefs.getString("preflon", "-7.495516240596772")));
                    // Sets the starting camera, with bearing and tilt 0, from the same saved or
                    // fallback values that onMapReady uses.
                    options.camera(new CameraPosition(position, Float.parseFloat(prefs.getString("prefzoom", "7")), 0, 0));

                    // Add the map to an existing view
                    mapFragment = MapFragment.newInstance(options);
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(R.id.fragment_map, mapFragment);
                    // commit() is asynchronous, so the fragment is attached later, not during this
                    // call.
                    transaction.commit();


                }
            } else {
                mapView = (RelativeLayout) findViewById(R.id.linear_mapview);
                mapView.setVisibility(View.GONE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // The positive button starts the install flow and the negative button leaves the
                // map. Because the dialog is cancelable, back dismisses it and leaves the activity
                // showing no map.
                alertDialogBuilder.setTitle("Google Play Services")
                        .setMessage("The map requires Google Play Services to be installed.")
                        .setCancelable(true)
                        .setPositiveButton("Install", new InstallPlayServicesListener(this))
                        .setNegativeButton("No", new DismissAndExitListener(this));
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        MenuItem mapItem = menu.findItem(R.id.action_map);
        // The map action is hidden because this screen is already the map.
        mapItem.setVisible(false);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the map was never delivered (no data or no Play Services), map is null; the
        // NullPointerException is caught and nothing is saved.
        try {
            CameraPosition position = map.getCameraPosition();
            // Each value is written in its own synchronous commit, as a string that the
            // parseDouble and parseFloat calls above can read back.
            prefs.edit().putString("preflat", String.valueOf(position.target.latitude)).commit();
            prefs.edit().putString("preflon", String.valueOf(position.target.longitude)).commit();
            prefs.edit().putString("prefzoom", String.valueOf(position.zoom)).commit();
        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.sendScreenView(getBaseContext(), "MAP");
    }

}
