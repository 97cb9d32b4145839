// Stand-in for the Google Analytics tracker (an analytics service, not rebuilt): each hit it is
// sent is written to the log under the tag "Analytics", with the screen it was set to.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class l {
    private boolean enabled;
    private String screen;

    /** A switch the app turns on before each hit; the stand-in only keeps it. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** The screen that the following hits belong to. */
    public void a(String screen) {
        this.screen = screen;
    }

    /** Sends a hit built by f or g. */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", "screen=" + screen + " " + hit);
    }
}
