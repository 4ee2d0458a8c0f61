/*
 * Receives the local path of a photo chosen through the registration screen's picker, stores it on
 * the activity and shows it in the avatar view.
 */
package com.ixvono.android.snowball.activity.account;

import com.ixvono.android.snowball.utils.ImageConfig;
import com.ixvono.android.snowball.utils.PhotoPicker;

class AvatarPathCallback implements PhotoPicker.PhotoCallback {
    final RegisterActivity activity;

    AvatarPathCallback(RegisterActivity parent) {
        activity = parent;
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.ixvono.android.snowball.utils.PhotoPicker.PhotoCallback#onPhotoSelected
     * (java.lang.String)
     */
    @Override
    public void onPhotoSelected(String localPath) {
        // Kept on the activity so that RegisterResponseCallback can pass it to the account details
        // screen after a successful registration.
        activity.avatarPath = localPath;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file:///" + localPath, activity.avatarView,
                ImageConfig.getInstance().getDisplayOptions());

    }
}
