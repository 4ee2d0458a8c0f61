/*
 * Sets its arguments to the follows list type and the signed-in user's id in the constructor, so a
 * recreated instance gets them again.
 */
package com.ixvono.android.snowball.activity.user;

import com.ixvono.android.snowball.utils.UserSession;

/**
 * The wander screen's list without location: the people the user follows.
 */
public class FriendUserListFragment extends UserListActivity.FansFollowListFragment {

    public FriendUserListFragment() {
        setArgs(this, UserListActivity.TYPE_MY_FOLLOWS, UserSession.getInstance().getUserId());
    }
}
