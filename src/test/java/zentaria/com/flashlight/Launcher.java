/*
 * Runs the app once under Robolectric and reports its state as text and as a picture. The device
 * is configured through HostDevice.setUp before launch, then the resumed activity's views, the
 * last flash mode and the window brightness are printed. The decor view is drawn to a bitmap, with
 * any showing alert dialog drawn centred over it.
 */
package zentaria.com.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

import com.devapp.flashlightrapid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, on a device with a back flash camera, or with none when
 * -Dflash=none is given, prints its log and what the screen shows, and writes the screen to
 * target/screen.png. Not a test: surefire runs it only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostDevice.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // No property at all, or any value other than none, gives a device with a flash.
        HostDevice.setUp(!"none".equals(System.getProperty("flash")));
        // Set before launch so log lines written during start-up, the stub Tracker's hits among
        // them, reach standard output.
        ShadowLog.stream = System.out;
        Activity activity = HostDevice.launch().get();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("button shown: " + (activity.findViewById(R.id.on).getVisibility() == View.VISIBLE ? "on" : "off"));
        Integer flashMode = HostDevice.lastFlashMode();
        // Null is tested first because comparing with == to an int constant unboxes flashMode; a
        // mode that is neither TORCH nor OFF prints as its number.
        System.out.println("flash mode last sent: " + (flashMode == null ? "none" : flashMode == CaptureRequest.FLASH_MODE_TORCH ? "TORCH" : flashMode == CaptureRequest.FLASH_MODE_OFF ? "OFF" : flashMode));
        // A brightness of -1 is BRIGHTNESS_OVERRIDE_NONE, meaning the window leaves the system
        // brightness alone.
        System.out.println("screen light: " + (activity.findViewById(R.id.displayLight).getVisibility() == View.VISIBLE)
                + ", brightness " + activity.getWindow().getAttributes().screenBrightness);
        System.out.println("ad banner shown: " + (activity.findViewById(R.id.adView2).getVisibility() == View.VISIBLE));

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws when width or height is 0, which happens if the decor view was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The dialog has its own window outside the decor view, so it is drawn separately onto the
        // same canvas.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " / " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog: a 320 px wide screen and a 280 px dialog give an x offset of 20.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
