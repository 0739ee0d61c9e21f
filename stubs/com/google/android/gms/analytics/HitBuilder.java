/*
 * Stand-in for the base of Google Play services' analytics hit builders p, q and r (not served by
 * any registry here): the fields of one hit, its type among them.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {

    protected final Map<String, String> fields = new HashMap<String, String>();

    protected HitBuilder(String hitType) {
        fields.put("&t", hitType);
    }

    /** The hit's fields. */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
