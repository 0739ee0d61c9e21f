package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Singleton that decides when to show the rate prompt from the stored launch count, first-launch
 * date and last reminder date. The setters return the instance so calls can be chained.
 */
public class RateManager {

    private final Context appContext;
    private static RateManager instance;
    private final RateDialogOptions dialogOptions;
    private int daysUntilPrompt;
    private int launchesUntilPrompt;
    private int remindInterval;
    private int lastShownCount;
    private boolean forceShow;

    // Singleton Constructor
    private RateManager(Context context) {
        dialogOptions = new RateDialogOptions();
        // Keeps the application context so the static instance does not hold on to an activity.
        appContext = context.getApplicationContext();

        daysUntilPrompt = 10;
        launchesUntilPrompt = 10;
        remindInterval = 1;  // remind user after 1 day
        lastShownCount = -1;
        forceShow = false;
    }

    /**
     * Only the context from the first call is used. Later calls return the existing instance and
     * ignore their argument.
     */
    public static RateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RateManager.class) {
                if (instance == null) {
                    instance = new RateManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * True when at least the given days have passed since intervalStart, given in ms since the
     * epoch. For 2 days the threshold is 172,800,000 ms.
     */
    private static boolean isIntervalElapsed(long intervalStart, int days) {
        long distance = (new Date()).getTime() - intervalStart;
        long threshold = days * DateUtils.DAY_IN_MILLIS;

        return distance >= threshold;
    }

    /**
     * Reads the static instance directly, so getInstance must have run first. Returns whether the
     * dialog was requested.
     */
    public static boolean showIfNeeded(Activity activity) {
        boolean shouldShow = instance.forceShow || instance.shouldShow();
        if (shouldShow) {
            instance.showDialog(activity);
        }

        return shouldShow;
    }

    private boolean hasEnoughLaunches() {
        return RatePreferences.getLaunchCount(appContext) >= launchesUntilPrompt;
    }

    private boolean hasEnoughDays() {
        long firstLaunch = RatePreferences.getFirstLaunchDate(appContext);
        return isIntervalElapsed(firstLaunch, daysUntilPrompt);
    }

    private boolean hasRemindIntervalPassed() {
        long lastReminder = RatePreferences.getLastReminderDate(appContext);
        return isIntervalElapsed(lastReminder, remindInterval);
    }

    /**
     * Sets the minimum number of launches before the prompt appears.
     *
     * @param launchesUntilPrompt minimum number of app launches.
     * @return builder singleton for chaining.
     */
    public RateManager setLaunchesUntilPrompt(int launchesUntilPrompt) {
        this.launchesUntilPrompt = launchesUntilPrompt;
        return this;
    }

    /**
     * The first-launch date is saved once, before the first increment, so hasEnoughDays counts
     * from the first recorded launch.
     */
    public void incrementLaunchCount() {
        if (RatePreferences.isFirstLaunch(appContext)) {
            RatePreferences.saveFirstLaunchDate(appContext);
        }
        RatePreferences.setLaunchCount(appContext, RatePreferences.getLaunchCount(appContext) + 1);
    }

    /**
     * Sets the minimum number of days after first launch before the prompt appears.
     *
     * @param daysUntilPrompt minimum number of days after first launch.
     * @return builder singleton for chaining.
     */
    public RateManager setDaysUntilPrompt(int daysUntilPrompt) {
        this.daysUntilPrompt = daysUntilPrompt;
        return this;
    }

    /**
     * Shows the dialog unless the activity is finishing.
     *
     * @param activity Host activity to add the promt in. Must not be null.
     */
    public void showDialog(Activity activity) {
        // Nothing is shown on a finishing activity, so no window is attached to one that is going
        // away.
        if (!activity.isFinishing()) {
            Dialog prompt = RateDialogFactory.createDialog(activity, dialogOptions);
            prompt.show();
        }
    }

    /**
     * Returns if the dialog has to be shown
     *
     * @return boolean
     */
    public boolean shouldShow() {
        // All four conditions must hold. The enabled flag is checked first, so a disabled prompt
        // skips the other preference reads. With MyActivity's setup of 6 launches and 3 days, the
        // sixth launch at least 3 days after the first passes the first three checks.
        return RatePreferences.isPromptEnabled(appContext)
                && hasEnoughLaunches()
                && hasEnoughDays()
                && hasRemindIntervalPassed();
    }


    /**
     * Sets the minimun ammount of days before reminding again.
     * Defaults to 1.
     *
     * @param days before reminding again to the user
     * @return builder singleton for chaining
     */
    public RateManager setRemindInterval(int days) {
        remindInterval = days;
        return this;
    }
}
