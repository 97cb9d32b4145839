/*
 * Checks where the main screen's list of bases comes from and when that list changes. Each test
 * starts the launcher activity through Launch, which waits until the application holds a list. The
 * list comes from the bundled copy, from the stub site or from the copy stored in the app's
 * private file. Tests use assertSame on the list object to show that a call left the list
 * untouched, and compare the stored file's text to show that nothing was rewritten.
 */
package com.solrero.gocarie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.solrero.gocarie.model.PlaceDetails;
import com.solrero.gocarie.model.PlaceItem;
import com.solrero.utils.AppUtils;
import com.solrero.utils.Globals;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.BasesSite;

@RunWith(RobolectricTestRunner.class)
public class BasesTest {
    /**
     * Read relative to the working directory of the test run. It lies under the directory the stub
     * site is started on, and the second test expects the app to store exactly its contents.
     */
    private static final String SITE_LIST = "stubs/site/www/wp-content/themes/gocarnew/get_gobase.json";

    private static JSONArray siteList() throws Exception {
        return new JSONArray(new String(Files.readAllBytes(Paths.get(SITE_LIST)), StandardCharsets.UTF_8));
    }

    private static List<PlaceDetails> items(MainActivity activity) {
        return ((Globals) activity.getApplication()).getItems();
    }

    /**
     * Writes the private file the app keeps its stored list in, replacing any earlier content;
     * mode 0 is private mode.
     */
    private static void store(Context context, String json) throws Exception {
        try (FileOutputStream out = context.openFileOutput("basesjson", 0)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void startLoadsTheBundledBasesWithTheirCars() {
        // No site is running here, so the two bases come from the bundled copy.
        MainActivity activity = Launch.main();
        List<PlaceDetails> bases = items(activity);
        assertEquals(2, bases.size());
        PlaceDetails first = bases.get(0);
        assertEquals("Harbour Street", first.getName());
        assertEquals("http://www.gocar.ie/gobase/harbour-street/", first.getUrl());
        assertEquals("live", first.getStatus());
        assertEquals(53.3438, first.getLatitude(), 1e-9);
        assertEquals(-6.2546, first.getLongitude(), 1e-9);
        // Index 1 is the second car of the first base.
        PlaceItem van = first.getPhotos().get(1);
        assertEquals("Van, 3 seats", van.getTitle());
        assertEquals("http://www.gocar.ie/wp-content/uploads/van.png", van.getImageUrl());
        assertEquals(1, bases.get(1).getPhotos().size());
    }

    @Test
    public void startTakesTheSitesListWhenTheSiteAnswers() throws Exception {
        // Stopped in the finally block so that later tests start without it.
        HttpServer site = BasesSite.start(Paths.get("stubs/site/www"));
        try {
            MainActivity activity = Launch.main();
            // The site's list has three bases against the bundled two, so a size of three shows
            // the answer has arrived. idleUntil gives up after 100 rounds of 50 ms, about five
            // seconds, and the assertions then fail.
            Launch.idleUntil(() -> items(activity).size() == 3);
            assertEquals("coming soon", items(activity).get(2).getStatus());
            assertEquals(siteList().toString(),
                    AppUtils.readBasesJson(activity));
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void aDifferentListReplacesTheItemsAndTheStoredCopy() throws Exception {
        MainActivity activity = Launch.main();
        JSONArray list = siteList();
        // Calls the callback directly, as the download would, with a list that differs from the
        // one loaded at start.
        new BasesJsonCallback(activity).callback("url", list, null);
        assertEquals(3, items(activity).size());
        assertEquals("Station Road", items(activity).get(2).getName());
        assertEquals(list.toString(), AppUtils.readBasesJson(activity));
    }

    @Test
    public void theSameListOrNoAnswerChangesNothing() throws Exception {
        JSONArray list = siteList();
        // Stored before launch, so the activity starts from the same list the callback gets next.
        store(RuntimeEnvironment.getApplication(), list.toString());
        MainActivity activity = Launch.main();
        List<PlaceDetails> before = items(activity);
        // Overwrites the file with a marker: if either call below wrote the list, the marker would
        // be gone.
        store(activity, "stored");
        // A new array parsed from the same text: equal content in a distinct object.
        new BasesJsonCallback(activity).callback("url", new JSONArray(list.toString()), null);
        // A null array stands for no answer from the site.
        new BasesJsonCallback(activity).callback("url", null, null);
        assertSame(before, items(activity));
        assertEquals("stored", AppUtils.readBasesJson(activity));
    }

    @Test
    public void aStoredCopyThatIsNotJsonKeepsTheItems() throws Exception {
        MainActivity activity = Launch.main();
        List<PlaceDetails> before = items(activity);
        store(activity, "<html>not json</html>");
        // Reloads from the file, which cannot be parsed, and the list object must stay the one
        // loaded at start.
        MainActivity.loadStoredGobases(activity);
        assertSame(before, items(activity));
    }
}
