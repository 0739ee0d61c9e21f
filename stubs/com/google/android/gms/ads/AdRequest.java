/*
 * Stand-in for Google Play services' ads AdRequest (not served by any registry here): a request
 * made by its Builder, with nothing to set.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Unlike the real Builder, nothing such as keywords or network extras can be added before
     * build.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
