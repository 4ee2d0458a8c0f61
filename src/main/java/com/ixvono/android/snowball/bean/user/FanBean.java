/*
 * Adds a follow status to the shared user fields, kept as text; it is the only value here with a
 * setter, so it can change after loading.
 */
package com.ixvono.android.snowball.bean.user;

/**
 * A follower or followed user; followStatus "0" not followed, "1" followed, "2" mutual.
 */
public class FanBean extends BaseUserBean {

    private String followStatus;

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}
