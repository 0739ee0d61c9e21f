/*
 * Stand-in for Google Play services' ads AdListener (not served by any registry here): the
 * callbacks an AdView gives, only those the app overrides.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real AdListener also has callbacks such as onAdFailedToLoad,
 * onAdOpened, onAdClosed and onAdClicked.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
