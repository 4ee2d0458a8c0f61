/*
 * Handles taps in the compose screen's image grid: one cell opens the image picker, and every
 * other cell opens a full-screen preview of the chosen local images from which they can be
 * deleted.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.widget.CoverRevealActivity;


class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
	final SubjectComposeActivity activity;

	ImagePreviewClickListener(SubjectComposeActivity self) {
		activity = self;
	}

	/**
	 * Example: with 3 images, position 3 opens the picker while 0 to 2 preview; with 6 or with 0
	 * images, every tap goes to the preview.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the cell right after the last image picks a new one while fewer than 6 are chosen
		if (activity.imageAdapter.getRealCount() < 6
				&& activity.imageAdapter.getRealCount() > 0
				&& position == activity.imageAdapter.getRealCount()) {
			activity.openImagePicker();
		} else {
			String[] photoUrls = activity.imageAdapter.getItems();
			Intent intent = new Intent(activity, CoverRevealActivity.class);
			intent.putExtra("selectedItems", photoUrls);
			intent.putExtra("position", position);
			intent.putExtra("showDelete", true);
			intent.putExtra("showSaveLocal", false);
			intent.putExtra("isLocalFile", true);
			// The preview's result returns to the activity under request code 97.
			activity.startActivityForResult(intent, 97);
		}
	}
}
