/*
 * An AsyncHttpError subtype built either empty or from a message.
 */
package com.ixvono.android.snowball.http;

public class TimeoutError
  extends AsyncHttpError
{
  public TimeoutError() {}
  
  public TimeoutError(String paramString)
  {
    super(paramString);
  }
}
