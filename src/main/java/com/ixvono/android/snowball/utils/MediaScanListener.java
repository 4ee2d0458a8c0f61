package com.ixvono.android.snowball.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Receives the {@link android.media.MediaScannerConnection.OnScanCompletedListener#onScanCompleted(String, android.net.Uri)}
 * event of the taken photo; nothing is done on completion.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PhotoPicker photoPicker;

    MediaScanListener(PhotoPicker photoPicker) {
        this.photoPicker = photoPicker;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
