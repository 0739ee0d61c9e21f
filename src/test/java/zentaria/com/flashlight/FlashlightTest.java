/*
 * Drives MyActivity's flashlight through HostDevice, which simulates a camera with or without
 * flash and exposes the last flash mode sent. The tests follow the lifecycle: torch on at launch,
 * taps toggling the flash and the two buttons, camera release on destroy, stop and back, the
 * camera1 path under an older SDK, and the screen-light fallback when there is no flash.
 */
package zentaria.com.flashlight;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.devapp.flashlightrapid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDevice.class)
public class FlashlightTest {

    @SuppressWarnings("unchecked")
    private static ActivityController<MyActivity> start(boolean withFlash) throws Exception {
        // withFlash decides whether the simulated device reports a flash; false leads to the
        // no-LED warning.
        HostDevice.setUp(withFlash);
        return (ActivityController<MyActivity>) HostDevice.launch();
    }

    private static void tap(View button) {
        button.performClick();
        // Idles after each click so that the following assertions see the result of the click.
        HostDevice.idle();
    }

    private static float brightness(MyActivity activity) {
        // A value of -1.0 means no override, so the system brightness applies; 1.0 is full
        // brightness.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void startShowsTheMainScreen() throws Exception {
        MyActivity activity = start(true).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.on).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.off).getVisibility());
        assertNotNull(activity.findViewById(R.id.displayLight));
        assertNotNull(activity.findViewById(R.id.surfaceView));
        assertNotNull(activity.findViewById(R.id.adView2));
    }

    @Test
    public void torchIsSentToTheSessionAtLaunch() throws Exception {
        MyActivity activity = start(true).get();

        // A configured session with TORCH as the last mode shows the flash is on without any tap.
        assertNotNull(activity.captureSession);
        assertEquals((Integer) CaptureRequest.FLASH_MODE_TORCH, HostDevice.lastFlashMode());
    }

    @Test
    public void tapsSwitchTheFlashOffAndOnAndSwapTheButtons() throws Exception {
        MyActivity activity = start(true).get();

        // onButton is shown while the torch is lit; tapping it sends OFF and swaps which button is
        // visible.
        tap(activity.onButton);
        assertEquals((Integer) CaptureRequest.FLASH_MODE_OFF, HostDevice.lastFlashMode());
        assertEquals(View.INVISIBLE, activity.onButton.getVisibility());
        assertEquals(View.VISIBLE, activity.offButton.getVisibility());

        tap(activity.offButton);
        assertEquals((Integer) CaptureRequest.FLASH_MODE_TORCH, HostDevice.lastFlashMode());
        assertEquals(View.VISIBLE, activity.onButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.offButton.getVisibility());
        // Both buttons keep the screen on, whichever one is visible.
        assertTrue(activity.onButton.getKeepScreenOn());
        assertTrue(activity.offButton.getKeepScreenOn());
    }

    @Test
    public void destroyTurnsTheFlashOffAndReleasesTheCamera() throws Exception {
        ActivityController<MyActivity> controller = start(true);
        MyActivity activity = controller.get();

        // Destroy must first send OFF and then drop both camera fields.
        controller.pause().stop().destroy();
        HostDevice.idle();

        assertEquals((Integer) CaptureRequest.FLASH_MODE_OFF, HostDevice.lastFlashMode());
        assertNull(activity.cameraDevice);
        assertNull(activity.captureSession);
    }

    @Test
    public void destroyBeforeTheSessionConfiguresClosesTheOpenedCamera() throws Exception {
        HostDevice.setUp(true);
        // Only create runs. One main-looper task opens the device but leaves the session
        // unconfigured, as the two asserts confirm.
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).create();
        shadowOf(Looper.getMainLooper()).runOneTask();
        MyActivity activity = controller.get();
        assertNotNull(activity.cameraDevice);
        assertNull(activity.captureSession);

        // Destroy in this state must still release the device that onOpened stored.
        controller.destroy();
        assertNull(activity.cameraDevice);
    }

    @Test
    public void stopReleasesTheCameraOnlyAfterSwitchingOff() throws Exception {
        ActivityController<MyActivity> controller = start(true);
        MyActivity activity = controller.get();

        // Stopping while the torch is lit keeps the device open.
        controller.pause().stop();
        HostDevice.idle();
        assertNotNull(activity.cameraDevice);

        controller.restart().resume();
        // After switching off, stop releases both the device and the session.
        tap(activity.onButton);
        controller.pause().stop();
        HostDevice.idle();
        assertNull(activity.cameraDevice);
        assertNull(activity.captureSession);
    }

    @Test
    public void camera1PathLightsTorchThenOffAndReleasesOnBack() throws Exception {
        // An SDK below Lollipop sends MyActivity down the android.hardware.Camera path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            MyActivity activity = start(true).get();
            Camera camera = MyActivity.camera;
            // Robolectric's camera lists no torch mode, so the app takes "on".
            assertEquals("on", camera.getParameters().getFlashMode());

            tap(activity.onButton);
            assertEquals("off", camera.getParameters().getFlashMode());

            // Back releases the camera and clears the static field.
            activity.onBackPressed();
            assertNull(MyActivity.camera);
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            // Restored in finally, so later tests in the same JVM see the camera2 SDK even if an
            // assert fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void withoutFlashTheWarningLightsTheScreenAndLaterStartsLightItAtOnce() throws Exception {
        MyActivity activity = start(false).get();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_led_msg), shadowOf(warning).getMessage());
        // The screen light stays hidden while the warning is up.
        assertEquals(View.GONE, activity.displayLight.getVisibility());

        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HostDevice.idle();
        assertFalse(warning.isShowing());
        assertEquals(View.VISIBLE, activity.displayLight.getVisibility());
        // OK dismisses the warning and lights the screen at full brightness.
        assertEquals(1.0f, brightness(activity), 0f);

        // Cleared so that a new warning would show as the latest dialog. None appears on relaunch,
        // and the screen lights at once.
        ShadowAlertDialog.reset();
        MyActivity again = (MyActivity) HostDevice.launch().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, again.displayLight.getVisibility());

        tap(again.onButton);
        // Without flash, the buttons toggle the screen light instead: off hides it and removes the
        // brightness override, and on restores 1.0.
        assertEquals(View.GONE, again.displayLight.getVisibility());
        assertEquals(-1.0f, brightness(again), 0f);
        tap(again.offButton);
        assertEquals(View.VISIBLE, again.displayLight.getVisibility());
        assertEquals(1.0f, brightness(again), 0f);
    }
}
