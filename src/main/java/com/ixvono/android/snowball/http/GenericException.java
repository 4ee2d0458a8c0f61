/*
 * Service exception with empty, message and cause constructors; a cause is wrapped in a new
 * Exception first.
 */
package com.ixvono.android.snowball.http;

public class GenericException extends ServiceException {
    public GenericException() {
        super();
    }

    public GenericException(String detailMessage) {
        super(detailMessage);
    }

    public GenericException(Throwable cause) {
        super(new Exception(cause));
    }
}
