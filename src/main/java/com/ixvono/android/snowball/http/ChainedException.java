/*
 * Service exception whose Throwable cause is first wrapped in a new Exception.
 */
package com.ixvono.android.snowball.http;

public class ChainedException extends ServiceException {
    public ChainedException(String message) {
        super(message);
    }

    public ChainedException(Throwable cause) {
        super(new Exception(cause));
    }
}
