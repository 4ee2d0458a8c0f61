/*
 * Read-only holder for an invited user's name, avatar and invitation time.
 */
package com.ixvono.android.snowball.bean;

/**
 * A user who was invited, with the time of the invitation.
 */
public class InviteUser {

    private String username;
    private String avatar;
    private long timestamp;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
