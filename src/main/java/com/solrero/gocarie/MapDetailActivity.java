/*
 * Shows the base chosen by the "position" extra: a small map with its marker, its name, its photos
 * with titles, and links for navigation and Street View. onCreate finishes at once if Globals has
 * no bases. Otherwise it picks the base, sets up the map and views, then fetches base.getUrl() as
 * text and hands the reply to PositionCallback. onResume calls setupMap again, so a map that
 * wasn't ready during onCreate is set up later. positionView and fadeIn are package-visible for
 * use by other classes in the package.
 */
package com.solrero.gocarie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrero.gocarie.model.PlaceDetails;
import com.solrero.gocarie.model.PlaceItem;
import com.solrero.utils.AppUtils;
import com.solrero.utils.Globals;
import com.solrero.utils.TypefaceLoader;

import java.util.ArrayList;
import java.util.List;

public class MapDetailActivity extends ConnFragmentActivity {
    /**
     * Package-visible so NavigateClickListener and StreetViewClickListener can read the
     * coordinates.
     */
    PlaceDetails base;
    private List<PlaceDetails> bases;
    private GoogleMap map;
    TextView positionView;
    private TypefaceLoader fonts;
    /**
     * Length in milliseconds of the fadeIn animation.
     */
    private static final long animationDuration = 300;
    private TextView nameView;
    private TextView itineraryView;
    private TextView positionLabel;
    private TextView carsAvailableLabel;
    private TextView streetViewLabel;


    private void setupMap() {
        // Setup runs only until map is obtained. If getMap() returns null, map stays null and the
        // next call tries again.
        if (map == null) {
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (map != null) {
                map.getUiSettings().setZoomControlsEnabled(false);
                LatLng baseLocation = new LatLng(base.getLatitude(), base.getLongitude());
                map.addMarker(new MarkerOptions()
                                .position(baseLocation)
                                .anchor(0.625f, 1)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                );

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // The 10 ms zoom animation is replaced straight away by the moveCamera call below,
                // which sets the final camera.
                map.animateCamera(CameraUpdateFactory.zoomTo(12), 10, null);


                // Inside this branch map is non-null, so tilt is always true and the tilted camera
                // is always applied.
                boolean tilt = map == null ? false : true;
                if (tilt) {
                    // Create a CameraPosition from the camera parameters
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(base.getLatitude(), base.getLongitude()))
                            .zoom(12)
                            .bearing(0)
                            .tilt(90)
                            .build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        }
    }


    private void setupViews() {
        fonts = TypefaceLoader.getInstance();
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        View view = findViewById(R.id.transparent_image);
        // The transparent view over the map handles touches so the ScrollView doesn't take map
        // gestures as scrolls.
        view.setOnTouchListener(new ScrollTouchListener(this, scrollView));


        nameView = (TextView) findViewById(R.id.mapdet_tv_basename);
        itineraryView = (TextView) findViewById(R.id.mapdet_tv_itinerary);
        streetViewLabel = (TextView) findViewById(R.id.mapdet_tv_streetview);
        carsAvailableLabel = (TextView) findViewById(R.id.mapdet_tv_lbl_carsavailable);
        positionLabel = (TextView) findViewById(R.id.mapdet_tv_lbl_position);
        positionView = (TextView) findViewById(R.id.mapdet_tv_position);

        nameView.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
        itineraryView.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Light.ttf"));
        streetViewLabel.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Light.ttf"));
        carsAvailableLabel.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Bold.ttf"));
        positionLabel.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Bold.ttf"));
        positionView.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));

        nameView.setText(base.getName());

        itineraryView.setOnClickListener(new NavigateClickListener(this));
        streetViewLabel.setOnClickListener(new StreetViewClickListener(this));

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ly_cars);

        for (PlaceItem item : base.getPhotos()) {
            // Inflated with no parent; the view gets its place in the layout only through addView
            // below.
            View stubView = inflater.inflate(R.layout.car_image, null);
            ImageView image = (ImageView) stubView.findViewById(R.id.iv_car);
            // A new AQuery is made for each photo, and the image loads asynchronously from the
            // item's URL.
            AQuery aQuery = new AQuery(this);
            aQuery.id(image).image(item.getImageUrl());
            TextView textView = (TextView) stubView.findViewById(R.id.tv_car);
            textView.setText(item.getTitle());
            textView.setTypeface(fonts.getTypeface(getBaseContext(), "Roboto-Thin.ttf"));
            layout.addView(stubView);
        }
    }

    // Makes the view visible with a fade-in animation
    static void fadeIn(View view) {
        // Visibility is set before the animation starts. setFillAfter keeps the final alpha of 1
        // when the animation ends.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animationDuration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    public void finish() {
        super.finish();
        // Same custom exit animation as MapActivity.
        this.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (((Globals) getApplication()).getItems() == null) {
            finish();
        } else {
            bases = new ArrayList<>(((Globals) getApplication()).getItems());
            // Defaults to 0 when the extra is absent. An index beyond the list throws
            // IndexOutOfBoundsException in get.
            int position = this.getIntent().getIntExtra("position", 0);
            base = bases.get(position);
            // setupMap and setupViews both read base, so base must be assigned first.
            setupMap();
            setupViews();
            AQuery aQuery = new AQuery(this);
            AjaxCallback callback = new PositionCallback(this);
            // These headers mimic a desktop browser page on the site named in Host, Origin and
            // Referer.
            callback.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            callback.header("Accept", "application/json, text/javascript, */*; q=0.01");
            callback.header("Accept-Language", "en-US,en;q=0.8,es;q=0.6");
            callback.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.57 Safari/537.36");
            callback.header("Accept-Encoding", "gzip,deflate,sdch");
            callback.header("Host", "www.gocar.ie");
            callback.header("Origin", "http://www.gocar.ie");
            callback.header("Referer", "http://www.gocar.ie/for-you/find-gocars-2/");
            // Requesting String.class hands PositionCallback the raw response text.
            aQuery.ajax(base.getUrl(), String.class, callback);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        MenuItem mapItem = menu.findItem(R.id.action_map);
        // The map action is hidden on this screen as well.
        mapItem.setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the map setup if it was unavailable in onCreate; once map is set, this does
        // nothing.
        setupMap();

        AppUtils.sendScreenView(getBaseContext(), "MAP DETAIL");
    }
}
