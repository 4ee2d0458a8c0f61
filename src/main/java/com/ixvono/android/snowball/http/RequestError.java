/*
 * An AsyncHttpError subtype that also fills the inherited code and message fields; the numeric
 * constructors put the code in brackets at the front of the exception message.
 */
package com.ixvono.android.snowball.http;

public class RequestError
  extends AsyncHttpError
{
  public RequestError() {}
  
  public RequestError(int paramInt)
  {
    this(paramInt, "");
  }
  
  public RequestError(int paramInt, String paramString)
  {
    // For code 404 and message "x" the exception message becomes "[404]x"; the int-only
    // constructor passes "" and so yields "[404]".
    super("[" + paramInt + "]" + paramString);
    mErrNo = paramInt;
    mErrMsg = paramString;
  }
  
  public RequestError(String paramString)
  {
    super(paramString);
    mErrMsg = paramString;
  }
  
  public RequestError(String paramString1, String paramString2)
  {
    // Both strings go to the base class, but only the first is kept as the stored message.
    super(paramString1, paramString2);
    mErrMsg = paramString1;
  }
}
