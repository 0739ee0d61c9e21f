/*
 * Dialog button handler that dismisses the dialog, turns on the on-screen indicator, and stores
 * true under NO_LED_WARNING_SHOWN in the FLASHLIGHT_ADS preference file.
 */
package zentaria.com.flashlight;

import android.content.DialogInterface;

class LedWarningClickListener implements DialogInterface.OnClickListener {
    
    final MyActivity activity;
    
    LedWarningClickListener(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.turnOnIndicator();
        Prefs.saveBoolean(activity.getApplicationContext(), "FLASHLIGHT_ADS", "NO_LED_WARNING_SHOWN", true);
    }

}
