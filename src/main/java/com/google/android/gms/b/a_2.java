/*
 * Overrides getMessage so that a non-null intent yields a fixed credentials prompt; otherwise the
 * parent's message is returned.
 */
package com.google.android.gms.b;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class a_2 extends yb
{
  private Intent intent;

  public a_2()
  {
  }

  public a_2(Status status)
  {
    super(status);
  }

  @Override
  public String getMessage()
  {
    if (this.intent != null)
      return "User needs to (re)enter credentials.";
    return super.getMessage();
  }
}
