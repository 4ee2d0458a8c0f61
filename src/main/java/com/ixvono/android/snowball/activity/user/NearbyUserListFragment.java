/*
 * Gives the nearby people list its arguments, 0 and the signed-in user's id, in the constructor,
 * so a recreated instance has them too.
 */
package com.ixvono.android.snowball.activity.user;

import com.ixvono.android.snowball.utils.UserSession;

/**
 * The wander screen's list when location is available: the people near the user.
 */
public class NearbyUserListFragment extends NearbyPeopleFragment {

    public NearbyUserListFragment() {
        setArgs(this, 0, UserSession.getInstance().getUserId());
    }
}
