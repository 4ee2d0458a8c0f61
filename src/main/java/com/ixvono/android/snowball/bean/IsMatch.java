/*
 * Read-only holder for a single count of new matches.
 */
package com.ixvono.android.snowball.bean;

/**
 * The number of new matches.
 */
public class IsMatch {

    private int matchCount;

    public int getMatchCount() {
        return matchCount;
    }
}
