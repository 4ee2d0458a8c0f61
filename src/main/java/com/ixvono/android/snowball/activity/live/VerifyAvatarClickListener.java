/*
 * Opens the activity's photo selector dialog when the photo view is tapped.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import com.ixvono.android.snowball.R;

/**
 * A tap on the photo asks for one, from the camera or the album.
 */
class VerifyAvatarClickListener implements View.OnClickListener {
    private final VerifyActivity activity;

    VerifyAvatarClickListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener only opens the dialog; the pick itself is handled by photoSelector.
        activity.photoSelector.createSelectDialog(R.string.verified_photo);
    }
}
