/*
 * Keys for Analytics.getTracker, each mapped to a separately configured cached tracker.
 */
package zentaria.com.flashlight.analytics;

public enum TrackerType {
  APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
