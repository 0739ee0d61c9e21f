/*
 * Runs a one-screen flashlight. onCreate compares the system flash feature with a camera probe
 * from setupCamera, which uses Camera2 on Lollipop and later and the legacy Camera API before
 * that. It then either turns the torch on through TorchOnTask or falls back to a no-LED warning
 * and a full-brightness screen light. The legacy camera is a static field shared with TorchOnTask,
 * while the Camera2 device, request builder, session and surface texture live on the instance and
 * are released by closeCameraApi2 or CameraCloseTask. flashOff decides whether onStop and
 * surfaceDestroyed let go of the camera. Banner ads and the rate prompt start on window focus, and
 * most failures are sent to the analytics tracker.
 */
package zentaria.com.flashlight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.rate.RateManager;

import zentaria.com.flashlight.analytics.Analytics;
import zentaria.com.flashlight.analytics.TrackerType;

import com.devapp.flashlightrapid.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class MyActivity
        extends Activity
        implements SurfaceHolder.Callback
{
    // Camera 1
    public static Camera camera = null;

    // Ads
    AdView adView;
    /**
     * Set by loadAd and cleared in onStop when the ad view is destroyed; onResume and
     * onWindowFocusChanged start ads only while it is false.
     */
    boolean adRequested = false;

    // Views
    ImageView displayLight;
    ImageView offButton;
    ImageView onButton;
    /**
     * Boxed so that null means initAds has not read the preference yet; onResume reloads an ad
     * only once this is non-null and true.
     */
    Boolean adsEnabled;

    PowerManager powerManager;

    // Camera 1
    Camera.Parameters cameraParameters;
    boolean screenOn;
    /**
     * Starts false and is cleared again by TorchOnTask; onStop and surfaceDestroyed release camera
     * resources only while it is true.
     */
    boolean flashOff;
    /**
     * Overwritten in onCreate by the package-manager flash feature and then by the probe in
     * setupCamera; onCreate uses it to choose between the torch and the no-LED warning, and
     * onResume rechecks it.
     */
    boolean flashAvailable = true; // appropriate methods: has LED and flash modes

    // Camera 2 (Lollipop &  up)
    private CameraManager cameraManager;
    /**
     * Camera2 handles shared with TorchOnTask. A torch capture needs both requestBuilder and
     * captureSession non-null, and releaseCamera2 nulls the device and the session.
     */
    CameraDevice cameraDevice;
    CaptureRequest.Builder requestBuilder;
    CameraCaptureSession captureSession;
    SurfaceTexture surfaceTexture;

    /**
     * Legacy preview surface, set in setupCamera and surfaceCreated and dropped in
     * surfaceDestroyed while the flash is off.
     */
    private SurfaceHolder surfaceHolder;

    // Logging
    volatile boolean firstLaunch = false;
    /**
     * Read by TorchOnTask to decide whether a missing builder or session is sent as a camera-state
     * event.
     */
    volatile boolean firstLaunchFallback = false;
    List<String> flashModes;

    /**
     * Sends one analytics event whose action joins the flash-mode text, the exception text and the
     * three flags, with manufacturer and model as the label. On Lollipop and later the mode text
     * is the fixed Android6; with no list it is null. A list of off and torch gives " off torch".
     * Exceptions raised while reporting are swallowed.
     */
    final void reportExceptionDetails(Exception e, String event, boolean lollipop, boolean cameraNull, boolean cameraParamsNull) {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;

            String modes = "null";
            if (isLollipopOrLater()) {
                modes = "Android6";
            } else if (flashModes != null) {
                modes = "";
                for (Object mode : flashModes) {
                    modes += " " + mode;
                }
            }

            sendAnalyticsEvent(modes + " " + e.toString() + " " + lollipop + " " + cameraNull + " " + cameraParamsNull, event, manufacturer + " " + model);
        } catch (Exception ignored) {

        }
    }



    // Helpers
    private boolean adsInitialized = false;

    /**
     * Builds the same mode text as reportExceptionDetails, but the action is only that text
     * followed by a space.
     */
    final void reportStatus(String event) {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;

            String modes = "null";
            if (isLollipopOrLater()) {
               modes = "Android6";
            } else if (flashModes != null) {
                modes = "";
                for (Object mode : flashModes) {
                    modes += " " + mode;
                }
            }

            sendAnalyticsEvent(modes + " ", event, manufacturer + " " + model);
        } catch (Exception ignored) {

        }
    }

    /**
     * The first argument becomes the event action, the second the category and the third the
     * label, so argument order matters. The Application must be an Analytics instance or the cast
     * throws, and unlike the report helpers this method catches nothing.
     */
    final void sendAnalyticsEvent(String modes, String category, String label) {
        ((Analytics) getApplication())
                .getTracker(TrackerType.APP_TRACKER)
                .send(
                        new HitBuilders.EventBuilder()
                                .setCategory(category)
                                .setAction(modes)
                                .setLabel(label).build()
                );
    }

    /**
     * The action is Android_6 followed by the three null flags; for example, a missing device and
     * session with a builder present gives "Android_6  true false true".
     */
    final void reportCameraState(String event, boolean deviceNull, boolean builderNull, boolean sessionNull) {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String status = "Android_6";
            status += "  " + deviceNull + " " + builderNull + " " + sessionNull;

            sendAnalyticsEvent(status, event, manufacturer + " " + model);
        } catch (Exception ignored) {

        }
    }

    /**
     * Reads the surface-texture output sizes of the given camera and throws IllegalStateException
     * when there are none.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final Size chooseLargestSize(String cameraId) throws CameraAccessException {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap streamConfigurationMap =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] surfaceSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        if (surfaceSizes == null || surfaceSizes.length == 0) {
            throw new IllegalStateException("Camera " + cameraId + "doesn't support any outputSize.");
        }
        Size chosen = surfaceSizes[0];
        for (Size s : surfaceSizes) {
            // A size replaces the current choice only when it is at least as wide and as tall. For
            // 640x480, 1920x1080 and 1280x720 the result is 1920x1080, and the last entry is
            // skipped because the choice is already wider.
            if (chosen.getWidth() > s.getWidth() || chosen.getHeight() > s.getHeight()) {
                continue;
            }
            chosen = s;
        }
        return chosen;
    }

    /**
     * A window brightness override: 1.0 is full brightness, and a negative value such as -1 hands
     * control back to the user's system setting.
     */
    private void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;
        getWindow().setAttributes(layoutParams);
    }

    private void loadAd(){
        // Look up the AdView as a resource and load a request.
        adView = this.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so the loaded callback reaches it and makes the
        // view visible.
        adView.setAdListener(new AdVisibilityListener(this));
        adView.loadAd(adRequest);
        adRequested = true;
        // adRequested now blocks repeat loads. adsInitialized is reset, so once onStop clears
        // adRequested, the next focus runs initAds and setupRateApp again.
        adsInitialized = false;
    }

    /**
     * Enables advertising-ID collection on the shared tracker, then sends one screen-view hit. The
     * screen name stays set on the tracker for later hits.
     */
    private void sendScreenView(String screenName) {
        Tracker myTracker = ((Analytics)getApplication()).getTracker(TrackerType.APP_TRACKER);
        myTracker.enableAdvertisingIdCollection(true);
        myTracker.setScreenName(screenName);

        myTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private boolean isAdsEnabled(){
        return Prefs.getBoolean(getApplicationContext(), "FLASHLIGHT_ADS", "IS_ADS_ENABLED", false);
    }

    /**
     * Both flags are written true before initAds is called again. That call now takes the
     * request-done branch, so the recursion stops after one step and loads the ad.
     */
    private void enableAdsAndInit() {
        Prefs.saveBoolean(this, "FLASHLIGHT_ADS", "IS_ADS_ENABLED", true); // save it for next time
        Prefs.saveBoolean(this, "FLASHLIGHT_ADS", "IS_ADS_REQUEST_DONE", true); // save it for next time
        initAds();
    }

    private void initAds(){
        // Set first, so a later focus event skips initialisation. On the first run the request
        // flag is unset, and enableAdsAndInit stores the flags and re-enters.
        adsInitialized = true;

        if (!isAdRequestDone()) { // if this is a first launch
            enableAdsAndInit();
        } else {
            adsEnabled = isAdsEnabled();
            if (adsEnabled) {
                loadAd();
                sendScreenView("FLASHLIGHT");
            }
        }
    }

    final void setupCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Here flashAvailable only reflects that a flash camera was found and openCamera did
            // not throw; the device itself arrives later through the callback.
            flashAvailable = openCameraApi2();
        } else {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            try {
                // The holder is registered before the camera opens, so surfaceCreated can attach
                // the preview if the surface appears later.
                surfaceHolder = ((SurfaceView) findViewById(R.id.surfaceView)).getHolder();
                surfaceHolder.addCallback(this);
            } catch (Exception e1) {
                // A failure getting the holder is reported as non-fatal and setup goes on without
                // one; setup stops only if reporting that failure also throws.
                try {
                    e1.printStackTrace();
                    trackException(e1, false);
                } catch (Exception e2) {
                    trackException(e2, true);
                    e2.printStackTrace();
                    return;
                }
            }

            try {
                // Camera.open returns the first back-facing camera or null when there is none;
                // with null, flashAvailable keeps its earlier value.
                camera = Camera.open();
                if (camera != null) {
                    // Try Preview
                    try {
                        if (surfaceHolder != null) {
                            camera.setPreviewDisplay(surfaceHolder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        trackException(e, false);
                    }

                    // Each step has its own try, so a failed preview still leaves the parameters
                    // and flash modes to be read.
                    try {
                        camera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();

                        trackException(e, false);
                    }

                    try {
                        if (camera != null) {
                            cameraParameters = camera.getParameters();
                            screenOn = powerManager.isScreenOn();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackException(e, true);
                    }

                    try {
                        // flashAvailable turns false here when the modes are null or include
                        // neither on nor torch. If the parameters are null, the exception leaves
                        // flashAvailable unchanged.
                        flashModes = cameraParameters.getSupportedFlashModes();
                        flashAvailable = hasTorchMode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                trackException(e, true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts either on or torch; for example, off, auto and on gives true, and a null list gives
     * false.
     */
    private boolean hasTorchMode() {
        return (flashModes != null
                && (flashModes.contains("on")
                   || flashModes.contains("torch")));
    }

    private void setupRateApp() {
        try {
            // Settings are applied to the singleton before this launch is counted. RateManager
            // then prompts after at least 6 launches, 3 days since first launch and 2 days since
            // the last reminder.
            RateManager
                    .getInstance(this)
                    .setLaunchesUntilPrompt(6) // default is 10
                    .setDaysUntilPrompt(3)     // default is 10
                    .setRemindInterval(2)      // default is 1
                    .incrementLaunchCount();

            // showIfNeeded reads the static instance, so it has to come after getInstance. Any
            // Throwable from the rating code becomes an analytics event instead of reaching the
            // focus callback.
            RateManager.showIfNeeded(this);
        } catch (Throwable th) {
            sendAnalyticsEvent("Error at RateApp", "Error", "Error");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean openCameraApi2() {
        boolean flashAvailable = false;

        if (Build.VERSION.SDK_INT >= 21) {
            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);

            // Find a back-facing camera with flash
            String cameraId = findFlashCameraId();

            // findFlashCameraId returns an empty string, not null, when nothing matches or the
            // lookup throws, hence the isEmpty check.
            if (cameraId != null && !cameraId.isEmpty()) {
                Log.d("MainActivityDebug","Found one camera with flash! Id = " + cameraId);
                try {
                    // With a null handler the callback runs on this thread's looper.
                    // flashAvailable is set as soon as the open request is accepted, before the
                    // device has actually opened.
                    cameraManager.openCamera(cameraId, new CameraStateCallback(this), null);
                    flashAvailable = true;
                } catch (Throwable e) {
                    Log.d("MainActivityDebug","CameraAccessException: Failed to open the camera");
                    flashAvailable = false;
                }
            } else {
                Log.d("MainActivityDebug","No camera found!");
                flashAvailable = false;
            }
        }

        return flashAvailable;
    }

    /**
     * Returns the first id, in getCameraIdList order, whose lens is not front-facing and that
     * reports a flash unit, so back and external lenses both qualify; any Throwable yields an
     * empty string.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String findFlashCameraId() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Boolean flashLensAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (lensFacing != CameraCharacteristics.LENS_FACING_FRONT && flashLensAvailable) {
                    return id;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return "";
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void closeCameraApi2() {
         // Without a capture session there is nothing to turn off, but an open device is still
         // closed.
         if (cameraDevice != null && captureSession != null) { // Check if Camera is on
             try {
                 // The flash is switched off with a single capture before the close task runs, so
                 // the light goes dark without waiting for the background release.
                 requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                 captureSession.capture(requestBuilder.build(), null, null); // set flash off
                 Log.d("MainActivityDebug", "close(): turning flash off");
             } catch (Throwable th) {
                 Log.d("MainActivityDebug", "close(): Failed to turn flash off");
             }

                 try {
                     // releaseCamera2 runs in the background; if the task cannot be started, it is
                     // called directly on this thread instead.
                     new CameraCloseTask(this).execute();
                 } catch (Exception e) {
                     Log.d("MainActivityDebug", "Catch at closeCameraAndroid6()");

                     try {
                         releaseCamera2();
                     } catch (Throwable th) {
                         Log.d("MainActivityDebug", "Catcked Throwable stopCamera()");
                         th.printStackTrace();
                     }
                 }
         } else if (cameraDevice != null) {
             cameraDevice.close();
             cameraDevice = null;
         }
    }

    final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Closes the session, then the texture, then the device. The fields are nulled only after all
     * three calls return, so a failure part-way leaves them set.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void releaseCamera2() {
        captureSession.close();
        surfaceTexture.release();
        cameraDevice.close();
        cameraDevice = null;
        captureSession = null;
        Log.d("MainActivityDebug", "Flash turned off finished A6");
    }

    /**
     * Returns the stored flag as it was before any dialog: false means the warning is being shown
     * now, true means it was seen before. This method does not change the flag.
     */
    private boolean showNoLedWarningIfNeeded() {
        boolean warningShown = Prefs.getBoolean(getApplicationContext(), "FLASHLIGHT_ADS", "NO_LED_WARNING_SHOWN", false);
        if (!warningShown) {
            new AlertDialog.Builder(this)
                    .setTitle("Warning")
                    .setMessage(getResources().getString(R.string.no_led_msg))
                    .setPositiveButton("OK", new LedWarningClickListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        return warningShown;
    }

    final void turnOnIndicator() {
        offButton.setVisibility(View.INVISIBLE);
        onButton.setVisibility(View.VISIBLE);

        // The screen light fades in over 400 ms with deceleration; turnOffIndicator fades it out
        // over 200 ms with acceleration.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setAnimationListener(new FadeInListener(this));
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(400L);
        displayLight.startAnimation(fadeIn);

        // ImageView.setAlpha(int) takes 0 to 255, so 20 leaves the on button mostly transparent.
        onButton.setAlpha(20);
        // Forces full window brightness while the screen light is shown; turnOffIndicator hands
        // brightness back with -1.
        setScreenBrightness(1.0F);
    }

    final void turnOffIndicator() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setAnimationListener(new HideAnimationListener(this));
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200L);
        displayLight.startAnimation(fadeOut);

        setScreenBrightness(-1.0F);
    }

    /**
     * Called from onCreate and again from onResume when either button has lost its listener or on
     * devices below API 15.
     */
    private void setClickListeners(){
        offButton.setOnClickListener(new FlashOnClickListener(this));
        onButton.setOnClickListener(new FlashOffClickListener(this));
    }

    public boolean isAdRequestDone(){
        return Prefs.getBoolean(getApplicationContext(), "FLASHLIGHT_ADS", "IS_ADS_REQUEST_DONE", false);
    }

    @Override
    public void onBackPressed() {
        try {
            // Only the legacy camera is released here; Camera2 teardown is left to onStop and
            // onDestroy.
            if (!isLollipopOrLater()) { // Camera 1 API only
                try {
                    if (cameraParameters != null) {
                        if (flashModes != null && flashModes.contains("off")) {
                            cameraParameters.setFlashMode("off");
                        } else {
                            cameraParameters.setFlashMode("off");
                        }
                    }
                } catch (Exception e) {
                    sendAnalyticsEvent("NO OFF_MODE in LIST" + flashModes, "Important!!!", "Error");
                }

                // Nulling the static camera makes later setupCamera calls open it afresh.
                // super.onBackPressed still runs after any failure above.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();               // camera release at onBackPressed()
                    camera = null;
                    cameraParameters = null;
                    Log.d("MainActivityDebug", " CAM = NULL");
                }
            }
        } catch (Exception e) {
            sendAnalyticsEvent("A<6 " + e, "Error on BackPressed", "Error while off");
        }
        super.onBackPressed();
    }

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        boolean chkFlashBefore = false;
        try {
            // The package-manager answer is kept in chkFlashBefore so it can be compared with the
            // result of the camera probe below.
            this.flashAvailable = getPackageManager().hasSystemFeature("android.hardware.camera.flash");
            chkFlashBefore = this.flashAvailable;
        } catch (Exception ignored) {

        }

        offButton = findViewById(R.id.off);
        onButton  = findViewById(R.id.on);
        displayLight = findViewById(R.id.displayLight);

        setupCamera();

        // A mismatch between the two checks is reported. If the feature says true but the modes
        // are off and auto, the action is " off auto true".
        if (chkFlashBefore != flashAvailable) {
            try {
                String model = Build.MODEL;
                String manufacturer = Build.MANUFACTURER;

                String modes = "null";
                if (!isLollipopOrLater()) {
                    if (flashModes != null) {
                        modes = "";
                        for (Object mode : flashModes) {
                            modes += " " + mode;
                        }
                    }

                    Log.d("MainActivityDebug", "Diff LED check");
                    sendAnalyticsEvent(modes + " " + chkFlashBefore, "LED check diff", manufacturer + " " + model);
                } else {
                    sendAnalyticsEvent(this.flashAvailable + " != " + chkFlashBefore, "LED check diff", manufacturer + " " + model);
                }
            } catch (Exception e) {
                trackException(e, false);
            }
        }

        // With a flash, the on state is shown at once and the torch switches on when TorchOnTask
        // posts back. Without one, the screen light is used only if the warning was already seen.
        if (flashAvailable) {
            offButton.setVisibility(View.INVISIBLE);
            onButton.setVisibility(View.VISIBLE);

            new TorchOnTask(this).execute();
        } else {
            boolean warningAlertShown = showNoLedWarningIfNeeded();
            if (warningAlertShown) {
                turnOnIndicator();
            }
        }

        setClickListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivityDebug", "onDestroy()");

        // Ad teardown has its own try so an ad failure cannot stop the camera release below.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }

        if (!isLollipopOrLater()) {
            try {
                if (cameraParameters != null) {
                    if (flashModes != null && flashModes.contains("off")) {
                        cameraParameters.setFlashMode("off");
                    } else {
                        cameraParameters.setFlashMode("off");
                    }
                }
            } catch (Exception e) {
                sendAnalyticsEvent("SET OFF MODE FAIL" + flashModes, "Important!!!", "Error");
            }

            Log.d("MainActivityDebug", "cam == null ? " + (camera == null));
            if (camera != null ) {
                Log.d("MainActivityDebug", "cam != null ::: stopping camera");
                camera.stopPreview();
                camera.release();             // camera release at onDestroy()
                camera = null;
            }
        } else {
            try {
                Log.d("MainActivityDebug", "onDestroy() Close camera Android 6");
                closeCameraApi2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onResume() {
        super.onResume();

        // adsEnabled stays null until initAds runs on first focus, so this only reloads an ad that
        // onStop destroyed.
        if (adsEnabled != null && !adRequested && adsEnabled) {
            Log.d("MainActivityDebug", "init ad onResume()");
            loadAd();
        }

        // Only the flash feature is rechecked; no camera is opened here.
        if (!flashAvailable) {
           // Second chance
            flashAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }

        // Look the views up again if any is missing
        try {
            if (offButton == null || onButton == null || displayLight == null) {
                offButton = findViewById(R.id.off);
                onButton = findViewById(R.id.on);
                displayLight = findViewById(R.id.displayLight);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // Listeners are reattached only when at least one of them is missing.
                if (!onButton.hasOnClickListeners() || !offButton.hasOnClickListeners()) {
                    setClickListeners();
                }
            } else {
                setClickListeners();    // hasOnClickListeners() needs API 15
            }
        } catch (Exception e) {
            sendAnalyticsEvent("IMPORTANT EXCEPTION AT RESUME", "ERROR!!!!", "ERROR!!!!!");
        }
    }

    protected void onStop() {
        super.onStop();
        Log.d("MainActivityDebug", "onStop()");

        try {
            // Ad teardown and camera release here happen only while flashOff is true.
            if (flashOff && adView != null) {
                // Clearing adRequested lets onResume or the next focus load a fresh ad.
                adRequested = false;
                adView.destroy();
            }
        } catch (Exception ignored) {

        }

        if (flashOff) {
            Log.d("MainActivityDebug", "Flash is off now in onStop()");

            if (!isLollipopOrLater()) {

                try {
                    if (cameraParameters != null) {
                        if (flashModes != null && flashModes.contains("off")) {
                            cameraParameters.setFlashMode("off");
                        } else {
                            cameraParameters.setFlashMode("off");
                        }
                    }
                } catch (Exception e) {
                    sendAnalyticsEvent("SET OFF MODE FAIL" + flashModes, "Important!!!", "Error");
                }

                if (camera != null) {
                    camera.stopPreview();          // camera release at onStop()
                    camera.release();
                    camera = null;
                }
            } else {
                try {
                    closeCameraApi2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onWindowFocusChanged(boolean gotFocus) {
        super.onWindowFocusChanged(gotFocus);

        if (gotFocus) {
            try {
                // True on the first focus, and again after onStop clears adRequested because
                // loadAd reset adsInitialized. Each such run also counts a launch toward the rate
                // prompt.
                if (!adsInitialized && !adRequested) {
                    initAds();
                    setupRateApp();
                }
            } catch (Exception e) {
                trackException(e, false);
            }
        }
    }

    /**
     * StandardExceptionParser builds the description from the current thread name and the
     * exception; fatal marks the hit as a crash.
     */
    final void trackException(Exception e, boolean fatal) {
        ((Analytics) getApplication()).getTracker(TrackerType.APP_TRACKER).send(new HitBuilders.ExceptionBuilder()
        .setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
        .setFatal(fatal).build());
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Attaches the new surface to the legacy camera when it is open; the holder is kept either
     * way.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only while flashOff: the preview is stopped and the holder dropped, and surfaceCreated
        // attaches the next one.
        if (flashOff) {
            if (camera != null){
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            surfaceHolder = null;
        }
    }

}
