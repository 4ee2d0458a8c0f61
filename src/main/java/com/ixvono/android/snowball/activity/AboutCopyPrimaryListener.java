/*
 * Sends the text shown in the activity's jobsView to AboutActivity.sendEmail when the attached
 * view is clicked.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AboutCopyPrimaryListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCopyPrimaryListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so it is whatever jobsView shows at that moment.
        activity.sendEmail(activity.jobsView.getText().toString());
    }
}
