/*
 * Stand-in for Google Play services' analytics event builder, under its shrunk name (not served
 * by any registry here): category, action and label.
 */
package com.google.android.gms.analytics;

public class q extends HitBuilder {

    public q() {
        super("event");
    }

    public q a(String category) {
        fields.put("&ec", category);
        return this;
    }

    public q b(String action) {
        fields.put("&ea", action);
        return this;
    }

    public q c(String label) {
        fields.put("&el", label);
        return this;
    }
}
