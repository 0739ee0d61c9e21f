/*
 * Stand-in for Google Play services' GoogleAnalytics (not served by any registry here): makes
 * trackers by id, or by a tracker XML resource whose "ga_trackingId" string holds the id.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class GoogleAnalytics {

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Each call makes a new instance, where the real getInstance returns one shared instance.
        return new GoogleAnalytics(context);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return new Tracker(parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
        } finally {
            parser.close();
        }
        throw new IllegalArgumentException("No ga_trackingId in tracker configuration " + configResId);
    }
}
