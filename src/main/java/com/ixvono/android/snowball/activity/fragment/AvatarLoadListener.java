/*
 * Only completion is handled. Other load outcomes keep the library's empty defaults, so a failed
 * load leaves the header as it was.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the avatar of SettingFragment is loaded, it also fills the header behind it.
 */
class AvatarLoadListener extends SimpleImageLoadingListener {

    final SettingFragment fragment;

    AvatarLoadListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The load ends asynchronously, and without an activity the fragment has no resources to
        // build the drawable from, so the bitmap is dropped.
        if (fragment.getActivity() != null) {
            fragment.headerLayout.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), loadedImage));
        }
    }
}
