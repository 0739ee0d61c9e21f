/*
 * Stand-in for Google Play services' clearcut logger, under its shrunk name (not served by any
 * registry here): only its API key a, which vy passes on.
 */
package com.google.android.gms.clearcut;

public final class b {

    public static final Object a = new Object();
}
