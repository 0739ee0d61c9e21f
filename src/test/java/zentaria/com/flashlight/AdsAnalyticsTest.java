/*
 * Checks the ad and analytics side of MyActivity under Robolectric with HostDevice: the stored ad
 * flags and banner on first focus, the ad request across stop and resume, and the fields each
 * report method sends. Sent hits are read back from the log under the Tracker tag, so the
 * assertions compare logged hit text.
 */
package zentaria.com.flashlight;

import android.os.Build;
import android.view.View;

import com.devapp.flashlightrapid.R;
import com.google.android.gms.analytics.HitBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import zentaria.com.flashlight.analytics.Analytics;
import zentaria.com.flashlight.analytics.TrackerType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDevice.class)
public class AdsAnalyticsTest {

    /**
     * Walks every Tracker log entry and keeps the last message; returns null when nothing was
     * logged.
     */
    private static String lastHit() {
        String hit = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hit = item.msg;
        }
        return hit;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<MyActivity> start() throws Exception {
        HostDevice.setUp(true);
        // The cast narrows launch's controller to MyActivity. A device with flash is always used
        // here.
        return (ActivityController<MyActivity>) HostDevice.launch();
    }

    @Test
    public void firstFocusStoresTheAdFlagsShowsTheBannerAndSendsTheScreenView() throws Exception {
        MyActivity activity = start().get();

        // Both ad flags live in the FLASHLIGHT_ADS preferences and default to false, so true means
        // the first focus stored them.
        assertTrue(Prefs.getBoolean(activity, "FLASHLIGHT_ADS", "IS_ADS_REQUEST_DONE", false));
        assertTrue(Prefs.getBoolean(activity, "FLASHLIGHT_ADS", "IS_ADS_ENABLED", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView2).getVisibility());
        // The hit is compared as exact logged text, so any change in screen-view fields fails this
        // check.
        assertEquals("hit {&ate=1, &cd=FLASHLIGHT, &t=screenview, &tid=UA-00000000-0}", lastHit());
    }

    @Test
    public void bannerIsRequestedAgainOnResumeAfterStopTornItDown() throws Exception {
        ActivityController<MyActivity> controller = start();
        MyActivity activity = controller.get();

        // Switches the torch off before stopping, then checks that stop clears adRequested and
        // resume sets it again.
        activity.onButton.performClick();
        HostDevice.idle();
        controller.pause().stop();
        assertFalse(activity.adRequested);

        controller.restart().resume();
        assertTrue(activity.adRequested);
    }

    @Test
    public void reportsReachTheLogWithTheFieldsGiven() throws Exception {
        MyActivity activity = start().get();
        // Event labels carry the manufacturer and model joined by one space.
        String device = Build.MANUFACTURER + " " + Build.MODEL;

        activity.reportStatus("Status");
        assertTrue(lastHit().contains("&ea=Android6 , &ec=Status, &el=" + device + ", &t=event"));

        // The three booleans are appended after the action text, each written as true or false.
        activity.reportCameraState("State", true, false, true);
        assertTrue(lastHit().contains("&ea=Android_6  true false true, &ec=State, &el=" + device));

        activity.reportExceptionDetails(new IllegalStateException("x"), "Details", true, false, true);
        assertTrue(lastHit().contains("&ea=Android6 java.lang.IllegalStateException: x true false true, &ec=Details"));

        // The exception hit names the exception and the calling test class, method and line; the
        // true argument becomes exf=1.
        activity.trackException(new IllegalStateException("x"), true);
        assertTrue(lastHit().matches(".*&exd=IllegalStateException \\(@zentaria\\.com\\.flashlight\\.AdsAnalyticsTest:"
                + "reportsReachTheLogWithTheFieldsGiven:\\d+\\) \\{.+\\}, &exf=1, &t=exception.*"));
    }

    @Test
    public void getTrackerKeepsOneTrackerPerTypeWithItsOwnId() {
        Analytics analytics = (Analytics) RuntimeEnvironment.getApplication();

        // Repeated calls with one type return the same instance, while two different types get
        // different trackers.
        assertSame(analytics.getTracker(TrackerType.APP_TRACKER), analytics.getTracker(TrackerType.APP_TRACKER));
        assertSame(analytics.getTracker(TrackerType.GLOBAL_TRACKER), analytics.getTracker(TrackerType.GLOBAL_TRACKER));
        assertNotSame(analytics.getTracker(TrackerType.APP_TRACKER), analytics.getTracker(TrackerType.GLOBAL_TRACKER));

        // Each tracker sends with its own tid, so the global and ecommerce hits carry different
        // ids.
        analytics.getTracker(TrackerType.GLOBAL_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());
        assertTrue(lastHit().contains("&tid=UA-00000000-1"));
        analytics.getTracker(TrackerType.ECOMMERCE_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());
        assertTrue(lastHit().contains("&tid=UA-00000000-2"));
    }
}
