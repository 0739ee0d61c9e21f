/*
 * Stand-in for a Google Play services status, under its shrunk name (not served by any registry
 * here): only its message.
 */
package com.google.android.gms.b;

public class qw {

    private final String message;

    public qw(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
