/*
 * Checks that the publish screen has at least one photo and shows a hint when it has none.
 * Otherwise it hands the activity the path of the first photo along with the typed text.
 */
package com.ixvono.android.snowball.ui;

import android.widget.EditText;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.PhotoShowPublishActivity;

import java.util.List;

/**
 * Publishes what the publish screen holds: its first photo with the text of its content view.
 */
public class PublishHelper {

    public static void publish(PhotoShowPublishActivity activity, EditText contentView, List<String> photoList) {
        // Nothing is sent without a photo.
        if (photoList == null || photoList.isEmpty()) {
            Toast.makeText(activity, R.string.photo_publish_no_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        // Photos after the first are not passed on; a null or empty list never reaches this line.
        activity.publish(photoList.get(0), contentView.getText().toString());
    }
}
