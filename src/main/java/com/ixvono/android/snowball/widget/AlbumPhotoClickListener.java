package com.ixvono.android.snowball.widget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the photo shows or hides the action bar and the bottom bar.
 */
class AlbumPhotoClickListener implements PhotoViewAttacher.OnPhotoTapListener {
    final AlbumPagerActivity activity;

    AlbumPhotoClickListener(AlbumPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.toggleBottomBar();
    }
}
