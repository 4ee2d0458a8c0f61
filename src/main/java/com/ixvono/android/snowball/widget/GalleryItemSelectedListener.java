/*
 * Loads the album picked in the gallery spinner into CustomGalleryActivity, using the album's id.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CustomGalleryActivity activity;

    GalleryItemSelectedListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection comes from the spinner's setup and is skipped
        if (!activity.spinnerInitialized) {
            // The flag has to start false for the first call to be skipped. After that it stays
            // true, so every later selection loads an album.
            activity.spinnerInitialized = true;
        } else {
            // The spinner's adapter must hold GalleryAlbum objects, or this cast throws
            // ClassCastException.
            GalleryAlbum gallery = (GalleryAlbum) parent.getAdapter().getItem(position);
            activity.loadAlbum(gallery.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
