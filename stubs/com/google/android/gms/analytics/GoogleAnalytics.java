// Stand-in for Google Analytics, a service that can't be had here: only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(int xmlRes) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.TEXT && event != XmlResourceParser.END_DOCUMENT) {
            }
            return new Tracker(this, parser.getText());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** In a dry run, hits are not sent. */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }
}
