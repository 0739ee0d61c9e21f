package zentaria.com.flashlight.analytics;

import android.app.Application;

import com.devapp.flashlightrapid.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Lazily creates one tracker per type and caches it for the application's lifetime.
 */
public class Analytics extends Application {
    public static int initCount = 0;

    HashMap<TrackerType, Tracker> tracers = new HashMap<>();

    /**
     * Synchronized so concurrent first calls cannot create two trackers for one type.
     */
    public synchronized Tracker getTracker(TrackerType type) {
        if (!tracers.containsKey(type)) {
            GoogleAnalytics instance = GoogleAnalytics.getInstance(this);

            if (type == TrackerType.APP_TRACKER) {
                Tracker tracker = instance.newTracker("UA-00000000-0");
                tracers.put(type, tracker);
            } else if (type == TrackerType.GLOBAL_TRACKER) {
                Tracker tracker = instance.newTracker(R.xml.global_tracker);
                tracers.put(type, tracker);
            } else {
                Tracker tracker = instance.newTracker(R.xml.ecommerce_tracker);
                tracers.put(type, tracker);
            }
        }
        return tracers.get(type);
    }
}
