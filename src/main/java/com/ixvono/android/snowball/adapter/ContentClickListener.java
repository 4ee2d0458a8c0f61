/*
 * Binds one notice object to an AdminNotificationAdapter row, so that a tap hands exactly that
 * notice on.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import org.json.JSONObject;

/**
 * Hands the notice of a tapped row of AdminNotificationAdapter to the adapter's content listener.
 */
class ContentClickListener implements View.OnClickListener {

    final AdminNotificationAdapter adapter;
    final JSONObject notice;

    ContentClickListener(AdminNotificationAdapter adapter, JSONObject notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the row is tapped; without one, the tap is ignored.
        if (adapter.contentListener != null) {
            adapter.contentListener.onClick(notice);
        }
    }
}
