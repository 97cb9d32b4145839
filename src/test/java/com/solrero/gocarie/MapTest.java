/*
 * Checks the map of bases, its fallback when Play Services are missing, and the detail screen for
 * one base. MapActivity closes when no bases are loaded, so most tests launch the main screen
 * first. The markers, the info window adapter and the click listener are read straight from the
 * GoogleMap that the fragment returns. Launch.playServices registers the Play Services package, so
 * the map shows instead of the install dialog. The detail screen takes a base's index in the
 * "position" extra; with the stub site running, its photo and position text arrive in the
 * background.
 */
package com.solrero.gocarie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import site.BasesSite;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The map fragment is declared in the layout under fragment_map.
     */
    private static GoogleMap map(MapActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
    }

    /**
     * Launches the main screen first so the bases are loaded, then opens the detail screen for the
     * base at that index.
     */
    private static MapDetailActivity detail(int position) {
        Launch.main();
        return Robolectric.buildActivity(MapDetailActivity.class,
                new Intent().putExtra("position", position)).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theMapOpensFromTheMenuAndTheMapButtonAndClosesWithoutBases() {
        // Built before any main screen has loaded bases, so the map finishes at once.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertTrue(map.isFinishing());

        MainActivity main = Launch.main();
        shadowOf(main).clickMenuItem(R.id.action_map);
        assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The map button is taken to be the last child of the page that holds the kilometres
        // field.
        ViewGroup page = (ViewGroup) main.findViewById(R.id.bt_kilometers).getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After it opens the map, the main screen finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void withPlayServicesTheMapShowsOneMarkerPerBaseAndKeepsItsCamera() {
        Launch.main();
        // Called after Launch.main and before the map is built, so the Play Services check finds
        // the package.
        Launch.playServices();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        GoogleMap map = map(controller.get());
        // The first camera has zoom 7 and is centred on a fixed latitude.
        assertEquals(7f, map.getCameraPosition().zoom, 0f);
        assertEquals(53.04368960060029, map.getCameraPosition().target.latitude, 1e-9);
        // There is one marker per base, in list order, so marker 1 is the second base.
        assertEquals(2, map.markers.size());
        Marker market = map.markers.get(1);
        assertEquals("Market Lane", market.getTitle());
        assertEquals("Status: live", market.getSnippet());
        assertEquals(-8.4706, market.position.longitude, 1e-9);
        assertEquals(R.drawable.marker, market.icon.resourceId);

        View info = map.infoWindowAdapter.getInfoContents(market);
        assertEquals("Market Lane", text(info.findViewById(R.id.title)));
        // The click opens the detail screen with the marker's index, here 1, as "position".
        map.infoWindowClickListener.onInfoWindowClick(market);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));

        // Moves the camera, then destroys this map and builds a fresh activity rather than a
        // recreated one. The fresh map opens on the moved camera, so the position outlives the
        // destroyed instance.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5, -8.25), 10));
        controller.pause().stop().destroy();
        map = map(Robolectric.buildActivity(MapActivity.class).setup().get());
        assertEquals(52.5, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-8.25, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(10f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void withoutPlayServicesTheMapOffersToInstallThemOrLeave() {
        Launch.main();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Without the package, the map area is hidden and a dialog offers to install Play
        // Services.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_mapview).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Install opens the store page for Play Services through a market: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.google.android.gms", store.getDataString());

        // The dialog is fetched again after the install click and the idle; its negative button
        // then leaves the map.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // No enter animation is set when the map closes this way.
        assertEquals(0, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void theDetailScreenShowsTheBaseItsCarsAndItsPosition() throws Exception {
        // Started over the same stub directory, so the detail screen can fetch the base's photo
        // and position text.
        HttpServer site = BasesSite.start(Paths.get("stubs/site/www"));
        try {
            MapDetailActivity activity = detail(0);
            // The detail layout's own map fragment, with id map, holds a marker at the base.
            GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            assertEquals(53.3438, map.markers.get(0).position.latitude, 1e-9);
            assertEquals("Harbour Street", text(activity.findViewById(R.id.mapdet_tv_basename)));
            ViewGroup cars = (ViewGroup) activity.findViewById(R.id.ly_cars);
            // There is one row per car of the first base, and row 1 is the van.
            assertEquals(2, cars.getChildCount());
            assertEquals("Van, 3 seats", text(cars.getChildAt(1).findViewById(R.id.tv_car)));
            ImageView photo = (ImageView) cars.getChildAt(1).findViewById(R.id.iv_car);
            // The photo and the position text arrive in the background, so the loop idles until
            // both are in or about five seconds pass.
            Launch.idleUntil(() -> photo.getDrawable() != null && activity.positionView.getText().length() > 0);
            assertNotNull(photo.getDrawable());
            // Each paragraph of the position text is followed by a blank line.
            assertEquals("Level 1 of the Harbour Street car park, beside the lifts.\n\nSpaces 12 and 13, marked with the car-sharing sign.\n\n",
                    text(activity.positionView));
            assertEquals(View.GONE, activity.findViewById(R.id.view_bottom).getVisibility());

            activity.findViewById(R.id.mapdet_tv_itinerary).performClick();
            // Itinerary starts navigation to the base's latitude and longitude.
            assertEquals("google.navigation:q=53.3438,-6.2546", shadowOf(activity).getNextStartedActivity().getDataString());
            activity.findViewById(R.id.mapdet_tv_streetview).performClick();
            // Street view opens at the same coordinates.
            assertEquals("google.streetview:cbll=53.3438,-6.2546&cbp=1,90,,0,0&mz=1",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void touchesOnTheMapAreaKeepThePageFromScrolling() {
        MapDetailActivity activity = detail(0);
        View cover = activity.findViewById(R.id.transparent_image);
        View scroll = activity.findViewById(R.id.scrollview);
        long now = SystemClock.uptimeMillis();
        // A down touch on the cover over the map is not consumed, but it sets the flag bit checked
        // here on the scroll view.
        assertFalse(shadowOf(cover).getOnTouchListener().onTouch(cover, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue((ReflectionHelpers.<Integer>getField(scroll, "mGroupFlags") & 0x80000) != 0);
        // The up touch is consumed and clears that bit again.
        assertTrue(shadowOf(cover).getOnTouchListener().onTouch(cover, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0)));
        assertTrue((ReflectionHelpers.<Integer>getField(scroll, "mGroupFlags") & 0x80000) == 0);
    }

    @Test
    public void thePositionIsTheParagraphsAfterItsHeadingOrNotAvailable() {
        MapDetailActivity activity = detail(1);
        String notAvailable = activity.getString(R.string.mapdet_pos_notaval);
        // Only the paragraphs between the Position heading and the next heading are kept, each
        // followed by a blank line.
        new PositionCallback(activity).callback("url", "<div class='entry-content'><h3>Position</h3><p>Bay 4</p><p>Level 2</p><h3>Access</h3><p>Always</p></div>", null);
        assertEquals("Bay 4\n\nLevel 2\n\n", text(activity.positionView));
        // Without a Position heading, the text is the not-available string.
        new PositionCallback(activity).callback("url", "<div class='entry-content'><p>Opens soon</p></div>", null);
        assertEquals(notAvailable, text(activity.positionView));
        // Cleared so the next assertion shows that the null answer wrote the string again.
        activity.positionView.setText("");
        new PositionCallback(activity).callback("url", null, null);
        assertEquals(notAvailable, text(activity.positionView));
    }

    @Test
    public void theInfoWindowShowsAStatusOtherThanLiveInRed() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).create().get();
        MarkerInfoAdapter adapter = new MarkerInfoAdapter(activity);
        // A status other than live is drawn in red_overlay.
        View info = adapter.getInfoContents(new Marker(new MarkerOptions().title("A").snippet("Status: closed")));
        TextView snippet = (TextView) info.findViewById(R.id.snippet);
        int red = activity.getResources().getColor(R.color.red_overlay);
        assertEquals(red, snippet.getCurrentTextColor());
        // The snippet view from the first call is read again, so the adapter reuses one view and
        // resets the colour for a live status.
        adapter.getInfoContents(new Marker(new MarkerOptions().title("B").snippet("Status: live")));
        assertEquals("Status: live", text(snippet));
        assertFalse(red == snippet.getCurrentTextColor());
        // A marker with no title or snippet gives an empty title and hides the snippet; a later
        // snippet makes it visible again.
        adapter.getInfoContents(new Marker(new MarkerOptions()));
        assertEquals("", text(info.findViewById(R.id.title)));
        assertEquals(View.GONE, snippet.getVisibility());
        adapter.getInfoContents(new Marker(new MarkerOptions().title("C").snippet("Status: live")));
        assertEquals(View.VISIBLE, snippet.getVisibility());
        // getInfoWindow returns null, so the map puts the contents from getInfoContents in its
        // default window frame.
        assertNull(adapter.getInfoWindow(null));
    }
}
