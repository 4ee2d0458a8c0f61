/*
 * Holds one string set at construction; getValue returns it, possibly null.
 */
package com.ixvono.android.snowball.event;

/**
 * 事件的字符串数据
 */
public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
