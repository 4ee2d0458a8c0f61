/*
 * Forwards a click on its view to NotificationSettingActivity.onFirstOptionClick, where all the
 * handling lives.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class NotificationFirstClickListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    NotificationFirstClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstOptionClick();
    }
}
