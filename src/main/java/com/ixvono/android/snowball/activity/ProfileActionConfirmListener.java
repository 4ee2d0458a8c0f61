/*
 * Dialog confirm handler that unfollows the loaded user. The uid comes from the profile bean, not
 * targetUid, so profile must be non-null when the button is pressed.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class ProfileActionConfirmListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileActionConfirmListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unfollowUser(activity.profile.getUid());
    }
}
