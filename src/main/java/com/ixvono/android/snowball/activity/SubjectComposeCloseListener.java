/*
 * Close button handler for the compose screen. It finishes the activity only when confirmDiscard
 * returns false; on true the screen stays open.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class SubjectComposeCloseListener implements View.OnClickListener {

    final SubjectComposeActivity activity;

    SubjectComposeCloseListener(SubjectComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.confirmDiscard()) {
            activity.finish();
        }
    }

}
