/*
 * Turns the flash on for the shared activity in onPostExecute, on the UI thread, after an empty
 * background step. It first marks the torch as requested. On Lollipop and later it then sends a
 * torch capture request through camera2; otherwise it sets a torch-capable flash mode on the
 * legacy static Camera. In both cases it calls setupCamera when the camera is missing. Any
 * exception is tracked and reported.
 */
package zentaria.com.flashlight;

import android.hardware.Camera;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.AsyncTask;
import android.util.Log;

class FlashOnTask extends AsyncTask<Void, Void, Void> {

    final FlashOnClickListener clickListener;
    
    FlashOnTask(FlashOnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        try {
            // flashOff false means the torch is requested. CaptureSessionCallback lights the
            // torch when a session configures while this is false.
            clickListener.activity.flashOff = false;
            if (clickListener.activity.isLollipopOrLater()) {
                // A null device makes it call setupCamera; the first-launch flag only decides
                // whether that state is also reported.
                if (clickListener.activity.cameraDevice == null) {
                    Log.d("MainActivityDebug", "mCameraDevice == null at OFF button");
                    
                    if (clickListener.activity.firstLaunch) {
                        clickListener.activity.reportCameraState("While ON mCD Android 6", clickListener.activity.cameraDevice == null, clickListener.activity.requestBuilder == null, clickListener.activity.captureSession == null);
                    }
                    clickListener.activity.setupCamera();
                }
                // If no configured session exists yet, nothing is sent here; flashOff being false
                // lets CaptureSessionCallback light the torch once the session configures.
                if (clickListener.activity.requestBuilder != null && clickListener.activity.captureSession != null) {
                    
                    clickListener.activity.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                    clickListener.activity.captureSession.capture(clickListener.activity.requestBuilder.build(), null, null);
                } else {
                    if (clickListener.activity.firstLaunchFallback) {
                        clickListener.activity.reportCameraState("While ON mB&mS Android 6", clickListener.activity.cameraDevice == null, clickListener.activity.requestBuilder == null, clickListener.activity.captureSession == null);
                    }
                }
            } else {
                // A missing legacy camera is set up again here, for instance after FlashOffTask
                // released it on an error.
                if (MyActivity.camera == null) {
                    Log.d("MainActivityDebug", "WARNING! cam == null while ON");
                    clickListener.activity.reportStatus("cam == null while on");
                    clickListener.activity.setupCamera();
                }
                // Prefers TORCH, then ON: a list of [off, on, auto] picks ON; with a null list or
                // neither mode present it reports and still tries TORCH.
                if (clickListener.activity.flashModes != null && clickListener.activity.flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (clickListener.activity.flashModes != null && clickListener.activity.flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    clickListener.activity.reportStatus("No TORCH mode while On");
                    clickListener.activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
                
                // A null camera or parameters object here throws into the handler below.
                MyActivity.camera.setParameters(clickListener.activity.cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            clickListener.activity.trackException(e, true);
            
            clickListener.activity.reportExceptionDetails(e, "Exception on off", clickListener.activity.isLollipopOrLater(), MyActivity.camera == null, clickListener.activity.cameraParameters == null);
        }
    }

}
