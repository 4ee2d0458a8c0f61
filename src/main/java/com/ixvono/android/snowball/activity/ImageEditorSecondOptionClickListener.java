/*
 * Turns the edited picture by 90 degrees on each tap and shows the turned copy.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.utils.BitmapUtils;

/**
 * Turns the picture a quarter to the right.
 */
class ImageEditorSecondOptionClickListener implements View.OnClickListener {
    final ImageEditorActivity activity;

    ImageEditorSecondOptionClickListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The turned bitmap replaces activity.bitmap, so the next turn starts from this one; four
        // taps make 360, back to the start.
        activity.bitmap = BitmapUtils.rotateBitmap(activity.bitmap, 90);
        activity.imageView.setImageBitmap(activity.bitmap);
    }
}
