/*
 * Application subclass that holds process-wide state: a static application context set in
 * onCreate, the current list of PlaceDetails, and analytics trackers created on first request. On
 * low memory it clears the AQuery bitmap cache.
 */
package com.solrero.utils;

import android.app.Application;
import android.content.Context;

import com.androidquery.callback.BitmapAjaxCallback;
import com.solrero.gocarie.model.PlaceDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Globals extends Application {
    private static Context appContext;
    private List<PlaceDetails> items;
    HashMap<TrackerKind, com.google.android.gms.analytics.l> trackers = new HashMap<>();

    /**
     * Synchronized so that concurrent callers create at most one tracker per kind. Only
     * CLIENT_TRACKER is ever stored, so any other kind returns null.
     */
    public final synchronized com.google.android.gms.analytics.l getTracker(TrackerKind trackerKind) {
        if (!this.trackers.containsKey(trackerKind)) {
            com.google.android.gms.analytics.c analytics = com.google.android.gms.analytics.c.a(this);
            if (trackerKind == TrackerKind.CLIENT_TRACKER) {
                this.trackers.put(trackerKind, analytics.c());
            }
        }
        return this.trackers.get(trackerKind);
    }

    public final List<PlaceDetails> getItems() {
        return this.items;
    }

    public final void setItems(List<PlaceDetails> list) {
        // Stores a copy, so later changes to the caller's list are not seen here. A null list
        // throws NullPointerException.
        this.items = new ArrayList<>(list);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapAjaxCallback.clearCache();
    }
}
