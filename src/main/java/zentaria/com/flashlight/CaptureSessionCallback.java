/*
 * Camera2 session state callback that stores a newly configured session on the shared activity. If
 * the torch was already requested, it sends a single torch-mode capture request right away.
 * Configuration failures are only logged and reported through the activity.
 */
package zentaria.com.flashlight;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    final MyActivity activity;
    
    CaptureSessionCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Log.d("MainActivityDebug", "onConfigureFailed");
        activity.reportStatus("A6 onConfiguredFailed");
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // Storing the session here is what lets FlashOnTask and FlashOffTask send capture requests
        // later; until then they find it null.
        activity.captureSession = session;
        
        // flashOff false means the torch was requested while the session was still configuring.
        if (!activity.flashOff) {
            activity.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
            try {
                // A failed capture is only reported, so the torch stays off while flashOff remains
                // false.
                activity.captureSession.capture(activity.requestBuilder.build(), null, null);
            } catch (Throwable t) {
                t.printStackTrace();
                activity.reportStatus("A6 onConfigured torch failed");
            }
        }
    }
}
