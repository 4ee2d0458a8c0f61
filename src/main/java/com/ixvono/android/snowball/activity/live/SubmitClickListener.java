/*
 * Hands the submit button's tap straight to the activity's submitAuth; the listener itself checks
 * nothing.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

/**
 * Sends the verification request once the form is complete.
 */
class SubmitClickListener implements View.OnClickListener {
    private final VerifyActivity activity;

    SubmitClickListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAuth();
    }
}
