/*
 * Stand-in for the Google Play services API client, under its shrunk name (not served by any
 * registry here): what vy is made with.
 */
package com.google.android.gms.common.api;

public abstract class n {
}
