// Stand-in for Google Analytics' tracker: a hit is written to the Android log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screen;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screen) {
        this.screen = screen;
    }

    public void send(Map<String, String> hit) {
        if (!analytics.dryRun) {
            Log.i("GAv4", trackingId + " screen=" + screen + " " + hit);
        }
    }
}
