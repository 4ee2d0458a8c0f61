/*
 * Opens ProfileActivity for a user tapped in the admin notification list, passing the user's id,
 * name and a chat type.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.MessageAdapter;

class AdminNotificationUserClickListener implements MessageAdapter.OnUserClickListener {
    final AdminNotificationActivity activity;

    AdminNotificationUserClickListener(AdminNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String userID, String userName) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        // userID is parsed as a long; a non-numeric id throws NumberFormatException before the
        // activity starts.
        intent.putExtra("uid", Long.valueOf(userID));
        intent.putExtra("username", userName);
        // A fixed chat type of 1 is passed to ProfileActivity.
        intent.putExtra("chatType", 1);
        activity.startActivity(intent);
    }
}
