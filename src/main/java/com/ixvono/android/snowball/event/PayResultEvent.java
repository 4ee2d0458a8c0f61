/*
 * Holds a payment's result code and its message, both fixed at construction.
 */
package com.ixvono.android.snowball.event;

/**
 * The result of a payment: code 0 success, -1 failure with a message, -2 cancelled or failed.
 */
public class PayResultEvent {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PayResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the same field as getCode, so the two getters always agree.
     */
    public int getResultCode() {
        return code;
    }
}
