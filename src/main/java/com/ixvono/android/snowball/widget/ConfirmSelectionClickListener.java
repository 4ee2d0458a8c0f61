/*
 * Ends the gallery picker. On click it puts a snapshot array of the adapter's selected paths,
 * possibly empty, under the "all_path" extra, sets result code 8 and finishes the activity.
 */
package com.ixvono.android.snowball.widget;

import android.content.Intent;
import android.view.View;

class ConfirmSelectionClickListener implements View.OnClickListener {
    final CustomGalleryActivity activity;

    ConfirmSelectionClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent().putExtra("all_path", activity.galleryAdapter.getSelectedPaths());
        activity.setResult(8, data);
        activity.finish();
    }
}
