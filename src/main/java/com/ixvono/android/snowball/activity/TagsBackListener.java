package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * Leaves the tag picker without changing the tags.
 */
class TagsBackListener implements View.OnClickListener {
    final Tags2Activity activity;

    TagsBackListener(Tags2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
