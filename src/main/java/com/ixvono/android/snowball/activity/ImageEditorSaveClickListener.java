package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.utils.BitmapUtils;

/**
 * Writes the edited picture back over the file it was opened from and returns RESULT_OK.
 */
class ImageEditorSaveClickListener implements View.OnClickListener {
    final ImageEditorActivity activity;

    ImageEditorSaveClickListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BitmapUtils.saveToFile(activity.bitmap, activity.getIntent().getData().getPath(), 100);
        activity.setResult(ImageEditorActivity.RESULT_OK);
        activity.finish();
    }
}
