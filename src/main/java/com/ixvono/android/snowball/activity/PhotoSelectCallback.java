package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.utils.PhotoSelector;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A photo taken or picked for the group avatar: it replaces any built-in image and is uploaded
 * with the create or update request.
 */
class PhotoSelectCallback implements PhotoSelector.OnSelectedListener {

    final GroupCreateHeadActivity activity;

    PhotoSelectCallback(GroupCreateHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String destFilePath) {
        activity.photoPath = destFilePath;
        activity.uploadedUrl = null;
        activity.hasCustomImage = true;
        // A new image lifts the "image not changed" guard of the update.
        activity.headImgUrl = null;
        ImageLoader.getInstance().displayImage("file://" + destFilePath, activity.headImage,
                SnowballApplication.getImageSmallOptionsInstance());
    }
}
