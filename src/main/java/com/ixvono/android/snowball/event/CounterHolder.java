/*
 * Holds one long set by the constructor, with no accessor to read it.
 */
package com.ixvono.android.snowball.event;

public class CounterHolder {
    private long value;

    public CounterHolder(long value) {
        this.value = value;
    }

}
