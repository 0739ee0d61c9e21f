/*
 * On-button handler that keeps the screen awake through both buttons and shows the on button in
 * place of the off button. It then starts FlashOnTask when a flash is available, or turns on the
 * on-screen indicator instead.
 */
package zentaria.com.flashlight;

import android.view.View;

class FlashOnClickListener implements View.OnClickListener {
    
    final MyActivity activity;
    
    FlashOnClickListener(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onButton.setKeepScreenOn(true);
        activity.offButton.setKeepScreenOn(true);
        
        if (activity.flashAvailable) {
            activity.offButton.setVisibility(View.INVISIBLE);
            activity.onButton.setVisibility(View.VISIBLE);
            new FlashOnTask(this).execute();
        } else {
            activity.offButton.setVisibility(View.INVISIBLE);
            activity.onButton.setVisibility(View.VISIBLE);
            activity.turnOnIndicator();
        }
    }

}
