/*
 * Turns the torch on from the main thread after an empty background step. onPostExecute clears
 * flashOff and makes sure a camera is set up, then sets torch mode through Camera2 on Lollipop and
 * later, or through the legacy parameters before that. Any exception is reported through both of
 * the activity's analytics helpers.
 */
package zentaria.com.flashlight;

import android.hardware.camera2.CaptureRequest;
import android.os.AsyncTask;
import android.util.Log;

class TorchOnTask
        extends AsyncTask<Void, Void, Void> {
    final MyActivity activity;

    TorchOnTask(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Does no work; the task only defers onPostExecute to a later main-thread message, which runs
     * after onCreate has returned.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void nothing) {
        super.onPostExecute(nothing);

        try {
            // Cleared first, so from here on onStop and surfaceDestroyed keep the camera open.
            activity.flashOff = false;

            if (activity.isLollipopOrLater()) {
                if (activity.cameraDevice == null) {
                    if (activity.firstLaunch) {
                        Log.d("MainActivityDebug", "WARNING! mCameraDevice == null at first launch");
                        activity.reportCameraState(
                                "First launch mCD Android 6",
                                activity.cameraDevice == null,
                                activity.requestBuilder == null,
                                activity.captureSession == null
                        );
                    }

                    // CameraManager.openCamera completes through a callback, so the check below
                    // may still find no builder or session right after this call.
                    activity.setupCamera();
                }

                if (activity.requestBuilder != null && activity.captureSession != null) {
                    activity.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    activity.captureSession.capture(activity.requestBuilder.build(), null, null); // set flash on
                } else if (activity.firstLaunchFallback) {
                    activity.reportCameraState(
                            "First launch mB&mS Android 6",
                            activity.cameraDevice == null,
                            activity.requestBuilder == null,
                            activity.captureSession == null
                    );
                }
            } else {
                if (MyActivity.camera == null) {
                    Log.d("MainActivityDebug", "WARNING! cam == null at first launch");
                    activity.reportStatus("cam == null first launch");
                    activity.setupCamera();
                }

                // Torch is preferred, then on. When the list is null or has neither, that is
                // reported and torch is requested anyway.
                if (activity.flashModes != null && activity.flashModes.contains("torch")) {
                    activity.cameraParameters.setFlashMode("torch");
                } else if (activity.flashModes != null && activity.flashModes.contains("on")) {
                    activity.cameraParameters.setFlashMode("on");
                } else {
                    activity.reportStatus("No TORCH mode while First launch");
                    activity.cameraParameters.setFlashMode("torch");
                }
                // Nothing changes on the hardware until the edited parameters are written back
                // here.
                MyActivity.camera.setParameters(activity.cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.trackException(e, true);
            activity.reportExceptionDetails(e, "Exception first launch", activity.isLollipopOrLater(), MyActivity.camera == null, activity.cameraParameters == null);
        }
    }
}
