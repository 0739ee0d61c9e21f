/*
 * Abstract base that binds API method calls made through a given client to the Clearcut logger
 * API.
 */
package com.google.android.gms.b;

abstract class vy extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
{
  public vy(com.google.android.gms.common.api.GoogleApiClient client)
  {
    super(com.google.android.gms.clearcut.ClearcutLogger.API, client);
  }
}
