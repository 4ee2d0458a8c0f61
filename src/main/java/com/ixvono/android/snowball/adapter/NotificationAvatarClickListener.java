/*
 * Keeps the adapter and one notice, both fixed at construction. A tap forwards the notice's two
 * fields to the adapter's avatar listener, or does nothing while that listener is null.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import org.json.JSONObject;

/**
 * Hands the user ("uid") and the link ("url") of the notice whose avatar was tapped in
 * AdminNotificationAdapter to the adapter's avatar listener.
 */
class NotificationAvatarClickListener implements View.OnClickListener {

    final AdminNotificationAdapter adapter;
    final JSONObject notice;

    NotificationAvatarClickListener(AdminNotificationAdapter adapter, JSONObject notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        if (adapter.avatarListener != null) {
            // optString returns an empty string, not null, for a missing key, so the listener
            // always gets two non-null strings.
            adapter.avatarListener.onClick(notice.optString("uid"), notice.optString("url"));
        }
    }
}
