/*
 * Sets up a Robolectric device for the flashlight app and launches it, and also serves as the
 * shadow Robolectric puts on every CameraCaptureSessionImpl. setUp must run before launch: it
 * clears static state left by earlier runs, makes AsyncTasks run inline and, with a flash,
 * registers a back camera. launch then drives the manifest's launcher activity to a resumed,
 * focused state and runs the main loop. Each capture appends its flash mode to a static list,
 * which lastFlashMode reads.
 */
package zentaria.com.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import app.rate.RateManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the app starts on in tests and in the launcher: a back camera with a flash, or none.
 * As a shadow of the capture session it records the flash mode of every capture that reaches it.
 */
@Implements(CameraCaptureSessionImpl.class)
public class HostDevice extends ShadowCameraCaptureSessionImpl {

    /**
     * Static because each session gets its own shadow instance; it outlives single tests in the
     * JVM, so setUp clears it. An entry is null when a request set no flash mode.
     */
    static final List<Integer> sentFlashModes = new ArrayList<>();

    @Implementation
    @Override
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
            throws CameraAccessException {
        // Recorded before delegating, so a capture that then throws is still counted.
        sentFlashModes.add(request.get(CaptureRequest.FLASH_MODE));
        return super.capture(request, callback, handler);
    }

    static Integer lastFlashMode() {
        // Null both when nothing was captured and when the last request had no mode; after TORCH
        // then OFF it gives OFF.
        return sentFlashModes.isEmpty() ? null : sentFlashModes.get(sentFlashModes.size() - 1);
    }

    /** Starts the launcher activity that the manifest declares, through resume and window focus. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the package declares no launcher activity, which then fails on the next line.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        controller.windowFocusChanged(true);
        idle();
        return controller;
    }

    /** Runs the main loop, animations included. */
    public static void idle() {
        // In paused looper mode this advances the clock one second and runs everything due by
        // then, so a 300 ms animation finishes but a 2 s delay does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A new install on a device with a back camera that has a flash and two output sizes, or with
     * no camera at all. Tasks run their background step inline, so their results come in order.
     */
    public static void setUp(boolean withFlash) {
        // Static fields survive between tests in one JVM, so the recorded modes, MyActivity.camera
        // and RateManager's "instance" are reset first.
        sentFlashModes.clear();
        MyActivity.camera = null;
        ReflectionHelpers.setStaticField(RateManager.class, "instance", null);
        // Each task's background step runs on the calling thread at execute time.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without a flash the device gets no flash feature and no camera ids at all.
        if (!withFlash) {
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder()
                        .addOutputSize(new Size(640, 480))
                        .addOutputSize(new Size(1920, 1080))
                        .build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }
}
