package com.ixvono.android.snowball.widget;

import android.content.DialogInterface;

/**
 * Keeps the photo: the dialog just closes.
 */
class AlbumDeleteCancelListener implements DialogInterface.OnClickListener {
    final AlbumPagerActivity activity;

    AlbumDeleteCancelListener(AlbumPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
