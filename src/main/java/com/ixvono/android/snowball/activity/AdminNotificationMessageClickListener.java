/*
 * Routes a clicked admin notification message to one of two dispatch methods on
 * AdminNotificationActivity, depending on whether the message is a ZKMessageOld.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.MessageAdapter;
import com.ixvono.android.snowball.bean.ZKMessage;
import com.ixvono.android.snowball.bean.ZKMessageOld;

class AdminNotificationMessageClickListener implements MessageAdapter.OnMessageClickListener {
    final AdminNotificationActivity activity;

    AdminNotificationMessageClickListener(AdminNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ZKMessage zkMessage) {
        // ZKMessageOld instances take the legacy dispatch path; every other ZKMessage takes the
        // regular one.
        if (zkMessage instanceof ZKMessageOld) {
            activity.dispatchLegacyNotification(zkMessage);
        } else {
            activity.dispatchNotification(zkMessage);
        }
    }
}
