/*
 * Application subclass that lazily creates one Google Analytics tracker per TrackerType and caches
 * it, so repeated calls for a type return the same Tracker.
 */
package zentaria.com.flashlight.analytics;

import android.app.Application;

import com.devapp.flashlightrapid.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Analytics extends Application {
    public static int initCount = 0;

    HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized so that two threads asking for the same missing type cannot both create a
     * tracker. The app tracker is built from a property ID, while the global tracker and every
     * other type are built from XML configs.
     */
    public synchronized Tracker getTracker(TrackerType type) {
        if (!trackers.containsKey(type)) {
            GoogleAnalytics instance = GoogleAnalytics.getInstance(this);

            if (type == TrackerType.APP_TRACKER) {
                trackers.put(type, instance.newTracker("UA-00000000-0"));
            } else if (type == TrackerType.GLOBAL_TRACKER) {
                trackers.put(type, instance.newTracker(R.xml.global_tracker));
            } else {
                trackers.put(type, instance.newTracker(R.xml.ecommerce_tracker));
            }
        }
        return trackers.get(type);
    }
}
