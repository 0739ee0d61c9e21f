/*
 * Stand-in for a Google Play services binder object wrapper, under its shrunk name (not served by
 * any registry here): what xn.init takes.
 */
package com.google.android.gms.a;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
