/*
 * Click handler for multiple picks. The first cell starts the camera. Other cells toggle selection
 * up to a cap of six paths, and the done button's state and label follow the count.
 */
package com.ixvono.android.snowball.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class GallerySelectItemClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    GallerySelectItemClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.takePhoto();
        } else {
            int currentSelected = activity.galleryAdapter.getSelectedPaths().length;
            // The cap only blocks adding. With 6 selected, tapping an unselected photo shows the
            // toast, while tapping a selected one deselects it and leaves 5.
            if (!activity.galleryAdapter.getItemAt(position).selected && currentSelected >= 6) {
                Toast.makeText(activity.getApplicationContext(), String.format(activity.getString(R.string.subject_max_select_tip_with_number), 6), Toast.LENGTH_LONG).show();
            } else {
                // The tapped row view is passed in so that its selection mark updates straight
                // away.
                activity.galleryAdapter.toggleSelection(view, position);
                if (activity.doneButton != null) {
                    Log.d("test", "enable == 1s + adapter.getSelectedItems().length == " + activity.galleryAdapter.getSelectedPaths().length);
                    // The button is enabled only when at least one path is selected. Its label is
                    // the plain done text at zero and the numbered text otherwise, for example
                    // with 3.
                    activity.doneButton.setEnabled(activity.galleryAdapter.getSelectedPaths().length > 0);
                    if (activity.galleryAdapter.getSelectedPaths().length == 0) {
                        activity.doneButton.setText(R.string.subject_done);
                    } else {
                        activity.doneButton.setText(String.format(activity.getString(R.string.subject_done_with_number), activity.galleryAdapter.getSelectedPaths().length));
                    }
                }
            }
        }
    }
}
