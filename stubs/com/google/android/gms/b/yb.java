/*
 * Stand-in for a Google Play services exception, under its shrunk name (not served by any
 * registry here): plain, or carrying a status's message as its own.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;

public class yb extends Exception {

    public yb() {
    }

    public yb(Status status) {
        super(status.getStatusMessage());
    }
}
