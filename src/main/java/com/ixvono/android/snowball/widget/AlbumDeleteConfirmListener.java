package com.ixvono.android.snowball.widget;

import android.content.DialogInterface;

/**
 * Deletes the photo that was shown when the delete was asked for.
 */
class AlbumDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AlbumPagerActivity activity;
    final int position;

    AlbumDeleteConfirmListener(AlbumPagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deletePhoto(activity.photos.get(position));
    }
}
