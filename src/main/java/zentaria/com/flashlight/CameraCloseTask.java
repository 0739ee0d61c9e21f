/*
 * Runs MyActivity.releaseCamera2 on an AsyncTask background thread. Any Throwable it throws is
 * logged and printed, not rethrown, so a failed release ends the task quietly.
 */
package zentaria.com.flashlight;

import android.os.AsyncTask;
import android.util.Log;

class CameraCloseTask
        extends AsyncTask<Void, Void, Void>
{
    final MyActivity activity;

    CameraCloseTask(MyActivity activity){
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            activity.releaseCamera2();
        } catch (Throwable th) {
            Log.d("MainActivityDebug", "Catch 111");
            th.printStackTrace();
        }

        return null;
    }
}
