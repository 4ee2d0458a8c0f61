// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.exceptions.HyphenateException), not served; written from the app's callers.
package com.hyphenate.exceptions;

/**
 * A call the SDK or the IM server could not carry out.
 */
public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
