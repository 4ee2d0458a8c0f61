/*
 * Read-only holder for a group or circle member.
 */
package com.ixvono.android.snowball.bean;

/**
 * A member of a group or circle.
 */
public class GroupMemberInfo {

    private String uid;
    private String username;
    private String avatar;
    private String distance;
    /**
     * online is a string rather than a boolean, so test its text.
     */
    private String online;
    /**
     * The role values of circleMemberRole are not defined here.
     */
    private int circleMemberRole;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getOnline() {
        return online;
    }

    public int getCircleMemberRole() {
        return circleMemberRole;
    }
}
