/*
 * Opens the post's images in CoverRevealActivity at the tapped position, read-only with saving
 * allowed.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.widget.CoverRevealActivity;

class ImageClickListener implements View.OnClickListener {
  final PostActivity activity;
  final String[] imageUrls;
  final int index;

  ImageClickListener(PostActivity activity, String[] imageUrls, int index) {
    this.activity = activity;
    this.imageUrls = imageUrls;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, CoverRevealActivity.class);
    // Passes the whole URL array with the tapped index, so the viewer can page through every
    // image.
    intent.putExtra("selectedItems", imageUrls);
    intent.putExtra("position", index);
    // Deleting is turned off and saving to local storage is turned on.
    intent.putExtra("showDelete", false);
    intent.putExtra("showSaveLocal", true);
    activity.startActivity(intent);
  }
}
