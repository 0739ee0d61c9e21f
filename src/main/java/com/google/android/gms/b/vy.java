package com.google.android.gms.b;

/**
 * Every subclass passes the same fixed first argument; only the client varies.
 */
abstract class vy extends com.google.android.gms.common.api.a.b
{
  public vy(com.google.android.gms.common.api.n client)
  {
    super(com.google.android.gms.clearcut.b.a, client);
  }
}
