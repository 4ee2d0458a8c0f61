/*
 * Holds one long set at construction and returned by getValue.
 */
package com.ixvono.android.snowball.event;

/**
 * 事件的 long 数据
 */
public class LongHolder {
    private long value;

    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
