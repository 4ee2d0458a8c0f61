/*
 * Finishes the editor activity on a tap, without writing the picture back or setting a result.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Leaves the editor without saving.
 */
class ImageEditorBackClickListener implements View.OnClickListener {
    final ImageEditorActivity activity;

    ImageEditorBackClickListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
