/*
 * Stand-in for Google Play services' ads AdView (not served by any registry here). No ad is
 * fetched: loadAd serves the empty banner this view is and tells the listener it loaded, on the
 * view's next turn of the main loop, as a network load would; a destroyed view tells no one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and failure is never reported, where the real view can call
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
