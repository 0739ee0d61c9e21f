/*
 * Runs when a camera2 device opens and fills MyActivity's shared fields in order (cameraDevice,
 * surfaceTexture, requestBuilder), which the session callback then reads. The device is stored
 * before any setup, so the activity holds it even if setup fails or the session never configures.
 */
package zentaria.com.flashlight;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.Collections;

/**
 * Keeps the opened device, prepares a surface of the largest output size with a request that
 * targets it, and opens the capture session that CaptureSessionCallback lights.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraStateCallback extends CameraDevice.StateCallback {

    final MyActivity activity;

    CameraStateCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        activity.cameraDevice = camera;
        try {
            Size size = activity.chooseLargestSize(camera.getId());
            activity.surfaceTexture = new SurfaceTexture(0);
            // The buffer takes a size the device itself reports, because a capture session rejects
            // surfaces of unsupported sizes.
            activity.surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            Surface surface = new Surface(activity.surfaceTexture);

            activity.requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            activity.requestBuilder.addTarget(surface);
            // The no-argument Handler binds to the calling thread's looper, so session callbacks
            // arrive on the thread that runs onOpened.
            camera.createCaptureSession(Collections.singletonList(surface), new CaptureSessionCallback(activity), new Handler());
        } catch (Throwable th) {
            // Failures are only logged: cameraDevice stays set and no session opens.
            Log.d("MainActivityDebug", "onOpened(): Failed to open a capture session");
            th.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        camera.close();
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        camera.close();
    }
}
