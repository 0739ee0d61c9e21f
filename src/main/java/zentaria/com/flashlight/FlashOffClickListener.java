/*
 * Off-button handler. With a flash present it runs FlashOffTask, which swaps the buttons before
 * turning the flash off; otherwise it turns off the on-screen indicator and swaps the buttons
 * itself.
 */
package zentaria.com.flashlight;

import android.view.View;

class FlashOffClickListener implements View.OnClickListener {

    final MyActivity activity;
    
    FlashOffClickListener(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.flashAvailable) {
            new FlashOffTask(this).execute();
        } else {
            activity.turnOffIndicator();
            activity.onButton.setVisibility(View.INVISIBLE);
            activity.offButton.setVisibility(View.VISIBLE);
        }
    }

}
