// Stand-in for Google Analytics' event hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final Map<String, String> hit = new HashMap<String, String>();

    public p a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public p b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public Map<String, String> a() {
        Map<String, String> built = new HashMap<String, String>(hit);
        built.put("&t", "event");
        return built;
    }
}
