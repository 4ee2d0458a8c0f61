/*
 * Click handler for single picks. The first cell starts the camera through takePhoto, and any
 * other cell passes that item's file path to pickPhoto.
 */
package com.ixvono.android.snowball.widget;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    GalleryItemClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.takePhoto();
        } else {
            // Positions map straight to adapter items, so item 0, the camera cell, is never passed
            // to pickPhoto.
            PhotoItem item = activity.galleryAdapter.getItemAt(position);
            activity.pickPhoto(item.path);
        }
    }
}
