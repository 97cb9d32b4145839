/*
 * The test waits on the application's item list rather than on the screen, because the bases
 * arrive from the site asynchronously; once three or more are in, the screen is drawn, saved and
 * read back. Native graphics mode is what makes the drawing real pixels rather than an empty
 * bitmap.
 */
package com.solrero.gocarie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrero.gocarie.model.PlaceDetails;
import com.solrero.utils.Globals;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import site.BasesSite;

/**
 * Starts the app as Android does, from its manifest's launcher activity, on a device with Play
 * services and with the site stand-in serving: mvn test -Dtest=StartApp. Writes target/start.png
 * and prints the texts on the first screen and the bases loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer site = BasesSite.start(Paths.get("stubs/site/www"));
        try {
            Globals app = (Globals) RuntimeEnvironment.getApplication();
            Launch.playServices();
            Activity activity = Launch.main();
            // The null check comes first because the list can be null before any answer arrives.
            Launch.idleUntil(() -> app.getItems() != null && app.getItems().size() >= 3);
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            printTexts(decor);
            for (PlaceDetails base : app.getItems()) {
                System.out.println("base: " + base.getName() + " (" + base.getStatus() + ")");
            }
        } finally {
            site.stop(0);
        }
    }

    /**
     * Depth-first: a shown TextView, buttons included, prints its text, then each child of a
     * ViewGroup is visited; a plain view ends the loop at once, since the instanceof test fails.
     */
    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
