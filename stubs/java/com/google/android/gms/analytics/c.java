// Stand-in for the Google Analytics entry point (an analytics service, not rebuilt): it hands out
// trackers that log their hits. Only the members the app calls are here.
package com.google.android.gms.analytics;

import android.content.Context;

public class c {
    private static c instance;

    /** The analytics instance of the application. */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** A new tracker. */
    public l c() {
        return new l();
    }
}
