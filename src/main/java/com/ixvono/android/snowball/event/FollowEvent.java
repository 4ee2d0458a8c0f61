/*
 * Carries one flag, set in the constructor: true when the owner is now followed.
 */
package com.ixvono.android.snowball.event;

/**
 * The followed state of the live room's owner changed.
 */
public class FollowEvent {

    private boolean followed;

    public boolean isFollowed() {
        return followed;
    }

    public FollowEvent(boolean followed) {
        this.followed = followed;
    }
}
