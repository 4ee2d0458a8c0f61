/*
 * Tap handler for cover photos. It ignores where the tap landed and, on each tap, shows the
 * activity's support action bar if hidden or hides it if shown.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final CoverRevealActivity activity;

    PhotoTapListener(CoverRevealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Toggle the bar's visibility on tap
        if (activity.getSupportActionBar().isShowing()) {
            activity.getSupportActionBar().hide();
        } else {
            activity.getSupportActionBar().show();
        }
    }
}
