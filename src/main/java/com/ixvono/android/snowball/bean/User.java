/*
 * Holds only followBoolean from a follow reply; when it is parsed, every other key is ignored.
 */
package com.ixvono.android.snowball.bean;

/**
 * The followed user returned by a follow or unfollow call; followBoolean is "1" when followed.
 */
public class User {

    private String followBoolean;

    public String getFollowBoolean() {
        return followBoolean;
    }
}
