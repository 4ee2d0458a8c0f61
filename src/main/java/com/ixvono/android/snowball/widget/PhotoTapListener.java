package com.ixvono.android.snowball.widget;

import android.view.View;

/**
 * On a photo tap, shows or hides the activity's bar depending on its current state.
 */
class PhotoTapListener implements uk.co.senab.photoview.d_2.d_3 {
    final CoverRevealActivity activity;

    PhotoTapListener(CoverRevealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float x, float y) {
        // Toggle the bar's visibility on tap
        if (activity.g().e()) {
            activity.g().d();
        } else {
            activity.g().c();
        }
    }
}
