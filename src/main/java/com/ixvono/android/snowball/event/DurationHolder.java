/*
 * Holds one long set at construction and returned by getValue.
 */
package com.ixvono.android.snowball.event;

public class DurationHolder {
    private long value;

    public DurationHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
