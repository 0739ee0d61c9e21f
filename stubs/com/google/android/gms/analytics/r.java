/*
 * Stand-in for Google Play services' analytics exception builder, under its shrunk name (not
 * served by any registry here): description and fatal flag.
 */
package com.google.android.gms.analytics;

public class r extends HitBuilder {

    public r() {
        super("exception");
    }

    public r a(String description) {
        fields.put("&exd", description);
        return this;
    }

    public r a(boolean fatal) {
        fields.put("&exf", fatal ? "1" : "0");
        return this;
    }
}
