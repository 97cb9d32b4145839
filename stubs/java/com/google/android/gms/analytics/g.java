// Stand-in for the Google Analytics event hit builder (an analytics service, not rebuilt): it
// carries the event's category, action and label.
package com.google.android.gms.analytics;

public class g extends f {
    public g() {
        hit.put("type", "event");
    }

    public g a(String category) {
        hit.put("category", category);
        return this;
    }

    public g b(String action) {
        hit.put("action", action);
        return this;
    }

    public g c(String label) {
        hit.put("label", label);
        return this;
    }

    /** A builder option the app sets; the stand-in has no use for it. */
    public g b() {
        return this;
    }
}
