// Stand-in for Google Analytics, a service that can't be had here: only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class l {
    private static l instance;
    private final Context context;
    boolean dryRun;

    private l(Context context) {
        this.context = context;
    }

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l(context.getApplicationContext());
        }
        return instance;
    }

    /** A new tracker for the tracking id that the XML resource holds. */
    public v a(int xmlRes) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.TEXT && event != XmlResourceParser.END_DOCUMENT) {
            }
            return new v(this, parser.getText());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** In a dry run, hits are not sent. */
    public void a(boolean dryRun) {
        this.dryRun = dryRun;
    }
}
