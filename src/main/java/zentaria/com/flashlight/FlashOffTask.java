/*
 * Turns the flash off for the shared activity, using the camera2 capture session on Lollipop and
 * later and the legacy Camera parameters otherwise. The background step does nothing, so all work
 * happens on the UI thread: onPreExecute swaps the visible buttons first, then onPostExecute sends
 * the off request and sets flashOff. When a step throws, the failure is reported and the camera is
 * released, camera2 through releaseCamera2 and the legacy one by stopping, releasing and nulling
 * the static camera.
 */
package zentaria.com.flashlight;

import android.hardware.Camera;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

class FlashOffTask extends AsyncTask<Void, Void, Void> {
    
    final FlashOffClickListener clickListener;
    
    FlashOffTask(FlashOffClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        
        // Nothing runs off the UI thread; returning at once just moves execution on to
        // onPostExecute.
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        try {
            if (clickListener.activity.isLollipopOrLater()) {
                // If the session has not configured yet, no request is sent and only a warning is
                // logged and sent; flashOff is still set below, so CaptureSessionCallback will not
                // light the torch later.
                if (clickListener.activity.requestBuilder != null && clickListener.activity.captureSession != null) {
                    clickListener.activity.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                    clickListener.activity.captureSession.capture(clickListener.activity.requestBuilder.build(), null, null);
                } else {
                    Log.d("MainActivityDebug", "mBuilder/mSession == null at ON button");
                    clickListener.activity.sendAnalyticsEvent("mBuilder/mSession == null at ON button", "Warning", "Warning");
                }
            } else {
                // Both branches set OFF; the second also sends a status report when the mode list
                // is null or lacks OFF.
                if (clickListener.activity.flashModes != null && clickListener.activity.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                } else {
                    clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    clickListener.activity.reportStatus("Off clicked/no OFF mode");
                }
                // Parameters take effect only once written back to the static camera; a null
                // camera here throws into the handler below.
                MyActivity.camera.setParameters(clickListener.activity.cameraParameters);
                
                try {
                    // Reads the parameters back to confirm the mode took; a mismatch or a failed
                    // read, such as a null mode, is only reported and never retried.
                    if (!MyActivity.camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        clickListener.activity.sendAnalyticsEvent("Not off! Flashlight must be off, but on", "IMPORTANT!!!", "IMPORTANT ERROR");
                    }
                } catch (Exception e1) {
                    clickListener.activity.sendAnalyticsEvent("Error while check NOT OFF", "IMPORTANT!!!", "IMPORTANT ERROR");
                }
            }
            // flashOff true stops CaptureSessionCallback from relighting the torch on a later
            // configure.
            clickListener.activity.flashOff = true;
        } catch (Exception e) {
            Log.d("MainActivityDebug", "Exception while off");
            clickListener.activity.trackException(e, true);
            
            if (clickListener.activity.isLollipopOrLater()) {
                clickListener.activity.reportCameraState("While off A6", clickListener.activity.cameraDevice == null, clickListener.activity.requestBuilder == null, clickListener.activity.captureSession == null);
                
                try {
                    clickListener.activity.releaseCamera2();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            } else {
                clickListener.activity.reportExceptionDetails(e, "Exception while off", clickListener.activity.isLollipopOrLater(), MyActivity.camera == null, clickListener.activity.cameraParameters == null);
                
                try {
                    // Guarded because the exception being handled may itself have come from a null
                    // cameraParameters.
                    if (clickListener.activity.cameraParameters != null) {
                        if (clickListener.activity.flashModes != null && clickListener.activity.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        } else {
                            clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                    }
                } catch (Exception e1) {
                    clickListener.activity.sendAnalyticsEvent("SET OFF MODE FAIL" + clickListener.activity.flashModes, "Important!!!", "Error");
                }
                Log.d("MainActivityDebug", "cam == null ? " + (MyActivity.camera == null));
                
                // Releasing and nulling the static camera makes FlashOnTask's null check call
                // setupCamera on the next on-press.
                if (MyActivity.camera != null) {
                    Log.d("MainActivityDebug", "cam != null ::: stopping camera");
                    MyActivity.camera.stopPreview();
                    MyActivity.camera.release();
                    MyActivity.camera = null;
                }
            }
            // Set on the failure path as well, so a later session configure never relights the
            // torch after an off-press.
            clickListener.activity.flashOff = true;
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs before onPostExecute, so the buttons swap even if turning the flash off then fails.
        clickListener.activity.onButton.setVisibility(View.INVISIBLE);
        clickListener.activity.offButton.setVisibility(View.VISIBLE);
    }
    
}
