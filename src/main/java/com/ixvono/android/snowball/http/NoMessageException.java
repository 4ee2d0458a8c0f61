/*
 * Adds nothing to ServiceException; only its type marks this case, along with the given detail
 * message.
 */
package com.ixvono.android.snowball.http;

/**
 * A request that failed with no message to show from the server or the connection.
 */
public class NoMessageException extends ServiceException {
    public NoMessageException(String detailMessage) {
        super(detailMessage);
    }
}
