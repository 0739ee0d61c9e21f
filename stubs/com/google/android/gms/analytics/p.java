/*
 * Stand-in for Google Play services' analytics screen view builder, under its shrunk name (not
 * served by any registry here).
 */
package com.google.android.gms.analytics;

public class p extends HitBuilder {

    public p() {
        super("screenview");
    }
}
