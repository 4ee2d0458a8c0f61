/*
 * Receives the path of a photo chosen in the chat screen and sends it as an image message.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.utils.PhotoPicker;

class ChatPhotoPathListener implements PhotoPicker.PhotoCallback {
    final ChatActivity activity;

    ChatPhotoPathListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String photoPath) {
        Log.d("photoPath", String.valueOf(photoPath));
        // A null path, meaning nothing was chosen, is only logged.
        if (photoPath != null) {
            this.activity.sendImageMessage(photoPath);
        }
    }
}
