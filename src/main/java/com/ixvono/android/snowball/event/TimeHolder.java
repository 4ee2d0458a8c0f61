/*
 * Holds one long set at construction and returned by getValue.
 */
package com.ixvono.android.snowball.event;

public class TimeHolder {
    private long value;

    public TimeHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
