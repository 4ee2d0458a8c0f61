/*
 * Read-only holder for a user asking to join a group. uid is a long.
 */
package com.ixvono.android.snowball.bean;

/**
 * A user asking to join a group.
 */
public class NewGroupMemberInfo {

    private long uid;
    private String username;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
