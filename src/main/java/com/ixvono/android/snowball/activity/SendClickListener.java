/*
 * Handles the send and photo buttons of the chat screen. Send goes to sendText. Any other button
 * opens a choice between the camera (request 1) and the gallery (request 2), and both write to the
 * temporary image file.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.util.ImagePicker;
import com.ixvono.android.snowball.utils.AppUtils;

/**
 * The send button sends the text; the photo button lets the user take a photo (request 1) or pick
 * one from the gallery (request 2) into the temporary picture file.
 */
class SendClickListener implements View.OnClickListener {
    final MessageActivity activity;

    SendClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every view other than btn_send is treated as the photo button.
        if (v.getId() == R.id.btn_send) {
            activity.sendText();
            return;
        }
        new AlertDialog.Builder(activity).setItems(R.array.select_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A fresh temporary file location is taken each time an item is chosen.
                Uri uri = AppUtils.getTempImageUri(activity);
                // The application's photo flag is set before the camera or gallery screen opens.
                SnowballApplication.getInstance().setPhotoFlag(true);
                // Item 0 of select_photo is the camera; any other item goes to the gallery.
                if (which == 0) {
                    ImagePicker.takePhoto(activity, uri, 1);
                } else {
                    ImagePicker.pickImage(activity, uri, 2);
                }
            }
        }).show();
    }
}
