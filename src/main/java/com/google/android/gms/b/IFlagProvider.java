/*
 * Declares a Binder interface for reading typed flag values by name with a fallback default and a
 * source code, plus an init call that takes an IObjectWrapper.
 */
package com.google.android.gms.b;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; every call may cross processes, so callers must handle RemoteException.
 */
public abstract interface IFlagProvider extends IInterface
{
  /**
   * Each getter takes a flag name, a caller default and a source code.
   */
  public abstract boolean getBooleanFlagValue(String flagName, boolean defaultValue, int source)
    throws RemoteException;

  /**
   * The int, long and String getters mirror the boolean one and differ only in value type.
   */
  public abstract int getIntFlagValue(String flagName, int defaultValue, int source)
    throws RemoteException;

  public abstract long getLongFlagValue(String flagName, long defaultValue, int source)
    throws RemoteException;

  public abstract String getStringFlagValue(String flagName, String defaultValue, int source)
    throws RemoteException;

  public abstract void init(com.google.android.gms.dynamic.IObjectWrapper wrapper)
    throws RemoteException;
}
