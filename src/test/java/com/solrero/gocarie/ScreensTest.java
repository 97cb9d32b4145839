package com.solrero.gocarie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.androidquery.callback.BitmapAjaxCallback;
import com.solrero.utils.Globals;
import com.solrero.utils.TypefaceLoader;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import site.BasesSite;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Android fills the options menu through onCreatePanelMenu when it first shows the action bar;
     * calling it on a RoboMenu lets a test read each item's visibility without a real window.
     */
    private static Menu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    private static void assertUpCloses(SherlockFragmentActivity activity) {
        // Up must already be switched on in the action bar, or the home click below would prove
        // nothing; the click then has to finish the screen and queue anim_in as its enter
        // animation.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.anim_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    private static List<String> hits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void theMenuOpensAboutAndMapAndUpClosesTheScreen() {
        MainActivity main = Launch.main();
        Menu menu = menu(main);
        assertTrue(menu.findItem(R.id.action_map).isVisible());
        assertTrue(menu.findItem(R.id.action_about).isVisible());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.anim_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        // Built directly rather than from the intent checked above; on this screen the map and
        // settings items are hidden.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        menu = menu(about);
        assertFalse(menu.findItem(R.id.action_map).isVisible());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        assertUpCloses(about);

        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertFalse(menu(map).findItem(R.id.action_map).isVisible());
        assertUpCloses(map);

        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class).setup().get();
        assertFalse(menu(detail).findItem(R.id.action_map).isVisible());
        assertUpCloses(detail);
    }

    @Test
    public void aboutShowsItsTextsInTheirFontsAndOffersFeedbackAndRating() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TypefaceLoader fonts = TypefaceLoader.getInstance();
        assertSame(fonts.getTypeface(about, "RobotoCondensed-Regular.ttf"), ((TextView) about.findViewById(R.id.about_email)).getTypeface());
        assertSame(fonts.getTypeface(about, "Roboto-Bold.ttf"), ((TextView) about.findViewById(R.id.about_lbl_design)).getTypeface());

        about.findViewById(R.id.about_bt_feedback).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT; for a mailto address the
        // scheme-specific part is the address alone.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback about"));

        about.findViewById(R.id.about_bt_rate).performClick();
        assertEquals("market://details?id=com.solrero.gocarie", shadowOf(about).getNextStartedActivity().getDataString());

        about.finish();
        // Finishing runs the screen's own transition: anim_in entering and anim_out leaving.
        assertEquals(R.anim.anim_in, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_out, shadowOf(about).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void eachScreenAndClickSendsItsHit() {
        Launch.main();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_bt_rate).performClick();
        Launch.playServices();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Robolectric.buildActivity(MapDetailActivity.class).setup();
        // The fields print in insertion order, so the rate click's event reads "{type=event,
        // category=BUTTON CLICK, action=CLICK RATE, label=}": the event builder overwrites type in
        // its first place, and the label is empty. Five hits means each of the four screens sends
        // one when set up and nothing else adds any.
        List<String> hits = hits();
        assertTrue(hits.get(0).startsWith("screen=CALCULATOR "));
        assertTrue(hits.get(1).startsWith("screen=ABOUT "));
        assertTrue(hits.get(2).endsWith("category=BUTTON CLICK, action=CLICK RATE, label=}"));
        assertTrue(hits.get(3).startsWith("screen=MAP "));
        assertTrue(hits.get(4).startsWith("screen=MAP DETAIL "));
        assertEquals(5, hits.size());
    }

    @Test
    public void lowMemoryClearsTheImageCache() throws Exception {
        // Serves the site's files on port 80 so the detail screen's car photo can be downloaded;
        // stopping it in finally frees the port even when an assertion fails.
        HttpServer site = BasesSite.start(Paths.get("stubs/site/www"));
        try {
            Launch.main();
            MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class).setup().get();
            ImageView photo = (ImageView) detail.findViewById(R.id.iv_car);
            // The photo arrives asynchronously, so the test waits until the view has a drawable;
            // only then is the bitmap in the memory cache.
            Launch.idleUntil(() -> photo.getDrawable() != null);
            String url = "http://www.gocar.ie/wp-content/uploads/city.png";
            assertTrue(BitmapAjaxCallback.isMemoryCached(url));
            ((Globals) detail.getApplication()).onLowMemory();
            assertFalse(BitmapAjaxCallback.isMemoryCached(url));
        } finally {
            site.stop(0);
        }
    }
}
