/*
 * Animation listener bound to the shared activity. Of its three callbacks only the end callback
 * acts, and it uses GONE rather than INVISIBLE, so displayLight also leaves the layout.
 */
package zentaria.com.flashlight;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides displayLight only after the animation ends.
 */
class HideAnimationListener implements Animation.AnimationListener {
    
    final MyActivity activity;
    
    HideAnimationListener(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.displayLight.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
