/*
 * Keyboard listener for the compose screen that resizes the gallery grid. When the keyboard shows,
 * the grid is limited to a fixed height, and when it hides the grid goes back to wrap content.
 */
package com.ixvono.android.snowball.activity;

import android.widget.RelativeLayout;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.widget.SoftKeyboardRelativeLayout;

class SoftKeyboardListener implements SoftKeyboardRelativeLayout.SoftKeyboardListener {

    final SubjectComposeActivity activity;

    SoftKeyboardListener(SubjectComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        // A grid with no items gets height 0, and a non-empty one gets the half-height dimension.
        int height = 0;
        if (activity.galleryGrid.getCount() > 0) {
            height = (int) activity.getResources().getDimension(R.dimen.compose_gallery_half_height);
        }
        // Fresh RelativeLayout params carry no layout rules, so any alignment rules the grid had
        // are replaced here and in onKeyboardHidden.
        activity.galleryGrid.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void onKeyboardHidden() {
        activity.galleryGrid.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

}
