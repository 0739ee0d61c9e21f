/*
 * Exercises the rate prompt under Robolectric with the HostDevice shadow: when it appears by
 * launch count and elapsed days, the remind interval after Later, and what each button stores.
 * Dates are faked by rewriting the stored timestamps rather than moving the clock, so every check
 * compares against the real current time.
 */
package app.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import zentaria.com.flashlight.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDevice.class)
public class RateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HostDevice.setUp(true);
    }

    /**
     * Writes straight into the prompt's preferences file. For example, days = 3 gives now minus
     * 259,200,000 ms; int times long is computed as a long, so large day counts don't overflow.
     */
    private void moveBack(String dateKey, int days) {
        context.getSharedPreferences("app_rate_prefs", Context.MODE_PRIVATE).edit()
                .putLong(dateKey, System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS).apply();
    }

    private static String text(AlertDialog dialog, int button) {
        return dialog.getButton(button).getText().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        HostDevice.idle();
    }

    @Test
    public void promptShowsFromTheSixthLaunchThreeDaysAfterTheFirst() throws Exception {
        HostDevice.launch();
        // Pushed three days back after the first launch, so the day rule is already met while
        // launches two to five run; none of them shows the prompt.
        moveBack("first_launch_date", 3);
        for (int launch = 2; launch <= 5; launch++) {
            HostDevice.launch();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The sixth launch shows the dialog with the five texts from RateDialogOptions.
        Activity activity = HostDevice.launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(RateDialogStrings.rate_dialog_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(RateDialogStrings.rate_dialog_message), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(RateDialogStrings.rate_dialog_ok), text(dialog, AlertDialog.BUTTON_POSITIVE));
        assertEquals(activity.getString(RateDialogStrings.rate_dialog_cancel), text(dialog, AlertDialog.BUTTON_NEUTRAL));
        assertEquals(activity.getString(RateDialogStrings.rate_dialog_no), text(dialog, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void promptWaitsForItsDaysAndTheRemindInterval() {
        RateManager manager = RateManager.getInstance(context)
                .setLaunchesUntilPrompt(6).setDaysUntilPrompt(3).setRemindInterval(2);
        for (int launch = 1; launch <= 6; launch++) {
            manager.incrementLaunchCount();
        }
        // The launch count is met, but the three days are not.
        assertFalse(manager.shouldShow());

        moveBack("first_launch_date", 3);
        assertTrue(manager.shouldShow());

        // A reminder one day ago falls inside the two-day interval and blocks the prompt; a
        // reminder two days ago meets it.
        moveBack("last_reminder_date", 1);
        assertFalse(manager.shouldShow());
        moveBack("last_reminder_date", 2);
        assertTrue(manager.shouldShow());

        // Raising the day requirement to 25 blocks the prompt again until the first launch is 25
        // days back.
        manager.setDaysUntilPrompt(25);
        assertFalse(manager.shouldShow());
        moveBack("first_launch_date", 25);
        assertTrue(manager.shouldShow());
    }

    @Test
    public void laterPostponesRateOpensTheStorePageAndBothRateAndNoStopThePrompt() throws Exception {
        Activity activity = HostDevice.launch().get();
        // With zero days and zero launches, only the reminder date and the enabled flag decide
        // shouldShow.
        RateManager manager = RateManager.getInstance(activity).setRemindInterval(2).setDaysUntilPrompt(0).setLaunchesUntilPrompt(0);

        manager.showDialog(activity);
        // Later stamps the reminder date now, so the two-day interval hides the prompt until that
        // stamp is moved back.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(manager.shouldShow());
        moveBack("last_reminder_date", 2);
        assertTrue(manager.shouldShow());

        manager.showDialog(activity);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Rate must have started a VIEW intent for this package's store page and disabled the
        // prompt.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertFalse(manager.shouldShow());

        // Re-enabled by hand so that the No button is checked on its own.
        RatePreferences.setPromptEnabled(activity, true);
        manager.showDialog(activity);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(manager.shouldShow());
    }
}
