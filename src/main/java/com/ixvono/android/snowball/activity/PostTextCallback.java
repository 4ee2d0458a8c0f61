/*
 * Passes the file path of a photo chosen through PhotoPicker to compressOtherPhoto on
 * PostActivity.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.utils.PhotoPicker;

class PostTextCallback implements PhotoPicker.PhotoCallback {
    final PostActivity activity;

    PostTextCallback(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void onPhotoSelected(String paramString) {
        activity.compressOtherPhoto(paramString);
    }
}
