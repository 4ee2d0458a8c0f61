/*
 * Passes the file path of a photo chosen through PhotoPicker to uploadAvatar on ProfileActivity.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.utils.PhotoPicker;

class ProfileAvatarCallback implements PhotoPicker.PhotoCallback {
    final ProfileActivity activity;

    ProfileAvatarCallback(ProfileActivity paramProfileActivity) {
        this.activity = paramProfileActivity;
    }

    @Override
    public void onPhotoSelected(String paramString) {
        activity.uploadAvatar(paramString);
    }
}
