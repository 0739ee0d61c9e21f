/*
 * Stand-in for a Google Play services API call, under its shrunk name (not served by any registry
 * here): made for an API with a client; what vy extends.
 */
package com.google.android.gms.common.api.a;

import com.google.android.gms.common.api.n;

public abstract class b {

    protected b(Object api, n client) {
    }
}
