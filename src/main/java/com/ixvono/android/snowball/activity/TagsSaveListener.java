/*
 * Closes Tags2Activity with RESULT_OK, handing back its chosenTags in their iteration order; with
 * nothing chosen the extra is an empty string.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Returns the chosen tags, joined by commas, under "tags".
 */
class TagsSaveListener implements View.OnClickListener {
    final Tags2Activity activity;

    TagsSaveListener(Tags2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putExtra("tags", TextUtils.join(",", activity.chosenTags));
        activity.setResult(Tags2Activity.RESULT_OK, result);
        activity.finish();
    }
}
