/*
 * Dialog button handler that opens AccountDetailsActivity for the signed-in user. The uid and
 * username come from the stored user settings, not from the profile being viewed.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvono.android.snowball.utils.UserSettings;

class OpenAccountDetailsListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    OpenAccountDetailsListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open user profile
        UserSettings userData = UserSettings.getInstance();
        Intent intent = new Intent(activity, AccountDetailsActivity.class);
        intent.putExtra("uid", userData.getUserId());
        intent.putExtra("username", userData.getUsername());
        activity.startActivity(intent);
    }
}
