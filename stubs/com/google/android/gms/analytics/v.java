// Stand-in for Google Analytics' tracker: a hit is written to the Android log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class v {
    private final l analytics;
    private final String trackingId;
    private String screen;

    v(l analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /** The screen that later hits carry. */
    public void a(String screen) {
        this.screen = screen;
    }

    /** Sends one hit. */
    public void a(Map<String, String> hit) {
        if (!analytics.dryRun) {
            Log.i("GAv4", trackingId + " screen=" + screen + " " + hit);
        }
    }
}
