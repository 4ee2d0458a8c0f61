/*
 * Mutable holder of three strings that all start null; first and third can be read back, while
 * second can only be set.
 */
package com.ixvono.android.snowball.event;

/**
 * 由三个 String 组成的 triple
 */
public class StringTriple {
    private String first, second, third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getThird() {
        return third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
