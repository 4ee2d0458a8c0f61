/*
 * Forwards a click on its view to NotificationSettingActivity.onSecondOptionClick, where all the
 * handling lives.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class NotificationSecondClickListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    NotificationSecondClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondOptionClick();
    }
}
