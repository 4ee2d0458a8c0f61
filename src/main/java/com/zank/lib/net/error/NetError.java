/*
 * The single checked error type for requests; HttpUtils builds it from transport throwables, and
 * ResponseParser from parse and status failures.
 */
package com.zank.lib.net.error;

/**
 * A request that failed: the connection broke, the server answered with a failure status, or the
 * reply could not be read. The message is the one to show the user.
 */
public class NetError extends Exception {

    public NetError(String message) {
        super(message);
    }

    /**
     * Takes the message of the cause, e.g. the server's error text carried by the exception
     * ApiUtils.checkResult throws.
     */
    public NetError(Throwable cause) {
        // A cause without a message leaves this error's message null too.
        super(cause.getMessage(), cause);
    }
}
