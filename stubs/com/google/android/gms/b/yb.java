/*
 * Stand-in for a Google Play services exception, under its shrunk name (not served by any
 * registry here): plain, or carrying a status as its message.
 */
package com.google.android.gms.b;

public class yb extends Exception {

    public yb() {
    }

    public yb(qw status) {
        super(String.valueOf(status));
    }
}
