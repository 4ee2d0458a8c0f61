/*
 * An AsyncHttpError subtype whose only constructor takes a message.
 */
package com.ixvono.android.snowball.http;

public class ServerError
  extends AsyncHttpError
{
  public ServerError(String paramString)
  {
    super(paramString);
  }
}
