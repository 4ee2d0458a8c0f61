/*
 * Service exception whose no-argument, cause and message constructors forward directly to
 * ServiceException.
 */
package com.ixvono.android.snowball.http;

public class NetworkException extends ServiceException {
    public NetworkException() {
        super();
    }

    public NetworkException(Exception cause) {
        super(cause);
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
