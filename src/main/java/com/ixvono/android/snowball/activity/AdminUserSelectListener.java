/*
 * Receives the result of a user lookup for the admin notification screen: a loaded user sets the
 * screen title to the username and is handed to the message adapter.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.UserCache;

class AdminUserSelectListener implements UserCache.UserLoadCallback {
    final AdminNotificationActivity activity;

    AdminUserSelectListener(AdminNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(MsgUser msgUser) {
        this.activity.setTitleText(msgUser.getUsername());
        this.activity.adapter.setUser(msgUser);
    }

    @Override
    public void onUserFailed(String str) {
    }
}
