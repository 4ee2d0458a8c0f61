/*
 * Dialog button listener that deletes the photo at a fixed position from CoverRevealActivity's
 * list. It then moves the pager and header to a neighbouring photo and records the remaining paths
 * as the activity's result.
 */
package com.ixvono.android.snowball.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class DeletePhotoDialogListener implements DialogInterface.OnClickListener {
    final CoverRevealActivity activity;
    final int position;

    DeletePhotoDialogListener(CoverRevealActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("", "selectedPhoto position = " + position);

        Log.d("", "selectedPhoto before length = " + activity.photoPaths.size());
        activity.photoPaths.remove(position);
        Log.d("", "selectedPhoto after length = " + activity.photoPaths.size());
        activity.viewPager.getAdapter().notifyDataSetChanged();
        // Deleting the final photo moves back one page. With 3 photos, removing index 2 leaves 2,
        // shows index 1 and titles it "2/2". Removing index 0 stays at index 0 and titles it
        // "1/2".
        if (position >= activity.photoPaths.size()) {
            activity.viewPager.setCurrentItem(activity.photoPaths.size() - 1);
            activity.setHeaderTitle(String.format("%d/%d", position, activity.photoPaths.size()));
        } else {
            activity.viewPager.setCurrentItem(position);
            activity.setHeaderTitle(String.format("%d/%d", position + 1, activity.photoPaths.size()));
        }
        // The result, code 98 with the remaining paths under "all_path", is reset on every delete.
        // Once the list is empty, the activity finishes with that result.
        activity.setResult(98, new Intent().putExtra("all_path", activity.photoPaths.toArray(new String[0])));
        if (activity.photoPaths.size() == 0) {
            activity.finish();
        }
    }
}
