/*
 * Sends the text shown in the activity's addressView to AboutActivity.sendEmail when the attached
 * view is clicked.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AboutCopySecondaryListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCopySecondaryListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so it is whatever addressView shows at that moment.
        activity.sendEmail(activity.addressView.getText().toString());
    }
}
