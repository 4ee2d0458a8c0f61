/*
 * Triggers AdminNotificationActivity.refreshNotifications when the notification list is scrolled
 * to its end.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.widget.PowerfulListView;

class AdminNotificationRefreshListener implements PowerfulListView.ScrollPositionListener {
    final AdminNotificationActivity activity;

    AdminNotificationRefreshListener(AdminNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToEnd() {
        this.activity.refreshNotifications();
    }
}
