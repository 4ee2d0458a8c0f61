/*
 * Forwards the user id and name fixed at construction to MessageAdapter's userClickListener when
 * the view is tapped.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;


/**
 * A tap on a notice's avatar reports the user it came from to the adapter's user listener.
 */
class NotificationUserClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final String uid;
    final String username;

    NotificationUserClickListener(MessageAdapter adapter, String uid, String username) {
        this.adapter = adapter;
        this.uid = uid;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the tap happens, not at construction, so a listener set after
        // the row was bound still receives the tap.
        if (adapter.userClickListener != null) {
            adapter.userClickListener.onClick(uid, username);
        }
    }
}
