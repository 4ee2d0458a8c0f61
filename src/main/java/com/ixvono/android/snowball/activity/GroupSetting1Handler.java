/*
 * Only what 100 is acted on. Other messages, and any message that arrives after the activity
 * starts finishing, are ignored.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of GroupSetting1Activity: 100 says the group is shown, which ends the
 * loading state.
 */
class GroupSetting1Handler extends Handler {

    final GroupSetting1Activity activity;

    GroupSetting1Handler(GroupSetting1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100 && !activity.isFinishing()) {
            activity.hideProgress();
        }
    }
}
