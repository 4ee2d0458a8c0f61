/*
 * An AsyncHttpError subtype that can be built empty, from a message, or around a causing
 * exception.
 */
package com.ixvono.android.snowball.http;

public class ParseError
  extends AsyncHttpError
{
  public ParseError() {}
  
  public ParseError(String paramString)
  {
    super(paramString);
  }
  
  public ParseError(Exception paramException)
  {
    super(paramException);
  }
}
