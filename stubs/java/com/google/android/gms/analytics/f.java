// Stand-in for the Google Analytics screen view hit builder (an analytics service, not rebuilt).
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {
    final Map<String, String> hit = new LinkedHashMap<String, String>();

    public f() {
        hit.put("type", "screenview");
    }

    /** The hit's fields. */
    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
