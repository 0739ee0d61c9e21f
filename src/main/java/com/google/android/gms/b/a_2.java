package com.google.android.gms.b;

import android.content.Intent;

public class a_2 extends yb
{
  private Intent intent;

  public a_2()
  {
  }

  public a_2(qw status)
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
