/*
 * Holds one shared analytics tracker for the app, created on first request from the XML tracker
 * config.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme67.applocktheme.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppLockThemeApplication extends Application {
    private Tracker tracker;

    /**
     * Synchronized so concurrent first calls build only one tracker; dry run is turned off so hits
     * are actually sent.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
            GoogleAnalytics.getInstance(this).setDryRun(false);
        }
        return tracker;
    }

}
