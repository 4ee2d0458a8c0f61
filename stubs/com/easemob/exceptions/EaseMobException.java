// Stand-in for the Easemob 2.x IM SDK (com.easemob.exceptions.EaseMobException), not served; written from the app's callers.
package com.easemob.exceptions;

/**
 * A call the IM server refused or could not carry out.
 */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
