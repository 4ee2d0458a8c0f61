/*
 * Service exception whose Throwable constructor wraps the cause in a new Exception.
 */
package com.ixvono.android.snowball.http;

public class WrappedException extends ServiceException {
    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(Throwable cause) {
        super(new Exception(cause));
    }
}
