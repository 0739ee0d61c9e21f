/*
 * Stand-in for Google Play services' analytics exception parser (not served by any registry
 * here): describes an exception by its class, the frame it was thrown at and its thread.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    /**
     * Both arguments are ignored; the real parser uses the package list to choose the reported
     * frame.
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable throwable) {
        String description = throwable.getClass().getSimpleName();
        StackTraceElement[] trace = throwable.getStackTrace();
        if (trace.length > 0) {
            description += " (@" + trace[0].getClassName() + ":" + trace[0].getMethodName() + ":" + trace[0].getLineNumber() + ")";
        }
        return description + " {" + threadName + "}";
    }
}
