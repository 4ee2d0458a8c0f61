/*
 * Holds two ints fixed by the constructor and returned unchanged by getFirst and getSecond.
 */
package com.ixvono.android.snowball.event;

/**
 * 事件的两个整形数据
 */
public class PairHolder {
    private int first;
    private int second;
    public PairHolder(int first,int second){
        this.first=first;
        this.second=second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
