/*
 * Stand-in for Google Play services' analytics hit builders (not served by any registry here):
 * screen view, event (category, action, label) and exception (description, fatal flag), each
 * building the fields of one hit, its type among them.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {

        protected final Map<String, String> fields = new HashMap<String, String>();

        protected HitBuilder(String hitType) {
            fields.put("&t", hitType);
        }

        @SuppressWarnings("unchecked")
        protected T set(String field, String value) {
            fields.put(field, value);
            return (T) this;
        }

        /** The hit's fields. */
        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    /**
     * Only category, action and label can be set; the real EventBuilder also has setValue and a
     * (category, action) constructor.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {

        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("&exf", fatal ? "1" : "0");
        }
    }
}
