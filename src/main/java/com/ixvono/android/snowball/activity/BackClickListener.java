package com.ixvono.android.snowball.activity;

import android.view.View;

/**
 * The title bar's back button closes the talk.
 */
class BackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    BackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
