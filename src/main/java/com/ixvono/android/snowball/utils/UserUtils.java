package com.ixvono.android.snowball.utils;

import android.content.Context;

/**
 * Rules about which users a screen may act on.
 */
public class UserUtils {

    /**
     * The follow and message tools make no sense on one's own profile or on the account that sends
     * system notices, so they are hidden there.
     */
    public static boolean isToolsHidden(Context context, long uid) {
        String id = String.valueOf(uid);
        return AppUtils.isCurrentUser(id) || AppUtils.isAdmin(id);
    }
}
