/*
 * Makes MyActivity's displayLight visible when its animation begins; the end and repeat callbacks
 * do nothing.
 */
package zentaria.com.flashlight;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows displayLight as soon as the fade-in starts.
 */
class FadeInListener implements Animation.AnimationListener {

    final MyActivity activity;

    FadeInListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This is done at the start rather than the end because a hidden view draws nothing, so
        // the fade would otherwise run unseen.
        activity.displayLight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
