/*
 * Stand-in for Google Play services' analytics Tracker (not served by any registry here). It adds
 * its id, the screen name and the advertising-id flag to each hit and sends it by writing it to
 * the log under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> fields = new TreeMap<String, String>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    /** Screen name of the hits that follow. */
    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    /** Advertising id collection on or off. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        fields.put("&ate", enabled ? "1" : "0");
    }

    /** Sends one hit made by a hit builder. */
    public void send(Map<String, String> hit) {
        // The hit is only logged at once, where the real Tracker queues hits for dispatch to the
        // analytics service.
        Map<String, String> sent = new TreeMap<String, String>(fields);
        sent.putAll(hit);
        Log.i("Tracker", "hit " + sent);
    }
}
