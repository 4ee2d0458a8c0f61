/*
 * Holds one string set by the constructor, with no accessor to read it.
 */
package com.ixvono.android.snowball.event;

/**
 * 事件的字符串数据
 */
public class NameHolder {
    private String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
