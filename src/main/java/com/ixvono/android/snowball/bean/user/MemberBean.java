/*
 * Adds one read-only distance to the shared user fields, held as text rather than as a number.
 */
package com.ixvono.android.snowball.bean.user;

/**
 * A member in circle and group member lists, with the distance to the current user.
 */
public class MemberBean extends BaseUserBean {

    private String distance;

    public String getDistance() {
        return distance;
    }
}
