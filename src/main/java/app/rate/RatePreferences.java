/*
 * Wraps one private SharedPreferences file holding the rate prompt's counter, timestamps and
 * enabled flag. Every accessor looks the file up by name, so no preferences object is kept between
 * calls. Setters use apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a read right after a write already sees the new value. Dates are stamped with the
 * current wall-clock time.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The prompt's stored state: launch count, first-launch date, last reminder date (ms since the
 * epoch, 0 when unset) and whether the prompt is still enabled.
 */
final class RatePreferences {

    /**
     * RateTest writes to this file and these keys directly, so renaming either breaks its tests
     * and drops values already stored on a device.
     */
    private static final String PREF_FILE_NAME = "app_rate_prefs";
    private static final String PREF_KEY_LAUNCH_COUNT = "launch_count";
    private static final String PREF_KEY_FIRST_LAUNCH_DATE = "first_launch_date";
    private static final String PREF_KEY_LAST_REMINDER_DATE = "last_reminder_date";
    private static final String PREF_KEY_PROMPT_ENABLED = "prompt_enabled";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    static int getLaunchCount(Context context) {
        return getPreferences(context).getInt(PREF_KEY_LAUNCH_COUNT, 0);
    }

    static void setLaunchCount(Context context, int launchCount) {
        getPreferences(context).edit().putInt(PREF_KEY_LAUNCH_COUNT, launchCount).apply();
    }

    /**
     * This stays true until saveFirstLaunchDate has run once, because an unset date reads as 0.
     */
    static boolean isFirstLaunch(Context context) {
        return getFirstLaunchDate(context) == 0;
    }

    static void saveFirstLaunchDate(Context context) {
        getPreferences(context).edit().putLong(PREF_KEY_FIRST_LAUNCH_DATE, new Date().getTime()).apply();
    }

    static long getFirstLaunchDate(Context context) {
        return getPreferences(context).getLong(PREF_KEY_FIRST_LAUNCH_DATE, 0);
    }

    static void saveLastReminderDate(Context context) {
        getPreferences(context).edit().putLong(PREF_KEY_LAST_REMINDER_DATE, new Date().getTime()).apply();
    }

    static long getLastReminderDate(Context context) {
        return getPreferences(context).getLong(PREF_KEY_LAST_REMINDER_DATE, 0);
    }

    static boolean isPromptEnabled(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_PROMPT_ENABLED, true);
    }

    static void setPromptEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(PREF_KEY_PROMPT_ENABLED, enabled).apply();
    }
}
