/*
 * Receives the photo PhotoSelector produced for VerifyActivity. Its path is kept in avatarPath for
 * the later request, and the file is shown in avatarView.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.PhotoSelector;

import java.io.File;

/**
 * The chosen photo is kept for the request and shown in place of the placeholder.
 */
class PhotoSelectListener implements PhotoSelector.OnSelectedListener {
    private final VerifyActivity activity;

    PhotoSelectListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String destFilePath) {
        // Only the path is kept, so the file must still exist when the later request reads it.
        activity.avatarPath = destFilePath;
        ImageLoader.displayFile(new File(destFilePath), activity.avatarView);
    }
}
