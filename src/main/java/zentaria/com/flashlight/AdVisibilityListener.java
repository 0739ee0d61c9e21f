/*
 * Reveals the activity's banner AdView when an ad finishes loading; until then its visibility is
 * left as it was.
 */
package zentaria.com.flashlight;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {
    final MyActivity activity;

    AdVisibilityListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

}
